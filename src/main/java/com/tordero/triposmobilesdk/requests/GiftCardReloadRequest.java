/*
 * Holds the amounts and gift program type for a gift card reload, reading and writing them through
 * the amount and gift-program interfaces it overrides on top of the shared base request.
 */
package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.GiftProgramType;

import java.math.BigDecimal;

public class GiftCardReloadRequest extends FinancialRequestBase implements FinancialRequestAmounts, FinancialRequestGiftProgramType {
    private BigDecimal salesTaxAmount;
    /**
     * Starts at zero rather than null, so a request built without setTransactionAmount still
     * reports an amount. Sales tax has no default and stays null until set.
     */
    private BigDecimal transactionAmount = BigDecimal.ZERO;
    private GiftProgramType giftProgramType = GiftProgramType.Gift;

    @Override
    public BigDecimal getSalesTaxAmount() {
        return salesTaxAmount;
    }

    @Override
    public void setSalesTaxAmount(BigDecimal salesTaxAmount) {
        this.salesTaxAmount = salesTaxAmount;
    }

    @Override
    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    @Override
    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    @Override
    public GiftProgramType getGiftProgramType() {
        return giftProgramType;
    }

    @Override
    public void setGiftProgramType(GiftProgramType giftProgramType) {
        this.giftProgramType = giftProgramType;
    }
}
