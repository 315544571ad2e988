package com.tordero.triposmobilesdk.enums;

/**
 * When a receipt is printed.
 */
public enum PrintReceiptChoice {
    Never
}
