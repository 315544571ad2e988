package com.tordero.triposmobilesdk.enums;

/**
 * When the postal code is asked for address verification.
 */
public enum AddressVerificationCondition {
    Never,
    Always,
    Keyed
}
