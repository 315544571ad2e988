package com.tordero.triposmobilesdk.emv;

/**
 * Contactless kernel of a RID.
 */
public enum EmvContactlessKernel {
    Visa,
    MasterCard,
    AmericanExpress,
    Discover,
    Interac
}
