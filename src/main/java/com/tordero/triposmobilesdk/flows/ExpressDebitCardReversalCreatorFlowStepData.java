/*
 * Supplies the amounts and optional host response that the debit card reversal step reads, and
 * accepts the built Express message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

public interface ExpressDebitCardReversalCreatorFlowStepData extends FlowStepData {

    BigDecimal getTotalAmount();

    BigDecimal getTipAmount();

    BigDecimal getConvenienceFeeAmount();

    BigDecimal getSalesTaxAmount();

    /**
     * Null selects a System reversal.
     */
    HostResponseData getHostResponseData();    

    void setExpressMessage(Message message);
}
