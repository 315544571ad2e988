package com.tordero.triposmobilesdk.enums;

/**
 * Symbology of a printed barcode.
 */
public enum PrintBarcodeType {
    Code39,
    Ean8,
    Ean13,
    Code25,
    Code128
}
