package com.tordero.triposmobilesdk.enums;

/**
 * Which AID the device prefers when a card has a US common debit AID.
 */
public enum AidPreference {
    NoPreference,
    Global,
    UsCommonDebit
}
