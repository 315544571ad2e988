/*
 * Builds a credit card reversal request from the flow data and stores it back through
 * setExpressMessage. The Transaction gets total, tip, convenience fee, sales tax and a conversion
 * flag. The reversal type starts as System with no transaction ID. When host response data is
 * present, its transaction ID is added and the type becomes Full.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.CreditCardReversalMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

class ExpressCreditCardReversalCreatorFlowStep extends
        FlowStepBase<ExpressCreditCardReversalCreatorFlowStepData> {

    private static final String TAG = ExpressCreditCardReversalCreatorFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public ExpressCreditCardReversalCreatorFlowStep() {
    }

    @Override
    public void runStepWork(ExpressCreditCardReversalCreatorFlowStepData data) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        CreditCardReversalMessage message = new CreditCardReversalMessage(data.getCredentials(), data.getApplication());

        Transaction transaction = new Transaction();

        transaction.setTransactionAmount(data.getTotalAmount());
        transaction.setTipAmount(data.getTipAmount());
        transaction.setConvenienceFeeAmount(data.getConvenienceFeeAmount());
        transaction.setSalesTaxAmount(data.getSalesTaxAmount());
        // System is only the default: the host response check below overwrites it, so this line
        // has to stay before that check.
        transaction.setReversalType(Transaction.ReversalType.System);

        // A null flag is sent as "0", the same as false, and true gives "1", so this step accepts
        // a missing flag.
        if (data.getPinLessposConversionIndicator() != null) {
            transaction.setPinLessposConversionIndicator(data.getPinLessposConversionIndicator()
                    ? "1"
                    : "0");
        } else {
            transaction.setPinLessposConversionIndicator("0");
        }

        // With host response data the request names that transaction, for example ID from the host
        // response plus type Full; without it the type stays System and no ID is set.
        if (data.getHostResponseData() != null) {
            transaction.setTransactionID(data.getHostResponseData().getTransactionID());
            transaction.setReversalType(Transaction.ReversalType.Full);
        }

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        message.setTransaction(transaction);

        data.setExpressMessage(message);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
