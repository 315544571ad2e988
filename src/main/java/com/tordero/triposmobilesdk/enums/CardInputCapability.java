package com.tordero.triposmobilesdk.enums;

/**
 * Card inputs a device supports.
 */
public enum CardInputCapability {
    None,
    MagneticStripe,
    ContactIcc,
    ContactlessIcc,
    ContactlessMagneticStripe,
    Keyed
}
