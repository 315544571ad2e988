package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.GiftCardCloseMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Step used to prepare the ExpressGiftCardClose message.
 */
class ExpressGiftCardCloseCreatorFlowStep extends FlowStepBase<ExpressGiftCardCloseCreatorFlowStepData> {

    /**
     * Simple class name, used as the logger name and in the start and finish messages.
     */
    private static final String TAG = ExpressGiftCardCloseCreatorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /** Default constructor used for Dependency Injection (so it will be invoked from a component). */
    @Inject
    public ExpressGiftCardCloseCreatorFlowStep() {}

    /**
     * Executes the work of the step.
     */
    @Override
    public void runStepWork(ExpressGiftCardCloseCreatorFlowStepData flowStepData) throws Exception {
        // Start
        logger.info("Current step = " + TAG + " is being started.");

        // create the express message
        GiftCardCloseMessage expressMessage = new GiftCardCloseMessage(flowStepData.getCredentials(),
                flowStepData.getApplication());

        // A close always sends a zero transaction amount, whatever the step data holds. Only the
        // gift program type comes from the step data.
        Transaction transaction = new Transaction();
        transaction.setTransactionAmount(BigDecimal.ZERO);
        transaction.setGiftProgramType(flowStepData.getGiftProgramType());

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        // Attach the transaction before storing the message, so the stored message already carries
        // it.
        expressMessage.setTransaction(transaction);

        // update step data
        flowStepData.setExpressMessage(expressMessage);

        // Finished
        logger.info("Current step = " + TAG + " is finished.");
    }
}
