/*
 * Flow data the activation step works with: the amount, program type and store card credentials it
 * can read, plus a setter for the built message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.GiftProgramType;
import com.tordero.triposmobilesdk.express.Message;

import java.math.BigDecimal;

/* package */ interface ExpressGiftCardActivateCreatorFlowStepData extends FlowStepData {
    BigDecimal getTotalAmount();
    GiftProgramType getGiftProgramType();
    String getStoreCardId();
    String getStoreCardPassword();

    void setExpressMessage(final Message message);
}
