package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.express.HealthCheckMessage;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Step used to prepare the express HealthCheckMessage message.
 */
public class ExpressHealthCheckRequestCreatorFlowStep extends FlowStepBase<ExpressHealthCheckRequestCreatorFlowStepData> {

    /**
     * Simple class name, used as the logger name and in the start and finish messages.
     */
    private static final String TAG = ExpressHealthCheckRequestCreatorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /** Default constructor used for Dependency Injection (so it will be invoked from a component). */
    @Inject
    public ExpressHealthCheckRequestCreatorFlowStep() {}

    /**
     * Executes the work of the step.
     */
    @Override
    public void runStepWork(ExpressHealthCheckRequestCreatorFlowStepData flowStepData) throws Exception {
        // Start
        logger.info("Current step = " + TAG + " is being started.");

        // update status
        flowStepData.setVtpStatus(VtpStatus.RunningHealthCheck);

        // create the health check message
        HealthCheckMessage healthCheckMessage = new HealthCheckMessage(flowStepData.getCredentials(), flowStepData.getApplication());
        // The status is set to RunningHealthCheck before the message is built, so it is already
        // set if building the message throws.
        healthCheckMessage.setTerminal(flowStepData.getTerminal());

        // Only the terminal is logged, since no transaction is built for a health check.
        logger.debug(LoggingUtility.logInfo("Updated ", flowStepData.getTerminal()));

        // update flow data
        flowStepData.setExpressMessage(healthCheckMessage);

        // Finished
        logger.info("Current step = " + TAG + " is finished.");
    }
}
