package com.tordero.triposmobilesdk.enums;

/**
 * Use this enumerator to check what type of transaction has been generated.
 */
public enum TransactionType {
    /**
     * getEnumFromInt matches on these codes, so a duplicate code would make the earlier constant
     * win.
     */
    Unknown(0),
    /**
     * Sale
     */
    Sale(1),
    /**
     * Credit
     */
    Refund(2),
    /**
     * Authorization
     */
    AuthorizationOnly(3),
    /**
     * Force Sale
     */
    Force(4),
    /**
     * Full reversal.
     */
    FullReversal(5),
    /**
     * GiftCard Activate Operation.
     */
    GiftCardActivate(6),
    /**
     * GiftCard Close Operation.
     */
    GiftCardClose(7),
    /**
     * GiftCard Balance Transfer Operation.
     */
    GiftCardBalanceTransfer(8),
    /**
     * Unload balance from given giftCard.
     */
    GiftCardUnload(9),
    /**
     * Void.
     */
    Void(10),
    /**
     * Create Token.
     */
    CreateToken(11);

    private int value;

    TransactionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear scan of values(); returns null for a code with no constant, e.g. 12 or -1.
     */
    public static TransactionType getEnumFromInt(int value)
    {
        for (TransactionType t : TransactionType.values())
        {
            if (t.value==value)
            {
                return t;
            }
        }
        return null;
    }
}
