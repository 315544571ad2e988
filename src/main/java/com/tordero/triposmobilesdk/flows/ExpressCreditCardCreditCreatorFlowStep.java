/*
 * Builds the credit card credit request with total, convenience fee, sales tax and a PIN-less POS
 * conversion flag, and stores it on the flow data through setExpressMessage.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.CreditCardCreditMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressCreditCardCreditCreatorFlowStep extends FlowStepBase<ExpressCreditCardCreditCreatorFlowStepData>{

    private static final String TAG = ExpressCreditCardCreditCreatorFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public ExpressCreditCardCreditCreatorFlowStep() {
    }

    @Override
    public void runStepWork(ExpressCreditCardCreditCreatorFlowStepData data) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        CreditCardCreditMessage message = new CreditCardCreditMessage(data.getCredentials(), data.getApplication());

        Transaction transaction = new Transaction();

        transaction.setTransactionAmount(data.getTotalAmount());
        transaction.setConvenienceFeeAmount(data.getConvenienceFeeAmount());
        transaction.setSalesTaxAmount(data.getSalesTaxAmount());
        // The flag is sent as the string "1" for true and "0" for false. The ternary unboxes the
        // Boolean, so the data must supply a non-null value here, whereas the reversal step maps
        // null to "0".
        transaction.setPinLessposConversionIndicator(data.getPinLessposConversionIndicator()
                ? "1"
                : "0");

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        message.setTransaction(transaction);

        // Later steps get the message only through this setter.
        data.setExpressMessage(message);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
