package com.tordero.triposmobilesdk.enums;

/**
 * Where the currency symbol is written.
 */
public enum CurrencySymbolPosition {
    PREFIX,
    SUFFIX
}
