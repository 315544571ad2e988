/*
 * Holds the result of completing an earlier authorization: card data, the host reply, a
 * merchant-supplied ID, and the transaction, approved and tip amounts. Each value goes in through
 * a plain setter and comes back unchanged through a getter that serves the implemented response
 * interfaces. Several interface methods ignore stored state and return fixed values: no EMV data,
 * no card verification, no cashback, and a PIN that is never reported as verified.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.FinancialCardData;

import java.math.BigDecimal;

public class AuthorizationCompletionResponse extends FinancialResponseBase implements FinancialResponseHost, FinancialResponseCard, MerchantSuppliedTransactionIDResponse, TransactionResponse {
    private FinancialCardData card;
    private HostResponseData hostResponseData;
    private String merchantSuppliedTransactionID;
    /**
     * This and approvedAmount start at zero rather than null, so a reader that runs before any
     * setter gets 0; a setter can still replace either one with null.
     */
    private BigDecimal transactionAmount = BigDecimal.ZERO;
    private BigDecimal approvedAmount = BigDecimal.ZERO;
    /**
     * Unlike the other two amounts, the tip stays null until setTipAmount runs, so callers must
     * read null as no tip recorded.
     */
    private BigDecimal tipAmount = null;

    @Override
    public EmvData getEmv() {
        // No EMV field exists in this class, so callers that reach this through the interface
        // always get null and must handle it.
        return null;
    }

    @Override
    public boolean isPinVerified() {
        // Fixed at false whatever else was set, because no PIN state is stored here.
        return false;
    }

    @Override
    public BigDecimal getCashbackAmount() {
        // Always null: this class has no cashback field, and it returns null rather than a zero
        // amount.
        return null;
    }

    @Override
    public FinancialCardData getCard() {
        return this.card;
    }

    public void setCard(FinancialCardData card) {
        this.card = card;
    }

    public void setHostResponseData(HostResponseData hostResponseData) {
        this.hostResponseData = hostResponseData;
    }

    public HostResponseData getHost() {
        return this.hostResponseData;
    }

    @Override
    public String getMerchantSuppliedTransactionID() {
        return this.merchantSuppliedTransactionID;
    }

    @Override
    public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) {
        this.merchantSuppliedTransactionID = merchantSuppliedTransactionID;
    }

    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    @Override
    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }

    @Override
    public CardVerificationData getCardVerification() {
        return null;
    }
}
