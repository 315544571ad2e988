/*
 * Each flag is a distinct single bit, from 1 for DebitCard to 2048 for WicBin, so several flags
 * can be OR-ed into one int.
 */
package com.tordero.triposmobilesdk.binlookup.model;

/**
 * Bits of the flags column of the BIN file.
 */
public enum BinFlag {
    DebitCard(1),
    CheckCard(1 << 1),
    CommercialCard(1 << 2),
    CreditCard(1 << 3),
    Ebt(1 << 4),
    FleetCard(1 << 5),
    GiftCard(1 << 6),
    HsaFsaAccount(1 << 7),
    InternationalBin(1 << 8),
    PinlessBillPay(1 << 9),
    PrepaidCard(1 << 10),
    WicBin(1 << 11);

    private final int value;

    BinFlag(int value) {
        this.value = value;
    }

    /**
     * Test a flag with (flags & getValue()) != 0. For example, flags 9 = 1 + 8 holds DebitCard and
     * CreditCard.
     */
    public int getValue() {
        return value;
    }
}
