/*
 * Declares what the gift-card close step reads and writes on the shared flow data; that step uses
 * only getGiftProgramType and setExpressMessage here.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.GiftProgramType;
import com.tordero.triposmobilesdk.express.Message;

public interface ExpressGiftCardCloseCreatorFlowStepData extends FlowStepData {
    String getStoreCardId();
    String getStoreCardPassword();
    void setExpressMessage(Message message);

    /**
     * Gets the gift program type for the transaction.
     */
    GiftProgramType getGiftProgramType();

}
