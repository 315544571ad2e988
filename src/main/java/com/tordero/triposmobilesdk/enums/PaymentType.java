package com.tordero.triposmobilesdk.enums;

/**
 * The kind of payment; the code is what store-and-forward keeps.
 */
public enum PaymentType {
    Unknown(0),
    Credit(1),
    Debit(2),
    GiftCard(3),
    Ebt(4);

    private int value;

    PaymentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null when no constant has this code.
     */
    public static PaymentType getEnumFromInt(int value)
    {
        for (PaymentType t : PaymentType.values())
        {
            if (t.value==value)
            {
                return t;
            }
        }
        return null;
    }
}
