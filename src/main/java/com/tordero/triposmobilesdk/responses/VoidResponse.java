/*
 * Holds the result of a void. It stores only host data, card, merchant-supplied ID and batch
 * number. The other TransactionResponse calls shown here return fixed answers: zero amounts, null
 * EMV and card verification, and false for PIN. Because of this, code summing amounts over
 * TransactionResponse objects needs no null check for a void.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.FinancialCardData;

import java.math.BigDecimal;

public class VoidResponse extends FinancialResponseBase implements FinancialResponseHost,
    FinancialResponseCard, MerchantSuppliedTransactionIDResponse, TransactionResponse {
    /**
     * Set through setHostResponseData and read through getHost.
     */
    private HostResponseData hostResponseData;
    private FinancialCardData card;
    private String merchantSuppliedTransactionID;
    /**
     * Null until setBatchNumber is called.
     */
    private String batchNumber;

    public FinancialCardData getCard() {
        return card;
    }

    public void setCard(FinancialCardData card) {
        this.card = card;
    }

    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    @Override
    public CardVerificationData getCardVerification() {
        return null;
    }

    @Override
    public EmvData getEmv() {
        return null;
    }

    @Override
    public BigDecimal getApprovedAmount() {
        return BigDecimal.ZERO;
    }

    @Override
    public BigDecimal getCashbackAmount() {
        return BigDecimal.ZERO;
    }

    @Override
    public BigDecimal getTipAmount() {
        return BigDecimal.ZERO;
    }

    @Override
    public boolean isPinVerified() {
        return false;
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

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }
}
