/*
 * Holds the result of a gift card balance inquiry: approved and balance amounts, card and host
 * data, a merchant-supplied ID, and the gift reward level and points balance. It mirrors
 * GiftCardActivateResponse field for field, and both implement the same gift-card interface, so
 * shared code can read the reward data from either. Values are stored unchecked and all of them
 * start null.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;

import java.math.BigDecimal;

public class GiftCardBalanceInquiryResponse extends FinancialResponseBase implements FinancialResponseAmounts,
        FinancialResponseCard, FinancialResponseHost, FinancialValutecLoyaltyGiftCardResponse,
        MerchantSuppliedTransactionIDResponse {

    private BigDecimal approvedAmount;
    private BigDecimal balanceAmount;
    private FinancialCardData card;
    private HostResponseData host;
    private String merchantSuppliedTransactionID;
    /**
     * The reward level and points balance are free-form Strings that pass through unchanged; they
     * are set separately from the monetary balanceAmount and are never checked against it.
     */
    private String giftRewardLevel;
    private String giftPointsBalance;

    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    @Override
    public FinancialCardData getCard() {
        return card;
    }

    @Override
    public HostResponseData getHost() {
        return host;
    }

    @Override
    public BigDecimal getBalanceAmount() {
        // Null until setBalanceAmount runs; callers must not assume the zero default used by the
        // authorization responses.
        return balanceAmount;
    }

    public void setHost(HostResponseData host) {
        this.host = host;
    }

    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public void setCard(FinancialCardData card) {
        this.card = card;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getGiftRewardLevel() { return this.giftRewardLevel; }

    public void setGiftRewardLevel(String giftRewardLevel) {this.giftRewardLevel = giftRewardLevel;}

    public String getGiftPointsBalance() {
        return this.giftPointsBalance;
    }

    public void setGiftPointsBalance(String giftPointsBalance) {
        this.giftPointsBalance = giftPointsBalance;
    }

    @Override
    public String getMerchantSuppliedTransactionID() {
        return this.merchantSuppliedTransactionID;
    }

    @Override
    public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) { this.merchantSuppliedTransactionID = merchantSuppliedTransactionID; }

}
