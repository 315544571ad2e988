/*
 * Carries a return: card entry and presence codes, payment type and original transaction id. It
 * also holds the amount, gift program and PIN-less conversion values exposed through the
 * interfaces it overrides. Its card codes are the types nested in Terminal, not the enums used by
 * the void, token refund and reversal requests, so values cannot be passed between them.
 */
package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.GiftProgramType;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.express.Terminal;

import java.math.BigDecimal;

public class ReturnRequest extends FinancialRequestBase implements FinancialRequestAmounts, FinancialRequestConvenienceFeeAmount,
        FinancialRequestGiftProgramType, FinancialRequestPinLessPosConversionIndicator {

    private Terminal.CardInputCode cardInputCode;
    private Terminal.CardPresentCode cardPresentCode;
    private BigDecimal convenienceFeeAmount;
    /**
     * Has package access rather than private, so other classes in the requests package can read or
     * write it directly without the getter or setter.
     */
    PaymentType paymentType;
    private BigDecimal salesTaxAmount;
    /**
     * Starts null, as do sales tax and convenience fee; only the gift type and the conversion flag
     * have defaults.
     */
    private BigDecimal transactionAmount;
    private String transactionID;
    private GiftProgramType giftProgramType = GiftProgramType.Gift;
    /**
     * Starts false. Since the setter takes a boxed Boolean, passing null makes the getter return
     * null.
     */
    private Boolean PINlessPOSConversionIndicator = false;

    public Terminal.CardInputCode getCardInputCode() {
        return cardInputCode;
    }

    public void setCardInputCode(Terminal.CardInputCode cardInputCode) {
        this.cardInputCode = cardInputCode;
    }

    public Terminal.CardPresentCode getCardPresentCode() {
        return cardPresentCode;
    }

    public void setCardPresentCode(Terminal.CardPresentCode cardPresentCode) {
        this.cardPresentCode = cardPresentCode;
    }

    /**
     * Uses an uppercase ID suffix, unlike ReversalRequest's getTransactionId. Callers working
     * across request types must use each class's own spelling.
     */
    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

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

    @Override
    public GiftProgramType getGiftProgramType() {
        return giftProgramType;
    }

    @Override
    public void setGiftProgramType(GiftProgramType giftProgramType) {
        this.giftProgramType = giftProgramType;
    }

    @Override
    public Boolean getPinLessposConversionIndicator() {
        return PINlessPOSConversionIndicator;
    }

    @Override
    public void setPinLessposConversionIndicator(Boolean bool) {
        PINlessPOSConversionIndicator = bool;
    }

}
