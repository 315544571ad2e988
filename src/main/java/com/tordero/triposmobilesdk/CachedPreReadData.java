/*
 * Holds a process-wide singleton with card data and transaction details captured ahead of a
 * transaction. The isDataSet flag tells whether those details are populated. Callers fill the
 * fields through the setters and clear them with resetData.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.express.EnhancedBIN;

import java.math.BigDecimal;

class CachedPreReadData {

    /**
     * resetData does not clear this flag, so its value survives a reset until it is set again.
     */
    private boolean emvFallback;
    /**
     * Created lazily on the first getInstance call and shared afterwards.
     */
    private static CachedPreReadData mInstance;
    /**
     * Only setDataSet and resetData change this flag; the field setters leave it alone, so callers
     * must set it themselves.
     */
    private boolean isDataSet;

    private CardData cardData;
    /**
     * Null until resetData first runs, after which it is BigDecimal.ZERO rather than null.
     */
    private BigDecimal cashbackAmount;
    private TransactionType transactionType;
    private PaymentType paymentType;
    private EnhancedBIN enhancedBIN;

    public static CachedPreReadData getInstance(){
        // Each call after the first returns the same object.
        if(mInstance == null){
            mInstance = new CachedPreReadData();
            mInstance.isDataSet = false;
        }
        return mInstance;
    }

    public boolean isEmvFallback() {
        return emvFallback;
    }
    public void setEmvFallback(boolean emvFallback) {
        this.emvFallback = emvFallback;
    }

    public CardData getCardData() {
        return cardData;
    }

    public void setCardData(CardData cardData) {
        this.cardData = cardData;
    }

    public BigDecimal getCashbackAmount() {
        return cashbackAmount;
    }

    public void setCashbackAmount(BigDecimal cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public void resetData() {
        // Sets the enums to Unknown, the card data and BIN data to null, and cashback to zero,
        // then marks the data as not set.
        this.setTransactionType(TransactionType.Unknown);
        this.setCardData(null);
        this.setCashbackAmount(BigDecimal.ZERO);
        this.setDataSet(false);
        this.setPaymentType(PaymentType.Unknown);
        this.setEnhancedBIN(null);
    }

    public boolean isDataSet() {
        return isDataSet;
    }

    public void setDataSet(boolean dataSet) {
        isDataSet = dataSet;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public EnhancedBIN getEnhancedBIN() {
        return enhancedBIN;
    }

    public void setEnhancedBIN(EnhancedBIN enhancedBIN) {
        this.enhancedBIN = enhancedBIN;
    }
}
