/*
 * Flow step that turns the shared step data into an Express return message for credit or gift card
 * payments. It picks the message class from the payment type and fills a Transaction from the
 * data's amounts, identifiers and codes. It then attaches the terminal and the transaction to the
 * message and stores the message back into the data with setExpressMessage. For any other payment
 * type the data's message is left untouched.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.express.CreditCardReturnMessage;
import com.tordero.triposmobilesdk.express.GiftCardReturnMessage;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressReturnMessageCreatorFlowStep extends FlowStepBase<ExpressReturnMessageCreatorFlowStepData> {
    private static final String TAG = ExpressReturnMessageCreatorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public ExpressReturnMessageCreatorFlowStep() {
    }


    @Override
    public void runStepWork(final ExpressReturnMessageCreatorFlowStepData data) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        final Message returnMessage;
        final PaymentType paymentType = data.getPaymentType();
        // Only Credit and GiftCard produce a message. Any other type, such as Debit, only logs and
        // leaves returnMessage null, so the block below is skipped and no exception is raised. A
        // null paymentType throws NullPointerException at this switch.
        switch (paymentType) {
            case Credit:
                returnMessage = new CreditCardReturnMessage(data.getCredentials(), data.getApplication());
                break;
            case GiftCard:
                returnMessage = new GiftCardReturnMessage(data.getCredentials(), data.getApplication());
                break;
            default:
                returnMessage = null;
                logger.info("Unsupported PaymentType found:" + paymentType);
                break;
        }

        if (returnMessage != null) {
            final Transaction returnTransaction = new Transaction();
            returnTransaction.setTransactionAmount(data.getTotalAmount());
            returnTransaction.setConvenienceFeeAmount(data.getConvenienceFeeAmount());
            returnTransaction.setTransactionID(data.getTransactionId());
            returnTransaction.setGiftProgramType(data.getGiftProgramType());
            returnTransaction.setReferenceNumber(data.getReferenceNumber());
            returnTransaction.setMarketCode(Transaction.MarketCode.getExpressMarketCode(data.getMarketCode()));
            // The indicator is a nullable Boolean, so it is checked before unboxing. Null is sent
            // as "0", and only an explicit true produces "1".
            if (data.getPinLessposConversionIndicator() != null) {
                returnTransaction.setPinLessposConversionIndicator(data.getPinLessposConversionIndicator() ? "1" : "0");
            } else {
                returnTransaction.setPinLessposConversionIndicator("0");
            }

            returnMessage.setTerminal(data.getTerminal());
            logger.debug(LoggingUtility.logInfo("Updated ", returnTransaction));
            returnMessage.setTransaction(returnTransaction);

            data.setExpressMessage(returnMessage);

            // The finish line is logged only when a message was built, so a skipped payment type
            // logs the start but not the finish.
            logger.info("Current step = " + TAG + " is finished.");
        }
    }
}
