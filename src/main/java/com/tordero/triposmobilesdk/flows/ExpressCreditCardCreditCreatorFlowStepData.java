/*
 * Declares the totals, fees, tax, conversion flag and payment type offered to the credit step, and
 * the setter for the finished message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

interface ExpressCreditCardCreditCreatorFlowStepData extends FlowStepData {

    void setExpressMessage(Message expressMessage);

    BigDecimal getTotalAmount();

    Boolean getPinLessposConversionIndicator();

    BigDecimal getConvenienceFeeAmount();

    BigDecimal getSalesTaxAmount();

    PaymentType getPaymentType();
}
