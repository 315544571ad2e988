package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.GiftCardUnloadMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Step used to prepare the ExpressGiftCardUnload message.
 */
class ExpressGiftCardUnloadCreatorFlowStep extends FlowStepBase<ExpressGiftCardUnloadCreatorFlowStepData> {

    /**
     * Simple class name, used as the logger name and in the start and finish messages.
     */
    private static final String TAG = ExpressGiftCardUnloadCreatorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /** Default constructor used for Dependency Injection (so it will be invoked from a component). */
    @Inject
    public ExpressGiftCardUnloadCreatorFlowStep() {}

    /**
     * Executes the work of the step.
     */
    @Override
    public void runStepWork(ExpressGiftCardUnloadCreatorFlowStepData flowStepData) throws Exception {
        // Start
        logger.info("Current step = " + TAG + " is being started.");


        // create the express message
        GiftCardUnloadMessage expressMessage = new GiftCardUnloadMessage(flowStepData.getCredentials(),
                flowStepData.getApplication());

        // An unload always sends a zero transaction amount. Unlike the other gift card steps, it
        // sets no gift program type.
        Transaction transaction = new Transaction();
        transaction.setTransactionAmount(BigDecimal.ZERO);
        // Attached before logging. The log line still reflects the final transaction, since
        // nothing changes afterwards.
        expressMessage.setTransaction(transaction);

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        // update step data
        flowStepData.setExpressMessage(expressMessage);

        // Finished
        logger.info("Current step = " + TAG + " is finished.");
    }
}
