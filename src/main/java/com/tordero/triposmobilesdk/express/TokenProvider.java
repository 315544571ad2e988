package com.tordero.triposmobilesdk.express;

/**
 * No getValue, so the ordinal is the wire value: Null 0, ExpressPass 1, OmniToken 2, Paymetric 3,
 * TransArmor 4.
 */
public enum TokenProvider {
    Null,
    ExpressPass,
    OmniToken,
    Paymetric,
    TransArmor
}
