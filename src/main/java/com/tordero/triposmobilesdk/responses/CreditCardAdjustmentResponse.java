/*
 * Describes the result of adjusting an earlier credit card transaction: card and host data, the
 * host transaction status, a batch ID, an item ID and a batch amount, the original transaction's
 * ID and a merchant-supplied ID. It is a plain holder: every value is stored as given and returned
 * unchanged. No amount is held as a BigDecimal here, unlike the other responses.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.enums.TransactionStatus;

public class CreditCardAdjustmentResponse extends FinancialResponseBase implements FinancialResponseCard, FinancialResponseHost, MerchantSuppliedTransactionIDResponse {

    private FinancialCardData card;
    private HostResponseData host;
    /**
     * The status is typed as the TransactionStatus enum, while the batch and item values next to
     * it are raw Strings.
     */
    private TransactionStatus hostTransactionStatus;
    private String hostBatchId;
    private String hostItemId;
    /**
     * The batch amount is a String rather than a BigDecimal, so callers must parse it before doing
     * any arithmetic or comparing it with BigDecimal amounts from other responses.
     */
    private String hostBatchAmount;
    /**
     * Stored as a plain String and returned unchanged; nothing here ties it to
     * merchantSuppliedTransactionID or to the host IDs.
     */
    private String originalTransactionId;
    private String merchantSuppliedTransactionID;

    @Override
    public FinancialCardData getCard() {
        return card;
    }

    public void setCard(FinancialCardData card) {
        this.card = card;
    }

    @Override

    public HostResponseData getHost() {
        return host;
    }

    public void setHost(HostResponseData host) {
        this.host = host;
    }

    public TransactionStatus getHostTransactionStatus() {
        return hostTransactionStatus;
    }

    public void setHostTransactionStatus(TransactionStatus hostTransactionStatus) {
        this.hostTransactionStatus = hostTransactionStatus;
    }

    public String getHostBatchId() {
        return hostBatchId;
    }

    public void setHostBatchId(String hostBatchId) {
        this.hostBatchId = hostBatchId;
    }

    public String getHostItemId() {
        return hostItemId;
    }

    public void setHostItemId(String hostItemId) {
        this.hostItemId = hostItemId;
    }

    public String getHostBatchAmount() {
        return hostBatchAmount;
    }

    public void setHostBatchAmount(String hostBatchAmount) {
        this.hostBatchAmount = hostBatchAmount;
    }

    public String getOriginalTransactionId() {
        return originalTransactionId;
    }

    public void setOriginalTransactionId(String originalTransactionId) {
        this.originalTransactionId = originalTransactionId;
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
