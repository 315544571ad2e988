package com.tordero.triposmobilesdk.enums;

/**
 * Prompt shown for keyboard numeric input.
 */
public enum KeyboardNumericInputPromptId {
    Tip,
    Cashback,
    PostalCode
}
