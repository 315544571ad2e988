package com.tordero.triposmobilesdk.enums;

/**
 * Lighting mode of the barcode reader.
 */
public enum BarcodeLightingMode {
    ShorterExposure,
    LongerExposure
}
