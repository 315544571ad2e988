package com.tordero.triposmobilesdk.enums;

/**
 * How tip choices are offered.
 */
public enum TipSelectionType {
    Amount,
    Percentage
}
