package com.tordero.triposmobilesdk.enums;

/**
 * Alignment of a printed barcode.
 */
public enum PrintBarcodeAlignment {
    Left,
    Center,
    Right
}
