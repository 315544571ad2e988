/*
 * Supplies the amounts and customer code the debit card sale step reads, and accepts the built
 * Express message through setExpressMessage.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

interface ExpressDebitCardSaleCreatorFlowStepData extends FlowStepData {

    BigDecimal getTotalAmount();

    BigDecimal getConvenienceFeeAmount();

    BigDecimal getSalesTaxAmount();

    BigDecimal getCashbackAmount();

    String getCommercialCardCustomerCode();

    BigDecimal getTipAmount();

    void setExpressMessage(Message message);
}
