/*
 * None marks unencrypted card data. Each other constant names one encrypted data format or PIN
 * format variant.
 */
package com.tordero.triposmobilesdk.enums;

/**
 * Encryption format of the card data.
 */
public enum CardDataEncryption {
    None,
    DataVariantEpsFormat,
    DataVariantEpsMxFormat,
    PinVariantEpsFormat,
    PinVariantMercuryFormat,
    IngenicoOnGuardSdeFormat,
    IngenicoAxiumOnGuardSdeFormat,
    IngenicoGeneric3DesDukptFormat
}
