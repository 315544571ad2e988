/*
 * Carries the amounts for a refund (transaction, sales tax, convenience fee and food stamp) plus a
 * gift program type and a PIN-less POS conversion flag. Each is read and written through the
 * interfaces it overrides. Every amount starts as null, so the transaction amount reads as null
 * until it is set.
 */
package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.GiftProgramType;

import java.math.BigDecimal;

public class RefundRequest extends FinancialRequestBase implements FinancialRequestAmounts, FinancialRequestConvenienceFeeAmount,
        FinancialRequestGiftProgramType, FinancialRequestPinLessPosConversionIndicator {

    private BigDecimal convenienceFeeAmount;
    private BigDecimal foodStampAmount;
    private BigDecimal salesTaxAmount;
    private BigDecimal transactionAmount;
    /**
     * Defaults to Gift, so a refund with no explicit program type still reports one.
     */
    private GiftProgramType giftProgramType = GiftProgramType.Gift;
    /**
     * Boxed Boolean starting at false. The setter accepts null, after which the getter returns
     * null instead of false.
     */
    private Boolean pinLessPosConversionIndicator = false;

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
    public BigDecimal getConvenienceFeeAmount() {
        return convenienceFeeAmount;
    }

    @Override
    public void setConvenienceFeeAmount(BigDecimal convenienceFeeAmount) {
        this.convenienceFeeAmount = convenienceFeeAmount;
    }

    /**
     * Not part of any implemented interface, so code handling the request only through those
     * interfaces cannot see this amount.
     */
    public BigDecimal getFoodStampAmount() {
        return foodStampAmount;
    }

    public void setFoodStampAmount(BigDecimal foodStampAmount) {
        this.foodStampAmount = foodStampAmount;
    }

    @Override
    public GiftProgramType getGiftProgramType() {
        return giftProgramType;
    }

    @Override
    public void setGiftProgramType(GiftProgramType giftProgramType) {
        this.giftProgramType = giftProgramType;
    }

    @Override
    public Boolean getPinLessposConversionIndicator() { return pinLessPosConversionIndicator; }

    @Override
    public void setPinLessposConversionIndicator(Boolean pinLessPosConversionIndicator) {
        this.pinLessPosConversionIndicator = pinLessPosConversionIndicator;
    }

}
