/*
 * Holds the data for activating a gift card: a sales tax amount, a transaction amount and a gift
 * program type, alongside the fields it inherits from FinancialRequestBase. Code that works
 * through FinancialRequestAmounts or FinancialRequestGiftProgramType can read and set these values
 * without knowing the concrete class.
 */
package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.GiftProgramType;

import java.math.BigDecimal;

/**
 * The transaction amount starts at zero and the gift program type at Gift; sales tax starts null.
 */
public class GiftCardActivateRequest extends FinancialRequestBase implements FinancialRequestAmounts, FinancialRequestGiftProgramType {
    private BigDecimal salesTaxAmount;
    /**
     * The zero default means an amount read before any set is 0, not null.
     * setTransactionAmount(null) still stores null.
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
        // The value is stored as given. Null, negative and unscaled amounts are not checked here.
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
