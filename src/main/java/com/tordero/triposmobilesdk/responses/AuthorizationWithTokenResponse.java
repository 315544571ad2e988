/*
 * Holds the result of an authorization tied to a token: the approved amount, card and host data,
 * the host batch ID and transaction status, a Transaction object, the token provider and ID, a
 * merchant-supplied ID and a surcharge amount. Values go in through setters and come out through
 * getters, with no checks or derived state. The balance is never stored, and the surcharge is the
 * only amount that starts with a value.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.express.Transaction;

import java.math.BigDecimal;

public class AuthorizationWithTokenResponse extends FinancialResponseBase implements FinancialResponseAmounts, FinancialResponseCard, FinancialResponseHost, MerchantSuppliedTransactionIDResponse {

    /**
     * Null until setApprovedAmount runs, since no default is assigned.
     */
    private BigDecimal approvedAmount;
    private FinancialCardData card;
    private HostResponseData host;
    private String hostBatchId;
    /**
     * The full Transaction object is kept alongside the flattened hostBatchId and
     * hostTransactionStatus; nothing here keeps them consistent, so whoever fills the response
     * must set both.
     */
    private Transaction transaction;
    private TransactionStatus hostTransactionStatus;
    private TokenProvider tokenProvider;
    private String tokenId;
    private String merchantSuppliedTransactionID;
    /**
     * Starts at zero, so getSurchargeFeeAmount returns 0 rather than null when no surcharge was
     * set; AuthorizationResponse returns null in the same case.
     */
    private BigDecimal surchargeFeeAmount = BigDecimal.ZERO;

    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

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

    @Override
    public BigDecimal getBalanceAmount() {
        // No balance is held, so this always returns the constant zero.
        return BigDecimal.ZERO;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    public TransactionStatus getHostTransactionStatus() {
        return hostTransactionStatus;
    }

    public void setHostTransactionStatus(TransactionStatus hostTransactionStatus) {
        this.hostTransactionStatus = hostTransactionStatus;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    public void setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    public String getHostBatchId() {
        return hostBatchId;
    }

    public void setHostBatchId(String hostBatchId) {
        this.hostBatchId = hostBatchId;
    }

    @Override
    public String getMerchantSuppliedTransactionID() {
        return this.merchantSuppliedTransactionID;
    }

    @Override
    public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) {
        this.merchantSuppliedTransactionID = merchantSuppliedTransactionID;
    }

    public BigDecimal getSurchargeFeeAmount() { return surchargeFeeAmount; }

    public void setSurchargeFeeAmount(BigDecimal surchargeFeeAmount) { this.surchargeFeeAmount = surchargeFeeAmount; }

}
