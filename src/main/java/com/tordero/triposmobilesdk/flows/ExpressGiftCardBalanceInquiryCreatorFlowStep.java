/*
 * Builds a gift card balance inquiry message and stores it on the flow data without sending it.
 * The message carries the data's credentials and application and a Transaction with a fixed zero
 * amount and the data's gift program type; no card is attached here. The Transaction is logged
 * before it is set on the message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.GiftCardBalanceInquiryMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

class ExpressGiftCardBalanceInquiryCreatorFlowStep
        extends FlowStepBase<ExpressGiftCardBalanceInquiryCreatorFlowStepData> {

    private static final String TAG = ExpressGiftCardBalanceInquiryCreatorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Constructor.
     */
    @Inject
    public ExpressGiftCardBalanceInquiryCreatorFlowStep() { }

    /**
     * Runs the step work.
     *
     * @param data         the flow step data.
     * @throws Exception
     */
    @Override
    public void runStepWork(
            final ExpressGiftCardBalanceInquiryCreatorFlowStepData data) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");
        final GiftCardBalanceInquiryMessage message = new GiftCardBalanceInquiryMessage(
                data.getCredentials(),
                data.getApplication());

        // Prepare the Express Transaction object.
        final Transaction transaction = new Transaction();
        // The amount is always zero for an inquiry, since the data interface offers no amount to
        // read.
        transaction.setTransactionAmount(BigDecimal.ZERO);
        transaction.setGiftProgramType(data.getGiftProgramType());

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        message.setTransaction(transaction);
        data.setExpressMessage(message);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
