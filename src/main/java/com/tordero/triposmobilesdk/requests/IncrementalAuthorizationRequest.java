/*
 * Plain holder of the transaction id, added amount, market code and terminal id for an incremental
 * authorization. It carries no logic and no defaults, so every field stays null until a caller
 * sets it.
 */
package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.MarketCode;

import java.math.BigDecimal;

/**
 * Adds an amount to an earlier authorization, named by its transaction id. All fields start null.
 */
public class IncrementalAuthorizationRequest extends FinancialRequestBase {
    private String transactionId;
    private BigDecimal transactionAmount;
    private MarketCode marketCode;
    /**
     * This terminal id belongs to this request alone and sits beside the base fields. Nothing here
     * fills it in or checks it.
     */
    private String terminalId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(BigDecimal transactionAmount) {
        // No check is made here, so a null, zero or negative amount is stored as given.
        this.transactionAmount = transactionAmount;
    }

    public MarketCode getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(MarketCode marketCode) {
        this.marketCode = marketCode;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
