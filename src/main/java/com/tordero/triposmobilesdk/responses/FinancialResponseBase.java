/*
 * Common state of financial responses: when the transaction happened, payment type, status,
 * reference number and three outcome flags. Subclasses add their own amounts, card and host data
 * on top of this. Each getter returns its field as stored.
 */
package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;

import java.util.Date;

/**
 * Base for (almost) all response types. Object fields start null and flags false until set.
 */
public abstract class FinancialResponseBase {
    /**
     * The getter hands back this same Date object, so changing it from outside changes this
     * response.
     */
    private Date transactionDateTime;
    private PaymentType paymentType;
    private TransactionStatus transactionStatus;
    private String referenceNumber;
    /**
     * The primitive flags read false on a new response. A false value therefore cannot show
     * whether a flag was never set or was set to false.
     */
    private boolean pinVerified;
    private boolean signatureRequired;
    private boolean processedOnline;
    /**
     * Subclasses that keep their own stored flag override setTransactionStored and report it
     * through wasTransactionStored. Transient: those subclasses declare the same field name, which Gson refuses twice.
     */
    private transient boolean transactionStored;

    public Date getTransactionDateTime() {
        return transactionDateTime;
    }

    public void setTransactionDateTime(Date transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    /**
     * wasPinVerified and getPinVerified read one field. The same holds for isSignatureRequired and
     * getSignatureRequired, so either name can be used.
     */
    public boolean wasPinVerified() {
        return pinVerified;
    }

    public boolean getPinVerified() {
        return pinVerified;
    }

    public void setPinVerified(boolean pinVerified) {
        this.pinVerified = pinVerified;
    }

    public boolean isSignatureRequired() {
        return signatureRequired;
    }

    public boolean getSignatureRequired() {
        return signatureRequired;
    }

    public void setSignatureRequired(boolean signatureRequired) {
        this.signatureRequired = signatureRequired;
    }

    public boolean getProcessedOnline() {
        return processedOnline;
    }

    public void setProcessedOnline(boolean processedOnline) {
        this.processedOnline = processedOnline;
    }

    /**
     * This reads only the base field. For a subclass that keeps its own flag, this can differ from
     * what that subclass reports.
     */
    public boolean isTransactionStored() {
        return transactionStored;
    }

    public void setTransactionStored(boolean transactionStored) {
        this.transactionStored = transactionStored;
    }
}
