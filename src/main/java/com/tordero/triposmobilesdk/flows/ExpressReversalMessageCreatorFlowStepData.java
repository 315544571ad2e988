/*
 * Reads the ReversalRequest as input and takes the built reversal Message back through
 * setReversalMessage.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.requests.ReversalRequest;

/**
 * Data of ExpressReversalMessageCreatorFlowStep
 */
public interface ExpressReversalMessageCreatorFlowStepData extends FlowStepData {
    ReversalRequest getReversalRequest();

    void setReversalMessage(Message message);
}
