/*
 * Supplies the EBT type the balance inquiry step reads and accepts the built Express message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.express.Message;

public interface ExpressEbtBalanceInquiryCreatorFlowStepData extends FlowStepData {

    void setExpressMessage(Message message);

    EbtType getEbtType();
}
