/*
 * Card read method. The fallback codes name both the failed read and the method used instead.
 */
package com.tordero.triposmobilesdk.enums;

/**
 * How the card was read.
 */
public enum CardInputCode {
    Default,
    Unknown,
    MagstripeRead,
    ContactlessMagstripeRead,
    ManualKeyed,
    ManualKeyedMagstripeFailure,
    ChipRead,
    ContactlessChipRead,
    ManualKeyedChipReadFailure,
    MagstripeReadChipReadFailure
}
