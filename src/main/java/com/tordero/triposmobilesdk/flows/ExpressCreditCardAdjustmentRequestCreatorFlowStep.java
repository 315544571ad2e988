/*
 * Builds the credit card adjustment request from the flow data and stores it back on that data for
 * later steps. One Transaction gets amount, transaction ID, reference and ticket numbers, market
 * code, clerk number and shift ID, and the message then gets the terminal and that transaction.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.CreditCardAdjustmentMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressCreditCardAdjustmentRequestCreatorFlowStep extends
        FlowStepBase<ExpressCreditCardAdjustmentRequestCreatorFlowStepData> {

    private static final String TAG = ExpressCreditCardAdjustmentRequestCreatorFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public ExpressCreditCardAdjustmentRequestCreatorFlowStep() {
    }

    @Override
    public void runStepWork(ExpressCreditCardAdjustmentRequestCreatorFlowStepData data) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        CreditCardAdjustmentMessage message = new CreditCardAdjustmentMessage(data.getCredentials(), data.getApplication());

        Transaction transaction = new Transaction();

        // Each value is copied as given, with no null or zero check, unlike the authorization and
        // force steps that skip empty optional amounts.
        transaction.setTransactionAmount(data.getTransactionAmount());
        transaction.setTransactionID(data.getTransactionId());
        transaction.setReferenceNumber(data.getReferenceNumber());
        transaction.setTicketNumber(data.getTicketNumber());
        // The data holds the SDK's enums.MarketCode, and getExpressMarketCode converts it to the
        // Transaction.MarketCode type the message field takes.
        transaction.setMarketCode(Transaction.MarketCode.getExpressMarketCode((data.getMarketCode())));
        transaction.setClerkNumber(data.getClerkNumber());
        transaction.setShiftID(data.getShiftID());

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        message.setTerminal(data.getTerminal());
        message.setTransaction(transaction);

        // The message reaches later steps only through this setter on the shared data.
        data.setExpressMessage(message);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
