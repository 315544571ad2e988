/*
 * Identifies a void by the original transaction id, market code and amount, all starting null.
 */
package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.MarketCode;

import java.math.BigDecimal;

public class VoidRequest extends FinancialRequestBase implements FinancialRequestPinLessPosConversionIndicator {
    private String transactionID = null;
    private MarketCode marketCode;
    private BigDecimal transactionAmount;

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public MarketCode getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(MarketCode marketCode) {
        this.marketCode = marketCode;
    }

    /**
     * PreAuthorizationVoidRequest overrides this pair only to call back here, so both types share
     * this field.
     */
    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    /**
     * Always returns null regardless of any value passed to the setter, and
     * PreAuthorizationVoidRequest inherits this behavior.
     */
    @Override
    public Boolean getPinLessposConversionIndicator() {
        return null;
    }

    /**
     * Ignores its argument; this class has no field for the flag.
     */
    @Override
    public void setPinLessposConversionIndicator(Boolean bool) {

    }
}
