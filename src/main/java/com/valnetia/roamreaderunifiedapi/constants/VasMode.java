/*
 * Five plain mode constants with no attached codes, fields or methods.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum VasMode {
    DualMode,
    PayOnly,
    SignUp,
    Single,
    VASOnly;
}
