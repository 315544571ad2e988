/*
 * Collects every amount a sale can carry: transaction, tip, sales tax, convenience and surcharge
 * fees, food stamp, and per-category healthcare amounts. It also holds a gift program type, a
 * PIN-less conversion flag and a commercial card customer code. Each value except the food stamp
 * amount is exposed through one of the implemented interfaces, so the request can be handed to
 * whichever interface a step needs. Values are stored exactly as set; none is derived from or
 * checked against another.
 */
package com.tordero.triposmobilesdk.requests;

import com.tordero.triposmobilesdk.enums.GiftProgramType;

import java.math.BigDecimal;

public class SaleRequest extends FinancialRequestBase implements FinancialRequestAmounts, FinancialRequestConvenienceFeeAmount, FinancialRequestTipAmount,
        FinancialRequestGiftProgramType, FinancialRequestHealthcare, FinancialRequestPinLessPosConversionIndicator,
        FinancialRequestSurchargeFeeAmount, FinancialRequestCommercialCardCustomerCode {
    private BigDecimal tipAmount;
    private BigDecimal salesTaxAmount;
    /**
     * The only amount with a default: it starts at zero, while the tip, tax, fee, food stamp and
     * healthcare amounts start null until set.
     */
    private BigDecimal transactionAmount = BigDecimal.ZERO;
    private BigDecimal convenienceFeeAmount;
    private BigDecimal foodStampAmount;
    /**
     * Defaults to Gift, so the gift program getter returns a value unless a caller sets null.
     */
    private GiftProgramType giftProgramType = GiftProgramType.Gift;
    private BigDecimal visionAmount;
    private BigDecimal prescriptionAmount;
    private BigDecimal dentalAmount;
    private BigDecimal clinicAmount;
    /**
     * Stored independently of the vision, prescription, dental and clinic amounts. Setting vision
     * to 10 and dental to 5 leaves this null, and getHealthcareTotalAmount returns 15 only if 15
     * is set explicitly.
     */
    private BigDecimal totalHealthcareAmount;
    /**
     * Boxed and starting false. The setter stores null as given, after which the getter returns
     * null.
     */
    private Boolean PINlessPOSConversionIndicator = false;
    /**
     * Starts null, unlike SaleWithTokenRequest, whose surcharge defaults to zero.
     */
    private BigDecimal surchargeFeeAmount;
    private String commercialCardCustomerCode;

    @Override
    public BigDecimal getTipAmount() {
        return this.tipAmount;
    }

    @Override
    public void setTipAmount(BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }

    @Override
    public BigDecimal getSalesTaxAmount() {
        return this.salesTaxAmount;
    }

    @Override
    public void setSalesTaxAmount(BigDecimal salesTaxAmount) {
        this.salesTaxAmount = salesTaxAmount;
    }

    @Override
    public BigDecimal getTransactionAmount() {
        return this.transactionAmount;
    }

    @Override
    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    @Override
    public BigDecimal getConvenienceFeeAmount() {
        return this.convenienceFeeAmount;
    }

    @Override
    public void setConvenienceFeeAmount(BigDecimal convenienceFeeAmount) {
        this.convenienceFeeAmount = convenienceFeeAmount;
    }

    public BigDecimal getFoodStampAmount() {
        return this.foodStampAmount;
    }

    public void setFoodStampAmount(BigDecimal foodStampAmount) {
        this.foodStampAmount = foodStampAmount;
    }

    @Override
    public GiftProgramType getGiftProgramType() {
        return giftProgramType;
    }

    @Override
    public void setGiftProgramType(GiftProgramType giftProgramType) {
        this.giftProgramType = giftProgramType;
    }

    @Override
    public BigDecimal getVisionAmount() {
        return visionAmount;
    }

    @Override
    public void setVisionAmount(BigDecimal visionAmount) {
        this.visionAmount = visionAmount;
    }

    @Override
    public BigDecimal getPrescriptionAmount() {
        return prescriptionAmount;
    }

    @Override
    public void setPrescriptionAmount(BigDecimal prescriptionAmount) {
        this.prescriptionAmount = prescriptionAmount;
    }

    @Override
    public BigDecimal getDentalAmount() {
        return dentalAmount;
    }

    @Override
    public void setDentalAmount(BigDecimal dentalAmount) {
        this.dentalAmount = dentalAmount;
    }

    @Override
    public BigDecimal getClinicAmount() {
        return clinicAmount;
    }

    @Override
    public void setClinicAmount(BigDecimal clinicAmount) {
        this.clinicAmount = clinicAmount;
    }

    @Override
    public BigDecimal getHealthcareTotalAmount() {
        return totalHealthcareAmount;
    }

    @Override
    public void setHealthcareTotalAmount(BigDecimal totalHealthcareAmount) {
        this.totalHealthcareAmount = totalHealthcareAmount;
    }

    @Override
    public Boolean getPinLessposConversionIndicator() {
        return PINlessPOSConversionIndicator;
    }

    @Override
    public void setPinLessposConversionIndicator(Boolean bool) {
        this.PINlessPOSConversionIndicator = bool;
    }

    @Override
    public BigDecimal getSurchargeFeeAmount() {
        return surchargeFeeAmount;
    }

    @Override
    public void setSurchargeFeeAmount(BigDecimal surchargeFeeAmount) {
        this.surchargeFeeAmount = surchargeFeeAmount;
    }

    @Override public String getCommercialCardCustomerCode() {
        return commercialCardCustomerCode;
    }

    @Override public void setCommercialCardCustomerCode(String commercialCardCustomerCode) {
        this.commercialCardCustomerCode = commercialCardCustomerCode;
    }
}
