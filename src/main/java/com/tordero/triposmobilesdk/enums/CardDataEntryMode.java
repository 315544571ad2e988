package com.tordero.triposmobilesdk.enums;

/**
 * How the card data was entered.
 */
public enum CardDataEntryMode {
    Unknown,
    Swiped,
    Keyed,
    ContactChip,
    ContactlessChip,
    ContactlessMsd
}
