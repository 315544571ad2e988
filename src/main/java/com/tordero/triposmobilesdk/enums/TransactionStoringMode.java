/*
 * Store-and-forward setting: disabled, manual or automatic.
 */
package com.tordero.triposmobilesdk.enums;

/**
 * Store-and-forward mode.
 */
public enum TransactionStoringMode {
    Disabled,
    Manual,
    Auto
}
