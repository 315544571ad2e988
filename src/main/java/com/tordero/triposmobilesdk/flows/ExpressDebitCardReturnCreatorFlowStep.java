/*
 * Builds a debit card return request for the Express host and stores it on the step data through
 * setExpressMessage. Only three amounts are copied into the transaction, the total, convenience
 * fee and sales tax, with no tip, cashback or other conditional fields.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.DebitCardReturnMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressDebitCardReturnCreatorFlowStep extends FlowStepBase<ExpressDebitCardReturnCreatorFlowStepData> {

    private static final String TAG = ExpressDebitCardReturnCreatorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject public ExpressDebitCardReturnCreatorFlowStep() {

    }

    @Override
    public void runStepWork(final ExpressDebitCardReturnCreatorFlowStepData stepData) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        DebitCardReturnMessage debitCardReturnMessage = new DebitCardReturnMessage(stepData.getCredentials(), stepData.getApplication());
        Transaction transaction = new Transaction();

        // The amounts are passed to the transaction without any null or sign check.
        transaction.setTransactionAmount(stepData.getTotalAmount());
        transaction.setConvenienceFeeAmount(stepData.getConvenienceFeeAmount());
        transaction.setSalesTaxAmount(stepData.getSalesTaxAmount());

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        debitCardReturnMessage.setTransaction(transaction);

        // The message is stored only after its transaction is attached, so the step data holds a
        // complete request.
        stepData.setExpressMessage(debitCardReturnMessage);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
