package com.tordero.triposmobilesdk.requests;

import java.math.BigDecimal;

/**
 * Request for Authorization message
 */
public class AuthorizationRequest extends FinancialRequestBase implements FinancialRequestAmounts,
        FinancialRequestConvenienceFeeAmount, FinancialRequestTipAmount, FinancialRequestHealthcare,
        FinancialRequestSurchargeFeeAmount, FinancialRequestCommercialCardCustomerCode {

    /**
     * Defaults to BigDecimal.ZERO, so the getter returns zero, not null, when the amount was never
     * set. Every other amount here starts as null.
     */
    private BigDecimal transactionAmount = BigDecimal.ZERO;
    private BigDecimal tipAmount;
    private BigDecimal salesTaxAmount;
    private BigDecimal convenienceFeeAmount;
    /**
     * The four healthcare parts and the total are stored independently, and nothing here sums
     * them. For example, vision 10.00 and dental 5.00 leave the total null unless it is set too.
     */
    private BigDecimal visionAmount;
    private BigDecimal prescriptionAmount;
    private BigDecimal dentalAmount;
    private BigDecimal clinicAmount;
    private BigDecimal totalHealthcareAmount;
    /**
     * Starts as null here, whereas AuthorizationWithTokenRequest defaults its surcharge to zero.
     */
    private BigDecimal surchargeFeeAmount;
    private String commercialCardCustomerCode;

    /**
     * Returns {@link #tipAmount}
     *
     * @return {@link #tipAmount}
     */
    @Override
    public BigDecimal getTipAmount() {
        return tipAmount;
    }

    /**
     * @param amount {@link #tipAmount}
     */
    @Override
    public void setTipAmount(BigDecimal amount) {
        // Accepts any value, including null or negative amounts.
        this.tipAmount = amount;
    }

    /**
     * Returns {@link #salesTaxAmount}
     *
     * @return {@link #salesTaxAmount}
     */
    @Override
    public BigDecimal getSalesTaxAmount() {
        return salesTaxAmount;
    }

    /**
     * @param amount {@link #salesTaxAmount}
     */
    @Override
    public void setSalesTaxAmount(BigDecimal amount) {
        this.salesTaxAmount = amount;
    }

    /**
     * Returns {@link #transactionAmount}
     *
     * @return {@link #transactionAmount}
     */
    @Override
    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * @param amount {@link #transactionAmount}
     */
    @Override
    public void setTransactionAmount(final BigDecimal amount) {
        // Passing null replaces the zero default, after which the getter returns null.
        this.transactionAmount = amount;
    }

    /**
     * Returns {@link #convenienceFeeAmount}
     *
     * @return {@link #convenienceFeeAmount}
     */
    @Override
    public BigDecimal getConvenienceFeeAmount() {
        return convenienceFeeAmount;
    }

    /**
     * @param convenienceFeeAmount {@link #convenienceFeeAmount}
     */
    @Override
    public void setConvenienceFeeAmount(BigDecimal convenienceFeeAmount) {
        this.convenienceFeeAmount = convenienceFeeAmount;
    }

    /**
     * Returns {@link #visionAmount}
     *
     * @return {@link #visionAmount}
     */
    @Override
    public BigDecimal getVisionAmount() {
        return visionAmount;
    }

    /**
     * @param visionAmount {@link #visionAmount}
     */
    @Override
    public void setVisionAmount(BigDecimal visionAmount) {
        this.visionAmount = visionAmount;
    }

    /**
     * Returns {@link #prescriptionAmount}
     *
     * @return {@link #prescriptionAmount}
     */
    @Override
    public BigDecimal getPrescriptionAmount() {
        return prescriptionAmount;
    }

    /**
     * @param prescriptionAmount {@link #prescriptionAmount}
     */
    @Override
    public void setPrescriptionAmount(BigDecimal prescriptionAmount) {
        this.prescriptionAmount = prescriptionAmount;
    }

    /**
     * Returns {@link #dentalAmount}
     *
     * @return {@link #dentalAmount}
     */
    @Override
    public BigDecimal getDentalAmount() {
        return dentalAmount;
    }

    /**
     * @param dentalAmount {@link #dentalAmount}
     */
    @Override
    public void setDentalAmount(BigDecimal dentalAmount) {
        this.dentalAmount = dentalAmount;
    }

    /**
     * Returns {@link #clinicAmount}
     *
     * @return {@link #clinicAmount}
     */
    @Override
    public BigDecimal getClinicAmount() {
        return clinicAmount;
    }

    /**
     * @param clinicAmount {@link #clinicAmount}
     */
    @Override
    public void setClinicAmount(BigDecimal clinicAmount) {
        this.clinicAmount = clinicAmount;
    }

    /**
     * Returns {@link #totalHealthcareAmount}
     *
     * @return {@link #totalHealthcareAmount}
     */
    @Override
    public BigDecimal getHealthcareTotalAmount() {
        // Backs getHealthcareTotalAmount; the accessor name differs from the field name.
        return totalHealthcareAmount;
    }

    /**
     * @param totalHealthcareAmount {@link #totalHealthcareAmount}
     */
    @Override
    public void setHealthcareTotalAmount(BigDecimal totalHealthcareAmount) {
        // Stored as given; it is not checked against the sum of the vision, prescription, dental
        // and clinic amounts.
        this.totalHealthcareAmount = totalHealthcareAmount;
    }

    /**
     * Returns {@link #surchargeFeeAmount}
     *
     * @return {@link #surchargeFeeAmount}
     */
    @Override
    public BigDecimal getSurchargeFeeAmount() {
        return surchargeFeeAmount;
    }

    /**
     * @param surchargeFeeAmount {@link #surchargeFeeAmount}
     */
    @Override
    public void setSurchargeFeeAmount(BigDecimal surchargeFeeAmount) {
        this.surchargeFeeAmount = surchargeFeeAmount;
    }

    /**
     * Returns {@link #commercialCardCustomerCode}
     *
     * @return {@link #commercialCardCustomerCode}
     */
    @Override
    public String getCommercialCardCustomerCode() {
        return commercialCardCustomerCode;
    }

    /**
     * @param commercialCardCustomerCode {@link #commercialCardCustomerCode}
     */
    @Override
    public void setCommercialCardCustomerCode(String commercialCardCustomerCode) {
        this.commercialCardCustomerCode = commercialCardCustomerCode;
    }
}
