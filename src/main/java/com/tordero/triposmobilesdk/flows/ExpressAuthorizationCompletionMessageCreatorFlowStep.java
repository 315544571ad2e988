/*
 * Turns the amounts, identifiers and flags from its flow step data into a
 * CreditCardAuthorizationCompletionMessage and hands the message back through setExpressMessage.
 * runStepWork builds the message from the credentials and application, then fills a new
 * Transaction and attaches it, together with the terminal. Values are copied as the data interface
 * returns them, with no checks or defaults applied here. The step's only output is the message
 * written back to the data.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.CreditCardAuthorizationCompletionMessage;
import com.tordero.triposmobilesdk.express.Express;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Creates an Express authorization completion message from the flow step data.
 */
public class ExpressAuthorizationCompletionMessageCreatorFlowStep extends
    FlowStepBase<ExpressAuthorizationCompletionMessageCreatorFlowStepData> {

  /**
   * Used only to name the step in the start and finish log lines.
   */
  private static final String TAG = ExpressAuthorizationCompletionMessageCreatorFlowStep.class
      .getSimpleName();
  private static Logger logger = Log4jHelper
      .getLogger(ExpressAuthorizationCompletionMessageCreatorFlowStep.class.getSimpleName());

  /**
   * No dependencies, so Dagger can build it through the no-argument factory.
   */
  @Inject
  public ExpressAuthorizationCompletionMessageCreatorFlowStep() {
    super();
  }

  @Override
  public void runStepWork(
      ExpressAuthorizationCompletionMessageCreatorFlowStepData flowStepData)
      throws Exception {
    logger.info("Current step = " + TAG + " is being started.");
    CreditCardAuthorizationCompletionMessage completionMessage = new CreditCardAuthorizationCompletionMessage(
        flowStepData.getCredentials(), flowStepData.getApplication());

    Transaction transaction = new Transaction();
    transaction.setTransactionID(flowStepData.getTransactionId());
    transaction.setTransactionAmount(flowStepData.getTransactionAmount());
    transaction.setTipAmount(flowStepData.getTipAmount());
    transaction.setCommercialCardCustomerCode(flowStepData.getCommercialCardCustomerCode());
    transaction.setSalesTaxAmount(flowStepData.getSalesTaxAmount());
    // Maps each Java boolean onto the Express enum. For example, isPartialApprovalAllowed()
    // returning false gives Express.BooleanType.False.
    transaction.setPartialApprovedFlag(
        flowStepData.isPartialApprovalAllowed() ? Express.BooleanType.True : Express.BooleanType.False);
    transaction.setDuplicateOverrideFlag(
        flowStepData.areDuplicateTransactionsAllowed() ? Express.BooleanType.True
            : Express.BooleanType.False);
    // Logs the transaction at debug level after every field is set but before it is attached to
    // the message.
    logger.debug(LoggingUtility.logInfo("Updated ", transaction));

    completionMessage.setTerminal(flowStepData.getTerminal());
    completionMessage.setTransaction(transaction);

    // runStepWork returns nothing, so this setter is the only way the built message reaches the
    // rest of the flow.
    flowStepData.setExpressMessage(completionMessage);
    logger.info("Current step = " + TAG + " is finished.");
  }
}
