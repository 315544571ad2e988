package com.tordero.triposmobilesdk.enums;

/**
 * Orientation of a printed barcode.
 */
public enum PrintBarcodeOrientation {
    Horizontal,
    Vertical
}
