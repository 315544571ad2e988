package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.AuthorizationCompletionType;
import com.tordero.triposmobilesdk.enums.CardInputCode;
import com.tordero.triposmobilesdk.enums.CardPresentCode;

import java.math.BigDecimal;

/**
 * Request for AuthorizationCompletion message
 */
public class AuthorizationCompletionRequest extends FinancialRequestBase implements FinancialRequestTipAmount, FinancialRequestCommercialCardCustomerCode {

    /**
     * Every field except authorizationCompletionType is null until it is set. Nothing in this
     * class validates the values.
     */
    private BigDecimal transactionAmount;
    private String transactionId;
    private BigDecimal tipAmount;
    private String commercialCardCustomerCode;
    private BigDecimal salesTaxAmount;
    /**
     * Defaults to NORMAL. This class has a getter but no setter for it, so within this class it
     * stays NORMAL.
     */
    private AuthorizationCompletionType authorizationCompletionType = AuthorizationCompletionType.NORMAL;
    /**
     * cardInputCode and cardPresentCode are carried on this request directly, alongside the
     * cardholder code inherited from the base.
     */
    private CardInputCode cardInputCode;
    private CardPresentCode cardPresentCode;
    /**
     * Stored exactly as given; length and digits are not checked.
     */
    private String lastFourCardDigits;

    /**
     * Returns {@link #cardInputCode}
     *
     * @return {@link #cardInputCode}
     */
    public CardInputCode getCardInputCode() {
        return cardInputCode;
    }

    /**
     * @param cardInputCode {@link #cardInputCode}
     */
    public void setCardInputCode(CardInputCode cardInputCode) {
        this.cardInputCode = cardInputCode;
    }

    /**
     * Returns {@link #cardPresentCode}
     *
     * @return {@link #cardPresentCode}
     */
    public CardPresentCode getCardPresentCode() {
        return cardPresentCode;
    }

    /**
     * @param cardPresentCode {@link #cardPresentCode}
     */
    public void setCardPresentCode(CardPresentCode cardPresentCode) {
        this.cardPresentCode = cardPresentCode;
    }

    /**
     * Returns {@link #transactionAmount}
     *
     * @return {@link #transactionAmount}
     */
    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * @param amount {@link #transactionAmount}
     */
    public void setTransactionAmount(BigDecimal amount) {
        this.transactionAmount = amount;
    }

    /**
     * Returns {@link #transactionId}
     *
     * @return {@link #transactionId}
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * @param transactionId {@link #transactionId}
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Returns {@link #tipAmount}
     *
     * @return {@link #tipAmount}
     */

    @Override
    public BigDecimal getTipAmount() {
        // Null when no tip was set; there is no zero default.
        return tipAmount;
    }

    /**
     * @param tipAmount {@link #tipAmount}
     */
    @Override
    public void setTipAmount(final BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }

    /**
     * Returns {@link #commercialCardCustomerCode}
     *
     * @return {@link #commercialCardCustomerCode}
     */
    @Override
    public String getCommercialCardCustomerCode() {
        // Null when unset; required by FinancialRequestCommercialCardCustomerCode.
        return commercialCardCustomerCode;
    }

    /**
     * @param commercialCardCustomerCode {@link #commercialCardCustomerCode}
     */
    @Override
    public void setCommercialCardCustomerCode(final String commercialCardCustomerCode) {
        this.commercialCardCustomerCode = commercialCardCustomerCode;
    }

    /**
     * Returns {@link #salesTaxAmount}
     *
     * @return {@link #salesTaxAmount}
     */
    public BigDecimal getSalesTaxAmount() {
        // Sales tax is held here without implementing FinancialRequestAmounts, so this request
        // cannot be handled through that interface.
        return salesTaxAmount;
    }

    /**
     * @param salesTaxAmount {@link #salesTaxAmount}
     */
    public void setSalesTaxAmount(BigDecimal salesTaxAmount) {
        this.salesTaxAmount = salesTaxAmount;
    }

    /**
     * Returns {@link #authorizationCompletionType}
     *
     * @return {@link #authorizationCompletionType}
     */
    public AuthorizationCompletionType getAuthorizationCompletionType() {
        return authorizationCompletionType;
    }

    /**
     * Returns {@link #lastFourCardDigits}
     *
     * @return {@link #lastFourCardDigits}
     */
    public String getLastFourCardDigits() {

        return lastFourCardDigits;
    }

    /**
     * @param last4digits last4digits of pan
     */
    public void setLastFourCardDigits(final String last4digits) {
        // Stored as passed, including null or a value that is not four digits.
        this.lastFourCardDigits = last4digits;
    }

}
