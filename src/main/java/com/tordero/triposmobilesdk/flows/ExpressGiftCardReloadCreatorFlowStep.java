package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.GiftCardReloadMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Step used to prepare a GiftCardReload message.
 */
public class ExpressGiftCardReloadCreatorFlowStep extends FlowStepBase<ExpressGiftCardReloadCreatorFlowStepData> {

    /**
     * Simple class name, used as the logger name and in the start and finish messages.
     */
    private static final String TAG = ExpressGiftCardReloadCreatorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /** Default constructor used for Dependency Injection (so it will be invoked from a component). */
    @Inject
    public ExpressGiftCardReloadCreatorFlowStep() {}

    /**
     * Executes the work of the step.
     */
    @Override
    public void runStepWork(ExpressGiftCardReloadCreatorFlowStepData flowStepData) throws Exception {
        // Start
        logger.info("Current step = " + TAG + " is being started.");

        // create the express message
        GiftCardReloadMessage expressMessage = new GiftCardReloadMessage(flowStepData.getCredentials(), flowStepData.getApplication());

        Transaction transaction = new Transaction();
        // Only the total, commercial card customer code and gift program type are set. A reload
        // carries no fee or tax amounts.
        transaction.setTransactionAmount(flowStepData.getTotalAmount());
        transaction.setCommercialCardCustomerCode(flowStepData.getCommercialCardCustomerCode());
        transaction.setGiftProgramType(flowStepData.getGiftProgramType());

        // Logging after attaching still shows every field, since all setters have already run.
        expressMessage.setTransaction(transaction);

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        // update step data
        flowStepData.setExpressMessage(expressMessage);

        // Finished
        logger.info("Current step = " + TAG + " is finished.");
    }

}
