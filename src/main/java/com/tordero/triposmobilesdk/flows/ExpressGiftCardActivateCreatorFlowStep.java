/*
 * Builds a gift card activation message and leaves it on the flow data without sending it. The
 * message gets the data's credentials and application, plus a Transaction holding the data's total
 * amount and gift program type. The Transaction is logged before it is attached, and
 * setExpressMessage is the step's only output.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.GiftCardActivateMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressGiftCardActivateCreatorFlowStep
        extends FlowStepBase<ExpressGiftCardActivateCreatorFlowStepData> {

    private static final String TAG = ExpressGiftCardActivateCreatorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Constructor.
     */
    @Inject
    public ExpressGiftCardActivateCreatorFlowStep() { }

    /**
     * Runs the step work.
     *
     * @param data         the flow step data.
     * @throws Exception
     */
    @Override
    public void runStepWork(
            final ExpressGiftCardActivateCreatorFlowStepData data) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        final GiftCardActivateMessage message = new GiftCardActivateMessage(
                data.getCredentials(),
                data.getApplication());

        // Prepare the Express Transaction object.
        final Transaction transaction = new Transaction();
        // The total amount is copied as is, with no null or zero check here, unlike the surcharge
        // test in the BIN lookup step.
        transaction.setTransactionAmount(data.getTotalAmount());
        transaction.setGiftProgramType(data.getGiftProgramType());

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        message.setTransaction(transaction);

        data.setExpressMessage(message);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
