/*
 * Collects the result of an EBT voucher transaction: approved, balance, tip and cashback amounts,
 * card, verification, EMV and host data, the voucher and approval numbers, the EBT type, a
 * store-and-forward flag and ID, and a merchant-supplied ID. Setters store each value unchecked
 * and getters return it unchanged. Every reference field starts null and the stored flag starts
 * false. Unlike the authorization responses, the balance here is a stored value, not a constant.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.EmvData;
import com.tordero.triposmobilesdk.FinancialCardData;
import com.tordero.triposmobilesdk.enums.EbtType;

import java.math.BigDecimal;

public class EbtVoucherResponse extends FinancialResponseBase implements FinancialResponseAmounts, FinancialResponseCard, FinancialResponseHost,
                                                                                MerchantSuppliedTransactionIDResponse  {

    private BigDecimal approvedAmount;
    private BigDecimal balanceAmount;
    private FinancialCardData card;

    private CardVerificationData cardVerification;

    private HostResponseData host;
    private String merchantSuppliedTransactionID;
    private EbtType ebtType;
    /**
     * Capitalised, unlike the other fields; only getVoucherNumber and setVoucherNumber touch it,
     * so renaming the field must keep those two in step.
     */
    private String VoucherNumber;
    private BigDecimal tipAmount;
    private BigDecimal cashbackAmount;
    private String tpId;
    /**
     * Read through isTransactionStored, while AuthorizationResponse names the same kind of flag
     * wasTransactionStored, so shared handling code must call each by its own name.
     */
    private boolean transactionStored;
    /**
     * Capitalised like VoucherNumber; getApprovalNumber and setApprovalNumber are its only
     * accessors.
     */
    private String ApprovalNumber;
    private EmvData emv;

    @Override
    public BigDecimal getApprovedAmount() {
        return approvedAmount;
    }

    @Override
    public FinancialCardData getCard() {
        return card;
    }

    @Override
    public HostResponseData getHost() {
        return host;
    }

    @Override
    public BigDecimal getBalanceAmount() {
        // Returns the stored balance, which is null until setBalanceAmount runs, rather than the
        // fixed zero used by the authorization responses.
        return balanceAmount;
    }

    public void setHost(HostResponseData host) {
        this.host = host;
    }

    public void setApprovedAmount(BigDecimal approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public void setCard(FinancialCardData card) {
        this.card = card;
    }

    public void setBalanceAmount(BigDecimal balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public EbtType getEbtType() {
        return this.ebtType;
    }
    public void setEbtType(EbtType ebtType) {this.ebtType = ebtType;}
    public String getVoucherNumber() {
        return this.VoucherNumber;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.VoucherNumber = voucherNumber;
    }

    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }

    public BigDecimal getCashbackAmount() {
        return cashbackAmount;
    }

    public void setCashbackAmount(BigDecimal cashbackAmount) {
        this.cashbackAmount = cashbackAmount;

    }
    /**
     * Returns whatever verification data was set, or null; nothing here fills it from the card
     * data.
     */
    public CardVerificationData getCardVerification() {
        return this.cardVerification;
    }

    public void setCardVerification(CardVerificationData cardVerification) {
        this.cardVerification = cardVerification;
    }

    public boolean isTransactionStored() {
        return this.transactionStored;
    }

    public void setTransactionStored(boolean transactionStored)  {
        this.transactionStored = transactionStored;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }
    public String getTpId() {
        return this.tpId;
    }
    public String getApprovalNumber() {
        return this.ApprovalNumber;
    }

    public void setApprovalNumber(String approvalNumber) {this.ApprovalNumber = approvalNumber;}
    /**
     * Null unless setEmv was called; no EMV data is derived from the other fields.
     */
    public EmvData getEmv() {
        return this.emv;
    }

    public void setEmv(EmvData emv) {
        this.emv = emv;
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
