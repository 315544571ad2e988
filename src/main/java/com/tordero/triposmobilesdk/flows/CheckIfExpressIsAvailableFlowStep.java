/*
 * Guard step that lets a flow continue only while the injected Connection reports Express as
 * available. Otherwise it throws FlowStepException to stop the step; on success it only logs, and
 * the step data is not read.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.exceptions.FlowStepException;
import com.tordero.triposmobilesdk.express.Connection;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class CheckIfExpressIsAvailableFlowStep extends FlowStepBase<CheckIfExpressIsAvailableFlowStepData> {

    private static Logger logger = Log4jHelper.getLogger("CheckIfExpressIsAvailableFlowStep");
    private Connection connection;

    @Inject
    public CheckIfExpressIsAvailableFlowStep(Connection connection)
    {
        this.connection = connection;
    }

    @Override
    public void runStepWork(CheckIfExpressIsAvailableFlowStepData data) throws Exception
    {
        // Availability is checked on every run, not cached at construction.
        if (!connection.isExpressAvailable())
        {
            throw new FlowStepException("Express is not available");
        }
        logger.info("EXPRESS IS AVAILABLE.");
    }
}
