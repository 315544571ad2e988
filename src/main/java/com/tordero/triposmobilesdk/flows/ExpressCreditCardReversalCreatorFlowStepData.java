/*
 * Declares what the reversal step reads, including the optional host response data that switches
 * it from a System to a Full reversal, and the setter for the built message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.math.BigDecimal;

public interface ExpressCreditCardReversalCreatorFlowStepData extends FlowStepData {

    void setExpressMessage(Message expressMessage);

    /**
     * May be null; the step then keeps the System reversal type and sends no transaction ID.
     */
    HostResponseData getHostResponseData();

    BigDecimal getTotalAmount();

    BigDecimal getTipAmount();

    BigDecimal getConvenienceFeeAmount();

    BigDecimal getSalesTaxAmount();

    /**
     * May be null; the reversal step treats null as false.
     */
    Boolean getPinLessposConversionIndicator();
}
