package com.tordero.triposmobilesdk.enums;

/**
 * Whether the card is present.
 */
public enum CardPresentCode {
    Default,
    Unknown,
    Present,
    NotPresent
}
