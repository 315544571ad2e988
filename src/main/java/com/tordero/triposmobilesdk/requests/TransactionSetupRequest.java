/*
 * Holds the inputs for a transaction setup: the setup method, transaction amount, return URL and
 * market code. It implements no request interfaces beyond its base, so each value is reached
 * through this class's own accessors. Every field starts null until set.
 */
package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.express.TransactionSetup;

import java.math.BigDecimal;

public class TransactionSetupRequest extends FinancialRequestBase {
    private TransactionSetup.Method transactionSetupMethod;
    private BigDecimal transactionAmount;
    private String returnURL;
    private MarketCode marketCode;


    public TransactionSetup.Method getTransactionSetupMethod() {
        return transactionSetupMethod;
    }

    public void setTransactionSetupMethod(TransactionSetup.Method transactionSetupMethod) {
        this.transactionSetupMethod = transactionSetupMethod;
    }

    /**
     * A plain property, not an override of the amount interface, and it has no zero default.
     */
    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getReturnURL() {
        return returnURL;
    }

    public void setReturnURL(String returnURL) {
        this.returnURL = returnURL;
    }

    public MarketCode getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(MarketCode marketCode) {
        this.marketCode = marketCode;
    }
}
