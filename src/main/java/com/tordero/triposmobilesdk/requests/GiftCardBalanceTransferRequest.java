/*
 * Carries the fields of a gift card balance transfer request: up to three source card numbers, the
 * transaction and sales tax amounts, and a gift program type. These sit on top of the common
 * request fields from FinancialRequestBase. Each accessor only reads or writes its own field, with
 * no validation or derived values.
 */
package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.GiftProgramType;

import java.math.BigDecimal;

/**
 * Request for GiftCardBalanceTransfer message
 */
public class GiftCardBalanceTransferRequest extends FinancialRequestBase implements FinancialRequestAmounts, BalanceTransferRequestBase, FinancialRequestGiftProgramType {

    /**
     * The three source card numbers have no access modifier, so code in the same package can read
     * and write them without going through the accessors.
     */
    String sourceCardNumber1;
    String sourceCardNumber2;
    String sourceCardNumber3;
    private BigDecimal salesTaxAmount;
    /**
     * Both amounts start as null rather than zero, unlike the transaction amount in
     * AuthorizationRequest.
     */
    private BigDecimal transactionAmount;
    /**
     * New requests default to the Gift program type until setGiftProgramType changes it; a null
     * passed there is stored as is.
     */
    private GiftProgramType giftProgramType = GiftProgramType.Gift;

    @Override
    public String getSourceCardNumber1() {
        return sourceCardNumber1;
    }

    @Override
    public String getSourceCardNumber2() {
        return sourceCardNumber2;
    }

    @Override
    public String getSourceCardNumber3() {
        return sourceCardNumber3;
    }

    @Override
    public void setSourceCardNumber1(String sourceCardNumber1) {
        this.sourceCardNumber1 = sourceCardNumber1;
    }

    @Override
    public void setSourceCardNumber2(String sourceCardNumber2) {
        this.sourceCardNumber2 = sourceCardNumber2;
    }

    @Override
    public void setSourceCardNumber3(String sourceCardNumber3) {
        this.sourceCardNumber3 = sourceCardNumber3;
    }

    /**
     * Returns {@link #salesTaxAmount}
     *
     * @return {@link #salesTaxAmount}
     */
    @Override
    public BigDecimal getSalesTaxAmount() {
        return salesTaxAmount;
    }

    /**
     * @param amount {@link #salesTaxAmount}
     */
    @Override
    public void setSalesTaxAmount(BigDecimal amount) {
        this.salesTaxAmount = amount;
    }

    /**
     * Returns {@link #transactionAmount}
     *
     * @return {@link #transactionAmount}
     */
    @Override
    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * @param amount {@link #transactionAmount}
     */
    @Override
    public void setTransactionAmount(BigDecimal amount) {
        this.transactionAmount = amount;
    }

    /**
     * Returns {@link #giftProgramType}
     *
     * @return {@link #giftProgramType}
     */
    @Override
    public GiftProgramType getGiftProgramType() {
        return giftProgramType;
    }

    /**
     * @param giftProgramType {@link #giftProgramType}
     */
    @Override
    public void setGiftProgramType(GiftProgramType giftProgramType) {
        this.giftProgramType = giftProgramType;
    }
}
