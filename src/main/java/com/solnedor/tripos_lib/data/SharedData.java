/*
 * Keeps the id and amount of the most recent transaction in static fields, so any part of the
 * library can read them later. Both start null and change only through their setters, each of
 * which replaces the previous value.
 */
package com.solnedor.tripos_lib.data;

import java.math.BigDecimal;

/*
 *全局数据
 */
public final class SharedData {
    /**
     * 最后一次交易的单号
     */
    private static String lastTransactionId;
    /**
     * 最后一次交易的金额
     */
    private static BigDecimal lastTransactionAmount;

    public static String getLastTransactionId() {
        return lastTransactionId;
    }

    public static void setLastTransactionId(String lastTransactionId) {
        SharedData.lastTransactionId = lastTransactionId;
    }

    public static BigDecimal getLastTransactionAmount() {
        return lastTransactionAmount;
    }

    public static void setLastTransactionAmount(BigDecimal lastTransactionAmount) {
        SharedData.lastTransactionAmount = lastTransactionAmount;
    }
}
