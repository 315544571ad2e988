/*
 * Builds the transaction setup request and stores it in the flow data as the express message. A
 * Transaction carries the amount, the reference number, the market code converted by
 * Transaction.MarketCode.getExpressMarketCode, and the partial approval and duplicate override
 * flags. A TransactionSetup carries the setup method, the return URL and the CVV requirement. Both
 * are attached, together with the terminal, to a TransactionSetupMessage built from the data's
 * credentials and application.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Express;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.express.TransactionSetup;
import com.tordero.triposmobilesdk.express.TransactionSetupMessage;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

class ExpressTransactionSetupMessageCreatorFlowStep extends FlowStepBase<ExpressTransactionSetupMessageCreatorFlowStepData> {

  private static Logger logger = Log4jHelper.getLogger("ExpressTransactionSetupMessageCreatorFlowStep");

  @Inject
  public ExpressTransactionSetupMessageCreatorFlowStep() {
    //Purposely blank
  }

  @Override
  public void runStepWork( ExpressTransactionSetupMessageCreatorFlowStepData data ) throws Exception
  {
    logger.debug("TransactionSetup message is being created.");
    TransactionSetupMessage transactionSetupMessage = new TransactionSetupMessage( data.getCredentials( ), data.getApplication( ) );

    //create the Transaction object
    Transaction transaction = new Transaction( );
    transaction.setTransactionAmount( data.getTransactionAmount( ) );
    transaction.setReferenceNumber( data.getReferenceNumber( ) );
    transaction.setMarketCode( Transaction.MarketCode.getExpressMarketCode( data.getMarketCode( ) ) );
    //Set TransactionFlags
    transaction.setPartialApprovedFlag( data.isPartialApprovalAllowed( ) ? Express.BooleanType.True : Express.BooleanType.False );
    transaction.setDuplicateOverrideFlag( data.areDuplicateTransactionsAllowed( ) ? Express.BooleanType.True : Express.BooleanType.False );
    //Add Transaction object to transactionSetupMessage
    transactionSetupMessage.setTransaction( transaction );

    transactionSetupMessage.setTerminal( data.getTerminal( ) );

    //Create TransactionSetup object
    TransactionSetup transactionSetup = new TransactionSetup( );
    //Set TransactionSetup details
    transactionSetup.setTransactionSetupMethod( data.getTransactionSetupMethod( ) );
    transactionSetup.setReturnURL( data.getReturnURL( ) );
    // Auto return and embedded are always set to True here, whatever the flow data holds; only the
    // CVV requirement comes from the data.
    transactionSetup.setAutoReturn( Express.BooleanType.True );
    transactionSetup.setEmbedded( Express.BooleanType.True );
    transactionSetup.setCVVRequired( data.isCvvRequired( ) ? Express.BooleanType.True : Express.BooleanType.False );
    //Add TransactionSetup object to transactionSetupMessage
    transactionSetupMessage.setTransactionSetup( transactionSetup );

    // Stored last, after every part has been attached, so the stored message is complete.
    data.setExpressMessage( transactionSetupMessage );
  }
}
