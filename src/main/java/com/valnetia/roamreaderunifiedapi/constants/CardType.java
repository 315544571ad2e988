/*
 * The three card interfaces: contact EMV, contactless EMV and magnetic stripe.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum CardType {
    ContactEMV,
    ContactlessEMV,
    MagneticStripe;
}
