/*
 * Declares what the token step reads on top of the inherited credentials, application and
 * terminal, and the setter that receives the finished message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.TokenProvider;

interface ExpressCreateTokenWithTransactionIdRequestCreatorFlowStepData extends FlowStepData {

    void setExpressMessage(Message expressMessage);

    TokenProvider getTokenProvider();

    String getTransactionId();

    String getVaultId();

}
