/*
 * Holds the result of activating a gift card: approved and balance amounts, card and host data, a
 * merchant-supplied ID, and the gift points balance and reward level. Through the gift-card
 * interface, code can read or set the reward data without knowing whether it holds an activation
 * or a balance-inquiry result. Its fields match GiftCardBalanceInquiryResponse one for one, so a
 * change to one class usually needs the same change in the other. All fields start null.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;

import java.math.BigDecimal;

public class GiftCardActivateResponse extends FinancialResponseBase implements FinancialResponseAmounts,
        FinancialResponseCard, FinancialResponseHost, FinancialValutecLoyaltyGiftCardResponse,
        MerchantSuppliedTransactionIDResponse {

    private BigDecimal approvedAmount;
    private BigDecimal balanceAmount;
    private FinancialCardData card;
    private HostResponseData host;
    private String merchantSuppliedTransactionID;
    /**
     * The points balance is a String while balanceAmount is a BigDecimal, so the two balances
     * cannot be compared without parsing the points first.
     */
    private String giftPointsBalance;
    private String giftRewardLevel;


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
        // Returns the stored balance, which is null until setBalanceAmount runs, not the fixed
        // zero of the authorization responses.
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
    public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) {
        this.merchantSuppliedTransactionID = merchantSuppliedTransactionID;
    }
}
