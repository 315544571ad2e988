/*
 * Extends the void request with card entry and presence codes, currency, masked account and a
 * transaction id. Its amount overrides reuse the parent's stored amount.
 */
package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.CardInputCode;
import com.tordero.triposmobilesdk.enums.CardPresentCode;
import com.tordero.triposmobilesdk.enums.CurrencyCode;

import java.math.BigDecimal;

/**
 * The PIN-less indicator methods are inherited from VoidRequest, so
 * getPinLessposConversionIndicator returns null and setting the indicator has no effect.
 */
public class PreAuthorizationVoidRequest extends VoidRequest implements FinancialRequestPinLessPosConversionIndicator {
    private CardInputCode cardInputCode;
    private CardPresentCode cardPresentCode;
    /**
     * Stored apart from the inherited getTransactionID value, so setting one through its setter
     * leaves the other unchanged.
     */
    private String transactionId;
    private CurrencyCode currencyCode;
    private String maskedAccount;

    public CardInputCode getCardInputCode() {
        return cardInputCode;
    }

    public void setCardInputCode(CardInputCode cardInputCode) {
        this.cardInputCode = cardInputCode;
    }

    public CardPresentCode getCardPresentCode() {
        return cardPresentCode;
    }

    public void setCardPresentCode(CardPresentCode cardPresentCode) {
        this.cardPresentCode = cardPresentCode;
    }

    /**
     * Delegates to VoidRequest, so the amount lives in the parent's field and is the same value a
     * caller sees through either type.
     */
    @Override
    public BigDecimal getTransactionAmount() {
        return super.getTransactionAmount();
    }

    @Override
    public void setTransactionAmount(BigDecimal transactionAmount) {
        super.setTransactionAmount(transactionAmount);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public CurrencyCode getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(CurrencyCode currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getMaskedAccount() {
        return maskedAccount;
    }

    public void setMaskedAccount(String maskedAccount) {
        this.maskedAccount = maskedAccount;
    }
}
