/*
 * Declares the amounts the force step copies into its Transaction and the setter that receives the
 * built message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

interface ExpressCreditCardForceCreatorFlowStepData extends FlowStepData {

    void setExpressMessage(Message expressMessage);

    BigDecimal getTotalAmount();

    BigDecimal getTipAmount();

    BigDecimal getCashbackAmount();

    BigDecimal getConvenienceFeeAmount();

    BigDecimal getSalesTaxAmount();
}
