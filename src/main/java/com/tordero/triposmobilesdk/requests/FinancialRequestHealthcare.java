package com.tordero.triposmobilesdk.requests;

import java.math.BigDecimal;

/**
 * Healthcare amount accessors. The total has its own getter and setter and is not derived from the
 * vision, prescription, dental and clinic amounts.
 */
public interface FinancialRequestHealthcare {

    /**
     * Returns the clinic amount
     *
     * @return the clinic amount
     */
    BigDecimal getClinicAmount();

    /**
     * @param clinicAmount the clinic amount
     */
    void setClinicAmount(BigDecimal clinicAmount);


    /**
     * Returns the total healthcare amount
     *
     * @return the total healthcare amount
     */
    BigDecimal getHealthcareTotalAmount();

    /**
     * @param totalHealthcareAmount the total healthcare amount
     */
    void setHealthcareTotalAmount(BigDecimal totalHealthcareAmount);

    /**
     * Returns the vision amount
     *
     * @return the vision amount
     */
    BigDecimal getVisionAmount();

    /**
     * @param visionAmount the vision amount
     */
    void setVisionAmount(BigDecimal visionAmount);

    /**
     * Returns the prescription amount
     *
     * @return the prescription amount
     */
    BigDecimal getPrescriptionAmount();

    /**
     * @param prescriptionAmount the prescription amount
     */
    void setPrescriptionAmount(BigDecimal prescriptionAmount);

    /**
     * Returns the dental amount
     *
     * @return the dental amount
     */
    BigDecimal getDentalAmount();

    /**
     * @param dentalAmount the dental amount
     */
    void setDentalAmount(BigDecimal dentalAmount);
}
