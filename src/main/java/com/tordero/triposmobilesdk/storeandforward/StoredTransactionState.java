/*
 * Lifecycle states of a stored transaction, with the int codes that StoredTransactionData
 * persists; getEnumFromInt reverses the mapping by a linear search and returns null for an unknown
 * code such as -1.
 */
package com.tordero.triposmobilesdk.storeandforward;

public enum StoredTransactionState
{
    Stored(0),
    StoredPendingGenac2(1),
    Processing(2),
    Processed(3),
    Deleted(4);

    private int value;

    StoredTransactionState(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public static StoredTransactionState getEnumFromInt(int value)
    {
        for (StoredTransactionState item : StoredTransactionState.values())
        {
            if (item.value == value)
            {
                return item;
            }
        }
        return null;
    }
}
