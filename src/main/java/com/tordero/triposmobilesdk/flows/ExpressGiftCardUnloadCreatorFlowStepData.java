/*
 * Flow data for the unload step, which uses only inherited credentials and application plus
 * setExpressMessage.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Message;

public interface ExpressGiftCardUnloadCreatorFlowStepData extends FlowStepData {
    String getStoreCardId();
    String getStoreCardPassword();
    void setExpressMessage(Message message);
}
