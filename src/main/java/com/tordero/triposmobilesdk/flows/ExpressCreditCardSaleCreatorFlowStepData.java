/*
 * Supplies the inputs that the credit card sale step reads, including healthcare data through
 * HealthcareFlowStepData, and receives the built request through setExpressMessage.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

interface ExpressCreditCardSaleCreatorFlowStepData extends FlowStepData, HealthcareFlowStepData {


    BigDecimal getCashbackAmount();

    String getCommercialCardCustomerCode();

    BigDecimal getConvenienceFeeAmount();

    BigDecimal getSalesTaxAmount();

    BigDecimal getTipAmount();

    BigDecimal getTotalAmount();
    
    /**
     * The sale step treats null as false.
     */
    Boolean getPinLessposConversionIndicator();
    
    BigDecimal getSurchargeFeeAmount();
    
    void setExpressMessage(Message message);
}
