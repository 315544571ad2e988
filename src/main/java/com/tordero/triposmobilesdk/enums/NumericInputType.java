package com.tordero.triposmobilesdk.enums;

/**
 * The kind of numeric input asked of the cardholder.
 */
public enum NumericInputType {
    VTPNumericInputTypeTip,
    VTPNumericInputTypeCashback,
    VTPNumericInputTypePostalCode
}
