/*
 * The input is the VoidRequest, and the built void Message is handed back through setVoidMessage
 * on the same data object.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.requests.VoidRequest;

/**
 * Data of ExpressCreditCardVoidMessageCreatorFlowStep
 */
public interface ExpressCreditCardVoidMessageCreatorFlowStepData extends FlowStepData {
    VoidRequest getVoidRequest();

    void setVoidMessage(Message voidMessage);
}
