package com.tordero.triposmobilesdk.enums;

/**
 * The token provider.
 */
public enum TokenType {
    ExpressPass,
    Paymentric,
    TransArmor,
    OmniToken
}
