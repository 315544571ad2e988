/*
 * Builds a debit card reversal request for the Express host and stores it on the step data through
 * setExpressMessage. Total, tip, convenience fee and sales tax are copied in, and the reversal
 * type depends on whether a host response is present.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.DebitCardReversalMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

class ExpressDebitCardReversalCreatorFlowStep extends FlowStepBase<ExpressDebitCardReversalCreatorFlowStepData> {

    private static final String TAG = ExpressDebitCardReversalCreatorFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject public ExpressDebitCardReversalCreatorFlowStep() {

    }

    @Override
    public void runStepWork(ExpressDebitCardReversalCreatorFlowStepData stepData) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        DebitCardReversalMessage message = new DebitCardReversalMessage(stepData.getCredentials(), stepData.getApplication());
        Transaction transaction = new Transaction();

        transaction.setTransactionAmount(stepData.getTotalAmount());
        // Unlike the sale steps, the tip is copied even when it is null or zero.
        transaction.setTipAmount(stepData.getTipAmount());
        transaction.setConvenienceFeeAmount(stepData.getConvenienceFeeAmount());
        transaction.setSalesTaxAmount(stepData.getSalesTaxAmount());
        // System is the default type, kept when no host response is available.
        transaction.setReversalType(Transaction.ReversalType.System);

        // With a host response, its transaction ID is copied and the type becomes Full, which
        // works only because this check comes after the System default.
        if (stepData.getHostResponseData() != null) {
            transaction.setTransactionID(stepData.getHostResponseData().getTransactionID());
            transaction.setReversalType(Transaction.ReversalType.Full);
        }

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        message.setTransaction(transaction);

        stepData.setExpressMessage(message);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
