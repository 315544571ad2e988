/*
 * Describes a reversal of an earlier transaction by its id and amount, with payment type, card
 * entry and presence codes, EBT type, market code, reversal type, gift program type and a PIN-less
 * conversion flag. The constructor fills in EBT type and reversal type, and a field initializer
 * sets the flag. A new request therefore reports NotSet, Full and false before any setter is
 * called.
 */
package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.CardInputCode;
import com.tordero.triposmobilesdk.enums.CardPresentCode;
import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.enums.GiftProgramType;
import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.ReversalType;

import java.math.BigDecimal;

public class ReversalRequest extends FinancialRequestBase implements FinancialRequestGiftProgramType, FinancialRequestPinLessPosConversionIndicator {
    private String transactionId;
    /**
     * A plain property, not an interface override, since this class does not implement the amount
     * interface.
     */
    private BigDecimal transactionAmount;
    private PaymentType paymentType;
    private CardInputCode cardInputCode;
    private CardPresentCode cardPresentCode;
    private EbtType ebtType;
    private MarketCode marketCode;

    public ReversalType getReversalType() {
        return reversalType;
    }

    public void setReversalType(ReversalType reversalType) {
        this.reversalType = reversalType;
    }

    /**
     * Unlike the sale, refund and return requests, this has no default and reads null until
     * setGiftProgramType is called.
     */
    private GiftProgramType giftProgramType;

    /**
     * Declared after its accessors; the placement has no effect, and the constructor assigns it
     * Full.
     */
    private ReversalType reversalType;

    private Boolean PINlessPOSConversionIndicator = false;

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

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public EbtType getEbtType() {
        return this.ebtType;
    }

    public void setEbtType(EbtType ebtType) {
        this.ebtType = ebtType;
    }

    public MarketCode getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(MarketCode marketCode) {
        this.marketCode = marketCode;
    }

    /**
     * Field initializers run before this body, so PINlessPOSConversionIndicator is already false
     * here. The body then sets the two enum defaults, which callers can overwrite through their
     * setters.
     */
    public ReversalRequest() {
        ebtType = EbtType.NotSet;
        reversalType = ReversalType.Full;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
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
