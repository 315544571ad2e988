/*
 * Builds a credit-card incremental authorization request. A
 * CreditCardIncrementalAuthorizationMessage is created from the flow data's credentials and
 * application. A Transaction then gets the transaction ID, amount, reference number, ticket number
 * and a converted market code. The Transaction and the flow data's terminal are attached, and the
 * message is stored through setExpressMessage for later steps.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.CreditCardIncrementalAuthorizationMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Step used to prepare the express CreditCardIncrementalAuthorizationMessage.
 */
public class ExpressIncrementalAuthorizationMessageCreatorFlowStep extends FlowStepBase<ExpressIncrementalAuthorizationMessageCreatorFlowStepData> {

    /**
     * Simple class name, used as the logger name and in the start and finish log lines.
     */
    private static final String TAG = ExpressIncrementalAuthorizationMessageCreatorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    /** Default constructor used for Dependency Injection (so it will be invoked from a component). */
    @Inject
    ExpressIncrementalAuthorizationMessageCreatorFlowStep() {}

    /**
     * Executes the work of the step.
     */
    @Override
    public void runStepWork(ExpressIncrementalAuthorizationMessageCreatorFlowStepData flowStepData) throws Exception {
        // Start
        logger.info("Current step = " + TAG + " is being started.");

        // create the express message
        CreditCardIncrementalAuthorizationMessage expressMessage = new CreditCardIncrementalAuthorizationMessage(flowStepData.getCredentials(),
                flowStepData.getApplication());

        // ID, amount, reference and ticket number are copied as returned; this step neither checks
        // nor reformats them.
        Transaction transaction = new Transaction();
        transaction.setTransactionID(flowStepData.getTransactionId());
        transaction.setTransactionAmount(flowStepData.getTransactionAmount());
        transaction.setReferenceNumber(flowStepData.getReferenceNumber());
        transaction.setTicketNumber(flowStepData.getTicketNumber());
        // The flow data's enums.MarketCode is mapped to the Transaction.MarketCode through
        // getExpressMarketCode before it is stored.
        transaction.setMarketCode(Transaction.MarketCode.getExpressMarketCode(flowStepData.getMarketCode()));

        logger.debug(LoggingUtility.logInfo("updated ", transaction));

        expressMessage.setTransaction(transaction);
        // The terminal comes from the inherited FlowStepData getter and is set on the message, not
        // on the Transaction.
        expressMessage.setTerminal(flowStepData.getTerminal());

        // update step data
        flowStepData.setExpressMessage(expressMessage);

        // Finished
        logger.info("Current step = " + TAG + " is finished.");
    }

}
