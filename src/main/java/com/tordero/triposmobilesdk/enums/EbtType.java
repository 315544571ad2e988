package com.tordero.triposmobilesdk.enums;

/**
 * Use this enumerator to set the kind of EBT transaction that will be performed.
 */
public enum EbtType {
    /**
     * Codes 0 to 2 are what getEnumFromInt matches on.
     */
    NotSet(0),
    FoodStamps(1),
    CashBenefits(2);

    private int value;

    EbtType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear scan of values(); returns null when no constant has this code, e.g. 3 or -1.
     */
    public static EbtType getEnumFromInt(int value)
    {
        for (EbtType t : EbtType.values())
        {
            if (t.value==value)
            {
                return t;
            }
        }
        return null;
    }
}
