/*
 * Holds the result of a sale as a mutable bean. It implements more response interfaces than
 * ReversalResponse, SaleWithTokenResponse or VoidResponse. As a result, one object can be read as
 * amounts, tip, cashback, card, verification, EMV, host, store-and-forward, token, gift or
 * loyalty, currency conversion, surcharge or a generic TransactionResponse. A builder fills it
 * through setters that store their argument without checks, and each getter returns it unchanged.
 * PIN state is not stored here; isPinVerified defers to the inherited wasPinVerified.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.enums.TokenType;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

public class SaleResponse extends FinancialResponseBase implements FinancialResponseAmounts,
        FinancialResponseCashbackAmount, FinancialResponseTipAmount, FinancialResponseCard,
        FinancialResponseCardVerification, FinancialResponseEmv, FinancialResponseHost,
        StoreAndForwardResponse, FinancialValutecLoyaltyGiftCardResponse,
        FinancialResponsePinLessPosConversionIndicator, TokenResponse,
        MerchantSuppliedTransactionIDResponse, DynamicCurrencyConversionResponse,
        FinancialResponseSurchargeFeeAmount, TransactionResponse {
    /**
     * Amounts are BigDecimal, so cents stay exact, and each one is null until its setter runs. For
     * example, summing approved 10.00 and tip 2.00 gives 12.00 only once both are set;
     * BigDecimal.add with an unset null argument throws.
     */
    private BigDecimal approvedAmount;
    /**
     * For a boolean field that starts with "is", Lombok names the accessors isEmvFallback() and
     * setEmvFallback(boolean). There is no getIsEmvFallback or setIsEmvFallback.
     */
    @Getter
    @Setter
    private boolean isEmvFallback;
    private EmvData emv;
    private BigDecimal tipAmount;
    private BigDecimal cashbackAmount;
    private FinancialCardData card;
    private CardVerificationData cardVerification;
    private HostResponseData host;
    private EbtType ebtType;
    private BigDecimal balanceAmount;
    /**
     * Primitive, so it reads false until setTransactionStored(true) is called;
     * wasTransactionStored reports it for StoreAndForwardResponse.
     */
    private boolean transactionStored;
    /**
     * Paired with transactionStored through StoreAndForwardResponse; stays null unless setTpId is
     * called.
     */
    private String tpId;
    private String giftRewardLevel;
    private String giftPointsBalance;
    /**
     * Boxed Boolean: null means not reported, which is distinct from false.
     */
    private Boolean pinLessposConversionIndicator;
    /**
     * tokenId and tokenType back TokenResponse and are set independently, so one can be present
     * without the other.
     */
    private String tokenId;
    private TokenType tokenType;
    private String merchantSuppliedTransactionID;
    /**
     * This starts as null, unlike the surcharge in SaleWithTokenResponse, which starts at
     * BigDecimal.ZERO.
     */
    private BigDecimal surchargeFeeAmount;

    //Dynamic Currency Conversion fields.
    private String conversionRate;
    private String foreignTransactionAmount;
    private String foreignCurrencyCode;
    private String markUp;
    private String conversionProvider;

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

    @Override
    public EmvData getEmv() {
        return emv;
    }

    @Override
    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    @Override
    public BigDecimal getCashbackAmount() {
        return cashbackAmount;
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
    public CardVerificationData getCardVerification() {
        return cardVerification;
    }

    @Override
    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setHost(HostResponseData host) {
        this.host = host;
    }

    public void setEmv(EmvData emv) {
        this.emv = emv;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public void setCashbackAmount(BigDecimal cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }

    public void setCard(FinancialCardData card) {
        this.card = card;
    }

    public void setCardVerification(CardVerificationData cardVerification) {
        this.cardVerification = cardVerification;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    @Override
    public boolean wasTransactionStored() {
        return this.transactionStored;
    }

    public void setTransactionStored(boolean transactionStored) {
        this.transactionStored = transactionStored;
    }

    @Override
    public String getTpId() {
        return tpId;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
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
    public String getGiftPointsBalance() {
        return this.giftPointsBalance;
    }

    @Override
    public void setGiftPointsBalance(String giftPointsBalance) {
        this.giftPointsBalance = giftPointsBalance;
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
    public String getTokenId() {
        return tokenId;
    }

    @Override
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    @Override
    public TokenType getTokenType() {
        return tokenType;
    }

    @Override
    public void setTokenType(TokenType tokenType) {
        this.tokenType = tokenType;
    }

    @Override
    public String getMerchantSuppliedTransactionID() {
        return merchantSuppliedTransactionID;
    }

    @Override
    public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) {
        this.merchantSuppliedTransactionID = merchantSuppliedTransactionID;
    }

    @Override
    public String getConversionRate() {
        return conversionRate;
    }

    @Override
    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    @Override
    public String getForeignCurrencyCode() {
        return foreignCurrencyCode;
    }

    @Override
    public void setForeignCurrencyCode(String foreignCurrencyCode) {
        this.foreignCurrencyCode = foreignCurrencyCode;
    }

    @Override
    public String getForeignTransactionAmount() {
        return foreignTransactionAmount;
    }

    @Override
    public void setForeignTransactionAmount(String foreignTransactionAmount) {
        this.foreignTransactionAmount = foreignTransactionAmount;
    }

    @Override
    public String getMarkUp() {
        return markUp;
    }

    @Override
    public void setMarkUp(String markUp) {
        this.markUp = markUp;
    }

    @Override
    public String getConversionProvider() {
        return conversionProvider;
    }

    @Override
    public void setConversionProvider(String conversionProvider) {
        this.conversionProvider = conversionProvider;
    }

    @Override
    public BigDecimal getSurchargeFeeAmount() {
        return surchargeFeeAmount;
    }

    @Override
    public void setSurchargeFeeAmount(BigDecimal surchargeFeeAmount) {
        this.surchargeFeeAmount = surchargeFeeAmount;
    }

    @Override
    public boolean isPinVerified() {
        return this.wasPinVerified();
    }

}
