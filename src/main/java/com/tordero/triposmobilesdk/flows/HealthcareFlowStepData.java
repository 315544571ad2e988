/*
 * Read-only view of the clinic, dental, prescription and vision amounts, their currency and an
 * overall healthcare total, for flow steps that need healthcare figures.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.CurrencyCode;

import java.math.BigDecimal;

public interface HealthcareFlowStepData extends FlowStepData{

    BigDecimal getClinicAmount();

    BigDecimal getDentalAmount();

    BigDecimal getPrescriptionAmount();

    BigDecimal getVisionAmount();

    CurrencyCode getCurrencyCode();

    /**
     * This function returns Total Healthcare amount.
     */
    BigDecimal getTotalHealthcareAmount();
}
