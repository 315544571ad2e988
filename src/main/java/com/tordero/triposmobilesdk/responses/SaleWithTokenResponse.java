/*
 * Holds the result of a sale charged against a stored token. Alongside amounts, card, host and
 * merchant ID, it carries an express Transaction object, the host transaction status, the token ID
 * and provider, and the host batch ID. Values go in through setters without checks and come back
 * unchanged, except the balance, which is fixed at zero.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.express.Transaction;

import java.math.BigDecimal;

/**
 * Has getTokenId and setTokenId but does not implement TokenResponse, and keeps a TokenProvider
 * where SaleResponse keeps a TokenType.
 */
public class SaleWithTokenResponse extends FinancialResponseBase implements FinancialResponseAmounts,
        FinancialResponseCard, FinancialResponseHost, MerchantSuppliedTransactionIDResponse
{
    private BigDecimal approvedAmount;
    private FinancialCardData card;
    private HostResponseData host;
    /**
     * The getter returns this same reference rather than a copy, so changes made through it show
     * up in this response.
     */
    private Transaction transaction;
    private TransactionStatus hostTransactionStatus;
    private String tokenId;
    private TokenProvider tokenProvider;
    private String hostBatchId;
    private String merchantSuppliedTransactionID;
    /**
     * Starts at BigDecimal.ZERO so an unset surcharge reads as 0 rather than null;
     * setSurchargeFeeAmount(null) still makes it null.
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
        return merchantSuppliedTransactionID;
    }

    @Override
    public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) {
        this.merchantSuppliedTransactionID = merchantSuppliedTransactionID;
    }

    public BigDecimal getSurchargeFeeAmount() {
        return surchargeFeeAmount;
    }

    public void setSurchargeFeeAmount(BigDecimal surchargeFeeAmount) {
        this.surchargeFeeAmount = surchargeFeeAmount;
    }
}
