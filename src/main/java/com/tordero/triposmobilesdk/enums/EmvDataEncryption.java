package com.tordero.triposmobilesdk.enums;

/**
 * Encryption format of the EMV data.
 */
public enum EmvDataEncryption {
    None,
    DataVariantEpsMxFormat,
    DataVariantTrack2Data,
    PinVariantMercuryFormat
}
