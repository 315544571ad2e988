/*
 * A single-constant enum, Default, with no fields, constructor or methods.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum PaddingType {
    Default;
}
