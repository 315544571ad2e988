/*
 * Builds a gift card balance transfer message and stores it on the flow data without sending it.
 * Like the inquiry step, it sets a Transaction with a zero amount and the data's gift program
 * type. It also attaches a source Card built from the data's three source card numbers. Both
 * objects are logged and attached before setExpressMessage, so the stored message is already
 * complete.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.GiftCardBalanceTransferMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

class ExpressGiftCardBalanceTransferCreatorFlowStep
        extends FlowStepBase<ExpressGiftCardBalanceTransferCreatorFlowStepData> {

    private static final String TAG = ExpressGiftCardBalanceTransferCreatorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Constructor.
     */
    @Inject
    public ExpressGiftCardBalanceTransferCreatorFlowStep() { }

    /**
     * Runs the step work.
     *
     * @param data         the flow step data.
     * @throws Exception
     */
    @Override
    public void runStepWork(
            final ExpressGiftCardBalanceTransferCreatorFlowStepData data) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");
        final GiftCardBalanceTransferMessage message = new GiftCardBalanceTransferMessage(
                data.getCredentials(),
                data.getApplication());

        // Prepare the Express Transaction object.
        final Transaction transaction = new Transaction();
        // Zero is fixed here as well; no amount is read from the data.
        transaction.setTransactionAmount(BigDecimal.ZERO);
        transaction.setGiftProgramType(data.getGiftProgramType());

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        message.setTransaction(transaction);


        final Card sourceCard = new Card();
        // The three source numbers map one to one onto the alternate card number fields and are
        // copied without checks, so null values pass through.
        sourceCard.setAlternateCardNumber1(data.getSourceCardNumber1());
        sourceCard.setAlternateCardNumber2(data.getSourceCardNumber2());
        sourceCard.setAlternateCardNumber3(data.getSourceCardNumber3());

        logger.debug(LoggingUtility.logInfo("Updated ", sourceCard));

        message.setCard(sourceCard);

        data.setExpressMessage(message);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
