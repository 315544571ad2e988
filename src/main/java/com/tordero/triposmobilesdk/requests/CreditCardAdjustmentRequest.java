package com.tordero.triposmobilesdk.requests;

import java.math.BigDecimal;

/**
 * Adjusts the amount of an earlier credit card transaction, named by its transaction id. Both
 * fields start null.
 */
public class CreditCardAdjustmentRequest extends FinancialRequestBase {
    private BigDecimal transactionAmount;
    private String transactionId;

    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
