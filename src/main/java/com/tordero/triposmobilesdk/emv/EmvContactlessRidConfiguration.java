package com.tordero.triposmobilesdk.emv;

import java.math.BigDecimal;

/**
 * Contactless settings for one RID. There is no constructor with arguments, so every field stays
 * null until its setter is called, and getters return null for anything unset.
 */
public class EmvContactlessRidConfiguration {
    /**
     * Kernel
     */
    private EmvContactlessKernel kernel;

    /**
     * Terminal Floor Limit
     */
    private BigDecimal terminalFloorLimit;

    /**
     * CVM Required Limit
     */
    private BigDecimal cvmRequiredLimit;

    /**
     * Maximum Transaction Amount
     */
    private BigDecimal maximumTransactionAmount;

    /**
     * Terminal Action Code - Default
     */
    private String terminalActionCodeDefault;

    /**
     * Terminal Action Code - Denial
     */
    private String terminalActionCodeDenial;

    /**
     * Terminal Action Code - Online
     */
    private String terminalActionCodeOnline;

    /**
     * Terminal Transaction Qualifiers
     */
    private String terminalTransactionQualifiers;

    /**
     * @return the EmvContactlessRidConfiguration's Kernel.
     */
    public EmvContactlessKernel getKernel() {
        return kernel;
    }

    /**
     * @param kernel the EmvContactlessRidConfiguration's Kernel to set.
     */
    public void setKernel(EmvContactlessKernel kernel) {
        // The kernel may be set to null, which is the same as never setting it.
        this.kernel = kernel;
    }

    /**
     * @return the EmvContactlessRidConfiguration's Terminal Floor Limit.
     */
    public BigDecimal getTerminalFloorLimit() {
        return terminalFloorLimit;
    }

    /**
     * @param terminalFloorLimit the EmvContactlessRidConfiguration's Terminal Floor Limit to set.
     */
    public void setTerminalFloorLimit(BigDecimal terminalFloorLimit) {
        // Nothing here checks that the floor limit, CVM required limit and maximum transaction
        // amount are non-negative or ordered relative to each other.
        this.terminalFloorLimit = terminalFloorLimit;
    }

    /**
     * @return the EmvContactlessRidConfiguration's CVM Required Limit.
     */
    public BigDecimal getCvmRequiredLimit() {
        return cvmRequiredLimit;
    }

    /**
     * @param cvmRequiredLimit the EmvContactlessRidConfiguration's CVM Required Limit to set.
     */
    public void setCvmRequiredLimit(BigDecimal cvmRequiredLimit) {
        this.cvmRequiredLimit = cvmRequiredLimit;
    }

    /**
     * @return the EmvContactlessRidConfiguration's Maximum Transaction Amount.
     */
    public BigDecimal getMaximumTransactionAmount() {
        return maximumTransactionAmount;
    }

    /**
     * @param maximumTransactionAmount the EmvContactlessRidConfiguration's Maximum Transaction Amount to set.
     */
    public void setMaximumTransactionAmount(BigDecimal maximumTransactionAmount) {
        // Amounts are BigDecimal, so scale is kept as given; 10 and 10.00 are unequal under equals
        // but equal under compareTo.
        this.maximumTransactionAmount = maximumTransactionAmount;
    }

    /**
     * @return the EmvContactlessRidConfiguration's Default Terminal Action Code.
     */
    public String getTerminalActionCodeDefault() {
        return terminalActionCodeDefault;
    }

    /**
     * @param terminalActionCodeDefault the EmvContactlessRidConfiguration's Default Terminal Action Code to set.
     */
    public void setTerminalActionCodeDefault(String terminalActionCodeDefault) {
        // Action code strings are stored verbatim; their length and hex format are not checked.
        this.terminalActionCodeDefault = terminalActionCodeDefault;
    }

    /**
     * @return the EmvContactlessRidConfiguration's Denial Terminal Action Code.
     */
    public String getTerminalActionCodeDenial() {
        return terminalActionCodeDenial;
    }

    /**
     * @param terminalActionCodeDenial the EmvContactlessRidConfiguration's Denial Terminal Action Code to set.
     */
    public void setTerminalActionCodeDenial(String terminalActionCodeDenial) {
        this.terminalActionCodeDenial = terminalActionCodeDenial;
    }

    /**
     * @return the EmvContactlessRidConfiguration's Online Terminal Action Code.
     */
    public String getTerminalActionCodeOnline() {
        return terminalActionCodeOnline;
    }

    /**
     * @param terminalActionCodeOnline the EmvContactlessRidConfiguration's Online Terminal Action Code to set.
     */
    public void setTerminalActionCodeOnline(String terminalActionCodeOnline) {
        this.terminalActionCodeOnline = terminalActionCodeOnline;
    }

    /**
     * @return the EmvContactlessRidConfiguration's Terminal Transaction Qualifiers.
     */
    public String getTerminalTransactionQualifiers() {
        return terminalTransactionQualifiers;
    }

    /**
     * @param terminalTransactionQualifiers the EmvContactlessRidConfiguration's Terminal Transaction Qualifiers to set.
     */
    public void setTerminalTransactionQualifiers(String terminalTransactionQualifiers) {
        // Like the other setters, this accepts null and keeps the reference as passed.
        this.terminalTransactionQualifiers = terminalTransactionQualifiers;
    }
}
