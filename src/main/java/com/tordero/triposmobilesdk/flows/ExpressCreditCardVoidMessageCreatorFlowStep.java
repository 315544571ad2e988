/*
 * Builds a credit card void request for the Express host from the void request held in the step
 * data, then hands it back through setVoidMessage. Reference number, market code, amount and
 * transaction ID are copied from that request, and the pin-less conversion flag is written as "1"
 * or "0". The terminal from the step data is also set on the message.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.CreditCardVoidMessage;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressCreditCardVoidMessageCreatorFlowStep extends FlowStepBase<ExpressCreditCardVoidMessageCreatorFlowStepData> {

    private static final String TAG = ExpressCreditCardVoidMessageCreatorFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject ExpressCreditCardVoidMessageCreatorFlowStep() {

    }

    @Override
    public void runStepWork(ExpressCreditCardVoidMessageCreatorFlowStepData stepData) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        Message message = new CreditCardVoidMessage(stepData.getCredentials(), stepData.getApplication());
        Transaction transaction = new Transaction();

        transaction.setReferenceNumber(stepData.getVoidRequest().getReferenceNumber());
        // The request's market code is translated into the Express form by
        // Transaction.MarketCode.getExpressMarketCode before it is stored.
        transaction.setMarketCode(Transaction.MarketCode.getExpressMarketCode(stepData.getVoidRequest().getMarketCode()));
        transaction.setTransactionAmount(stepData.getVoidRequest().getTransactionAmount());
        transaction.setTransactionID(stepData.getVoidRequest().getTransactionID());

        // A null indicator counts as false and is sent as "0".
        if (stepData.getVoidRequest().getPinLessposConversionIndicator() != null){
            transaction.setPinLessposConversionIndicator(stepData.getVoidRequest().getPinLessposConversionIndicator() ? "1" : "0");
        }else{
            transaction.setPinLessposConversionIndicator("0");
        }

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        // Unlike the sale and return builders, the void message also carries the terminal from the
        // step data.
        message.setTerminal(stepData.getTerminal());        
        message.setTransaction(transaction);

        stepData.setVoidMessage(message);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
