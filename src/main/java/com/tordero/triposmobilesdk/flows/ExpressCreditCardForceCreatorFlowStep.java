/*
 * Builds the credit card force request from the flow data and stores it back through
 * setExpressMessage. The Transaction gets total, tip, convenience fee and sales tax as given, and
 * cashback only when it is above zero.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.CreditCardForceMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressCreditCardForceCreatorFlowStep extends
        FlowStepBase<ExpressCreditCardForceCreatorFlowStepData> {

    private static final String TAG = ExpressCreditCardForceCreatorFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public ExpressCreditCardForceCreatorFlowStep() {
    }

    @Override
    public void runStepWork(ExpressCreditCardForceCreatorFlowStepData data) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        CreditCardForceMessage message = new CreditCardForceMessage(data.getCredentials(), data.getApplication());

        Transaction transaction = new Transaction();

        transaction.setTransactionAmount(data.getTotalAmount());
        // Tip is copied even when it is null or zero, unlike cashback below and unlike the
        // authorization step.
        transaction.setTipAmount(data.getTipAmount());
        // Null, 0.00 or negative cashback leaves the field unset. The comparison uses double, so
        // 0.001 passes.
        if (data.getCashbackAmount() != null && data.getCashbackAmount().doubleValue() > BigDecimal.ZERO.doubleValue()) {
            transaction.setCashBackAmount(data.getCashbackAmount());
        }
        transaction.setConvenienceFeeAmount(data.getConvenienceFeeAmount());
        transaction.setSalesTaxAmount(data.getSalesTaxAmount());

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        message.setTransaction(transaction);

        data.setExpressMessage(message);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
