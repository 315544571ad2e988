/*
 * Flow data for the health-check step, which reads credentials, application and terminal, and
 * stores the HealthCheckMessage through setExpressMessage.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Application;
import com.tordero.triposmobilesdk.express.Credentials;
import com.tordero.triposmobilesdk.express.Message;

public interface ExpressHealthCheckRequestCreatorFlowStepData extends FlowStepData {
    void setExpressMessage(Message message);
    /**
     * Redeclares the inherited getters with Credentials and Application return types.
     */
    @Override
    Credentials getCredentials();
    @Override
    Application getApplication();
}
