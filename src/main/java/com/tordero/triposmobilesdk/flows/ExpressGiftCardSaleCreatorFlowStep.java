/*
 * Builds the gift-card sale request. Credentials and application from the flow data create a
 * GiftCardSaleMessage. A Transaction is then filled with the total, convenience fee, gift program
 * type and an optional tip. The message goes back through setExpressMessage for later steps to
 * read.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.GiftCardSaleMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Step used to prepare a GiftCardSale message.
 */
public class ExpressGiftCardSaleCreatorFlowStep extends FlowStepBase<ExpressGiftCardSaleCreatorFlowStepData> {

    /**
     * Simple class name, used as the logger name and in the start and finish log lines.
     */
    private static final String TAG = ExpressGiftCardSaleCreatorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /** Default constructor used for Dependency Injection (so it will be invoked from a component). */
    @Inject
    public ExpressGiftCardSaleCreatorFlowStep() {}

    /**
     * Executes the work of the step.
     */
    @Override
    public void runStepWork(ExpressGiftCardSaleCreatorFlowStepData flowStepData) throws Exception {
        // Start
        logger.info("Current step = " + TAG + " is being started.");

        // create the express message
        GiftCardSaleMessage expressMessage = new GiftCardSaleMessage(flowStepData.getCredentials(), flowStepData.getApplication());

        Transaction transaction = new Transaction();

        // Total and convenience fee are passed through as returned, with no rounding or validation
        // in this step.
        transaction.setTransactionAmount(flowStepData.getTotalAmount());
        transaction.setConvenienceFeeAmount(flowStepData.getConvenienceFeeAmount());
        transaction.setGiftProgramType(flowStepData.getGiftProgramType());
        // The tip is copied only when it is present and greater than zero, compared as doubles.
        // For example, a 2.50 tip is set, while null, 0.00 or -1.00 leave the Transaction's tip
        // unset.
        if(flowStepData.getTipAmount() != null && flowStepData.getTipAmount().doubleValue() > BigDecimal.ZERO.doubleValue()) {
            transaction.setTipAmount(flowStepData.getTipAmount());
        }

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        // The logged Transaction is the same object attached here, so it already holds every field
        // set above.
        expressMessage.setTransaction(transaction);

        // update step data
        flowStepData.setExpressMessage(expressMessage);

        // Finished
        logger.info("Current step = " + TAG + " is finished.");
    }
}
