/*
 * Card types each carrying a P2 byte: ICC 0x00, RF 0x01, via getP2().
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum SmartCardType {
    ICC(0x00),
    RF(0x01);

    private final int p2;

    SmartCardType(int p2) {
        this.p2 = p2;
    }

    public int getP2() {
        return p2;
    }
}
