/*
 * Three plain outcome constants, Error, Success and Suspended, with no codes attached.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum ResponseCode {
    Error,
    Success,
    Suspended;
}
