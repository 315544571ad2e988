package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Ebt;
import com.tordero.triposmobilesdk.express.EbtCardCreditMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Concrete implementation of the Transaction Creation step of the Ebt Card Refund transaction flow
 */
public class ExpressEbtCardRefundCreatorFlowStep extends FlowStepBase<ExpressEbtCardRefundCreatorFlowStepData> {

    private static final String TAG = "ExpressEbtCardRefundCreatorFlowStep";
    private static org.apache.logging.log4j.Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Nothing is injected, so this step depends only on the flow data passed to runStepWork.
     */
    @Inject
    public ExpressEbtCardRefundCreatorFlowStep() {
    }

    /*
     * Overrides the runStepWork method of the base class to specifically run the steps
     * of Ebt Card Refund creator
     * @param data is the data for the transaction specified in the ExpressEbtCardRefundCreatorFlowStepData interface
     */
    @Override
    public void runStepWork(ExpressEbtCardRefundCreatorFlowStepData data) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        // The message is built from the credentials and application on the flow data.
        EbtCardCreditMessage message = new EbtCardCreditMessage(data.getCredentials(), data.getApplication());

        Transaction transaction = new Transaction();
        // Amounts are copied as given, with no null or zero check at this step.
        transaction.setTransactionAmount(data.getTotalAmount());
        transaction.setConvenienceFeeAmount(data.getConvenienceFeeAmount());
        transaction.setSalesTaxAmount(data.getSalesTaxAmount());
        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        Ebt ebt = new Ebt();
        // Refunds built here always carry the FoodStamp type index.
        ebt.setEbtTypeIndex(Ebt.EbtTypeIndex.FoodStamp);
        logger.debug(LoggingUtility.logInfo("Updated ", ebt));

        message.setTransaction(transaction);
        message.setEbt(ebt);
        // The message is handed to the flow data only after the transaction and EBT parts are
        // attached, so readers of it get a complete message.
        data.setExpressMessage(message);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
