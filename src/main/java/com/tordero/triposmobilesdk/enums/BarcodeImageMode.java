package com.tordero.triposmobilesdk.enums;

/**
 * Image mode of the barcode reader.
 */
public enum BarcodeImageMode {
    Mode1D,
    Mode2D,
    Mode2DForShinySurfaces,
    Mode2DForBrightEnvironment
}
