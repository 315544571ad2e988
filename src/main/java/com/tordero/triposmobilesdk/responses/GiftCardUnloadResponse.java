/*
 * Holds the result of unloading a gift card: the approved and balance amounts, card summary, host
 * data and a merchant-supplied transaction ID. It also carries the shared response fields. Readers
 * go through the response interfaces, while the code that fills the response calls the concrete
 * setters.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;

import java.math.BigDecimal;

/**
 * Response to a gift card unload. Every field starts null until its setter runs.
 */
public class GiftCardUnloadResponse extends FinancialResponseBase implements FinancialResponseAmounts,
        FinancialResponseCard, FinancialResponseHost, MerchantSuppliedTransactionIDResponse {
    private BigDecimal approvedAmount;
    private BigDecimal balanceAmount;
    private FinancialCardData cardData;
    private HostResponseData hostResponseData;
    private String merchantSuppliedTransactionID;

    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    /**
     * The amount setters are not in FinancialResponseAmounts, which has only getters, so they can
     * be called only on this class.
     */
    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    @Override
    public BigDecimal getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    /**
     * Backed by setCardData; the names differ.
     */
    @Override
    public FinancialCardData getCard() {
        return cardData;
    }

    /**
     * To fill the card and host, callers must use setCardData and setHostResponseData. This class
     * has no setCard or setHost, unlike CreateTokenResponse.
     */
    public void setCardData(FinancialCardData cardData) {
        this.cardData = cardData;
    }

    /**
     * Backed by setHostResponseData; the names differ.
     */
    @Override
    public HostResponseData getHost() {
        return hostResponseData;
    }

    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    @Override
    public String getMerchantSuppliedTransactionID() {
        return merchantSuppliedTransactionID;
    }

    /**
     * This overrides the interface setter, so code that holds only a
     * MerchantSuppliedTransactionIDResponse can still set the ID.
     */
    @Override
    public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) {
        this.merchantSuppliedTransactionID = merchantSuppliedTransactionID;
    }
}
