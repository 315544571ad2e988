package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.GiftCardCreditMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Step used to prepare a GiftCardCredit message.
 */
public class ExpressGiftCardCreditCreatorFlowStep extends FlowStepBase<ExpressGiftCardCreditCreatorFlowStepData> {

    /**
     * Simple class name, used as the logger name and in the start and finish messages.
     */
    private static final String TAG = ExpressGiftCardCreditCreatorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /** Default constructor used for Dependency Injection (so it will be invoked from a component). */
    @Inject
    public ExpressGiftCardCreditCreatorFlowStep() {}

    /**
     * Executes the work of the step.
     */
    @Override
    public void runStepWork(ExpressGiftCardCreditCreatorFlowStepData flowStepData) throws Exception {
        // Start
        logger.info("Current step = " + TAG + " is being started.");

        // create the express message
        GiftCardCreditMessage expressMessage = new GiftCardCreditMessage(flowStepData.getCredentials(),
                flowStepData.getApplication());

        // Amounts are copied as given, with no null check or defaulting. The total goes in as the
        // transaction amount.
        Transaction transaction = new Transaction();
        transaction.setTransactionAmount(flowStepData.getTotalAmount());
        transaction.setConvenienceFeeAmount(flowStepData.getConvenienceFeeAmount());
        transaction.setSalesTaxAmount(flowStepData.getSalesTaxAmount());
        transaction.setGiftProgramType(flowStepData.getGiftProgramType());

        // Logged only after every field has been set.
        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        // The transaction is attached before the message is stored into the step data.
        expressMessage.setTransaction(transaction);

        // update step data
        flowStepData.setExpressMessage(expressMessage);

        // Finished
        logger.info("Current step = " + TAG + " is finished.");
    }
}
