/*
 * Lists the amounts the debit card return step reads and the setter through which it returns the
 * built Express message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

public interface ExpressDebitCardReturnCreatorFlowStepData extends FlowStepData {

     BigDecimal getConvenienceFeeAmount();

     BigDecimal getSalesTaxAmount();

     BigDecimal getTotalAmount();

     void setExpressMessage(Message message);

}
