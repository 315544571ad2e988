/*
 * Holds the result of a reversal as a mutable bean. Whoever builds the response fills it through
 * the setters. Readers reach it through the response interfaces it implements, which cover host
 * data, card, gift or loyalty values, PIN-less conversion, merchant ID and amounts. No setter
 * validates its argument, so every getter returns exactly what was last set, or null if nothing
 * was.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.enums.EbtType;

import java.math.BigDecimal;

public class ReversalResponse extends FinancialResponseBase implements FinancialResponseHost,
        FinancialValutecLoyaltyGiftCardResponse, FinancialResponsePinLessPosConversionIndicator,
        FinancialResponseCard, MerchantSuppliedTransactionIDResponse, FinancialResponseAmounts {
    /**
     * Written by setHostResponseData but read through getHost, so the two differently named
     * methods share this one value.
     */
    private HostResponseData hostResponseData;
    private FinancialCardData card;
    private String giftRewardLevel;
    private String giftPointsBalance;
    /**
     * Boxed Boolean, so it has three states: null means no indicator was set, which is distinct
     * from false.
     */
    private Boolean pinLessposConversionIndicator;
    private String merchantSuppliedTransactionID;
    private EbtType ebtType;
    /**
     * Both amounts stay null until set, so getApprovedAmount and getBalanceAmount return null
     * rather than zero. VoidResponse and SaleWithTokenResponse instead return fixed zeros for some
     * amounts.
     */
    private BigDecimal approvedAmount;
    private BigDecimal balanceAmount;

    public void setCard(FinancialCardData card) {
        this.card = card;
    }

    public FinancialCardData getCard() {
        return card;
    }

    /**
     * This is the only way to set the value that getHost returns, since this class has no setHost.
     */
    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    @Override
    public String getGiftPointsBalance() {
        return giftPointsBalance;
    }

    @Override
    public void setGiftPointsBalance(String giftPointsBalance) {
        this.giftPointsBalance = giftPointsBalance;
    }

    @Override
    public String getGiftRewardLevel() {
        return giftRewardLevel;
    }

    @Override
    public void setGiftRewardLevel(String giftRewardLevel) {
        this.giftRewardLevel = giftRewardLevel;
    }

    @Override
    public Boolean getPinLessposConversionIndicator() {
        return pinLessposConversionIndicator;
    }

    @Override
    public void setPinLessposConversionIndicator(Boolean pinLessposConversionIndicator) {
        this.pinLessposConversionIndicator = pinLessposConversionIndicator;
    }

    @Override
    public HostResponseData getHost() {
        return hostResponseData;
    }

    @Override
    public String getMerchantSuppliedTransactionID() {
        return merchantSuppliedTransactionID;
    }

    @Override
    public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) {
        this.merchantSuppliedTransactionID = merchantSuppliedTransactionID;
    }

    public EbtType getEbtType() {
        return ebtType;
    }

    public void setEbtType(EbtType ebtType) {
        this.ebtType = ebtType;
    }

    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    @Override
    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }
}
