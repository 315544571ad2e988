/*
 * Gathers everything an authorization returns: tip, cashback, approved and surcharge amounts,
 * card, verification, EMV and host data, a store-and-forward flag and ID, a token, a
 * merchant-supplied ID and dynamic currency conversion values. It is a mutable holder: setters
 * store what they are given without checks, and the many implemented interfaces each expose a
 * subset of these fields to code that needs only, for example, the token or the conversion
 * details. The balance is never stored, and the PIN answer comes from outside this class's fields.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.enums.TokenType;

import java.math.BigDecimal;

public class AuthorizationResponse extends FinancialResponseBase implements FinancialResponseAmounts, FinancialResponseCashbackAmount, FinancialResponseTipAmount,
 FinancialResponseCard, FinancialResponseCardVerification,  FinancialResponseEmv,
                                                                             FinancialResponseHost, StoreAndForwardResponse, TokenResponse,
                                                                             MerchantSuppliedTransactionIDResponse, DynamicCurrencyConversionResponse, FinancialResponseSurchargeFeeAmount, TransactionResponse {

    private BigDecimal tipAmount;
    private BigDecimal cashbackAmount;
    /**
     * No default, so unlike AuthorizationCompletionResponse the approved amount reads as null
     * until setApprovedAmount runs.
     */
    private BigDecimal approvedAmount;
    private FinancialCardData card;
    private HostResponseData host;
    private CardVerificationData cardVerification;
    private EmvData emv;
    /**
     * Returned by the overriding getTpId; nothing in this class ties it to transactionStored, so
     * each must be set on its own.
     */
    private String tpId;
    private boolean transactionStored;
    private String tokenId;
    private TokenType tokenType;
    private String merchantSuppliedTransactionID;
    /**
     * This and the next four conversion values are kept as unparsed Strings and returned exactly
     * as set, so any numeric handling of the rate, foreign amount or markup is left to the caller.
     */
    private String conversionRate;
    private String foreignCurrencyCode;
    private String foreignTransactionAmount;
    private String markUp;
    private String conversionProvider;
    /**
     * Boxed but initialised to false, and the only setter takes a primitive boolean, so the field
     * can never become null and the unboxing in isEmvFallback cannot throw.
     */
    private Boolean isEmvFallback = false;
    private BigDecimal surchargeFeeAmount;

    public boolean isEmvFallback() {
        return isEmvFallback;
    }

    public void setEmvFallback(boolean emvFallback) {
        isEmvFallback = emvFallback;
    }


    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    @Override
    public EmvData getEmv() {
        return emv;
    }

    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    @Override
    public boolean isPinVerified() {
        // The PIN flag is not a field of this class; the answer comes from wasPinVerified(), which
        // is not declared here, so it depends on state held outside these fields.
        return wasPinVerified();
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
        // No balance field exists, so the method that FinancialResponseAmounts requires always
        // returns the constant zero, never null.
        return BigDecimal.ZERO;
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

    /**
     * The prefix is "was" rather than "is", so code that reads this flag from both this class and
     * EbtVoucherResponse must call differently named methods.
     */
    public boolean wasTransactionStored() {
        return transactionStored;
    }

    public void setTransactionStored(boolean transactionStored) {
        this.transactionStored = transactionStored;
    }

    @Override
    public String getTpId() {
        return this.tpId;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }

    @Override
    public String getTokenId() {
        return this.tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;

    }

    @Override
    public TokenType getTokenType() {
        return this.tokenType;
    }

    public void setTokenType(TokenType tokenType) {
        this.tokenType = tokenType;

    }

    @Override
    public String getMerchantSuppliedTransactionID() {
        return this.merchantSuppliedTransactionID;
    }

    @Override
    public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) {
        // The setter is part of the interface contract, so code holding only a
        // MerchantSuppliedTransactionIDResponse can still tag the response after it is built.
        this.merchantSuppliedTransactionID = merchantSuppliedTransactionID;

    }

    @Override
    public String getConversionRate() {
        return this.conversionRate;
    }

    @Override
    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;

    }

    @Override
    public String getForeignCurrencyCode() {
        return this.foreignCurrencyCode;
    }

    @Override
    public void setForeignCurrencyCode(String foreignCurrencyCode) {
        this.foreignCurrencyCode = foreignCurrencyCode;

    }

    @Override
    public String getForeignTransactionAmount() {
        return this.foreignTransactionAmount;
    }


    @Override
    public void setForeignTransactionAmount(String foreignTransactionAmount) {
        this.foreignTransactionAmount = foreignTransactionAmount;

    }

    @Override
    public String getMarkUp() {
        return this.markUp;
    }

    @Override
    public void setMarkUp(String markUp) {
        this.markUp = markUp;

    }

    @Override
    public String getConversionProvider() {
        return this.conversionProvider;
    }

    @Override
    public void setConversionProvider(String conversionProvider) {
        this.conversionProvider = conversionProvider;

    }

    @Override
    public BigDecimal getSurchargeFeeAmount() {
        return surchargeFeeAmount;
    }

    /**
     * The surcharge has no default and stays null until set, whereas
     * AuthorizationWithTokenResponse starts its surcharge at zero.
     */
    @Override
    public void setSurchargeFeeAmount(BigDecimal surchargeFeeAmount) {
        this.surchargeFeeAmount = surchargeFeeAmount;
    }
}
