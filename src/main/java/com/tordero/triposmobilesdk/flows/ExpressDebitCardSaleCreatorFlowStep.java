/*
 * Builds a debit card sale request for the Express host and stores it on the step data through
 * setExpressMessage. Total, convenience fee, sales tax and commercial card customer code are
 * copied as given, while tip and cashback are added only when positive. Unlike the credit card
 * sale builder, this step sets no surcharge, healthcare block or pin-less flag.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.DebitCardSaleMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressDebitCardSaleCreatorFlowStep extends FlowStepBase<ExpressDebitCardSaleCreatorFlowStepData> {

    private static final String TAG = ExpressDebitCardSaleCreatorFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject public ExpressDebitCardSaleCreatorFlowStep() {

    }

    @Override
    public void runStepWork(ExpressDebitCardSaleCreatorFlowStepData stepData) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        DebitCardSaleMessage debitCardSaleMessage = new DebitCardSaleMessage(stepData.getCredentials(), stepData.getApplication());
        Transaction transaction = new Transaction();

        transaction.setTransactionAmount(stepData.getTotalAmount());
        transaction.setConvenienceFeeAmount(stepData.getConvenienceFeeAmount());
        transaction.setSalesTaxAmount(stepData.getSalesTaxAmount());
        transaction.setCommercialCardCustomerCode(stepData.getCommercialCardCustomerCode());

        // A null tip or one of 0.00 leaves the field unset, while a tip of 2.00 is sent.
        if (stepData.getTipAmount() != null && stepData.getTipAmount().doubleValue() > BigDecimal.ZERO.doubleValue()) {
            transaction.setTipAmount(stepData.getTipAmount());
        }

        // Cashback follows the same positive-only rule, so 0 is omitted and 20.00 is sent.
        if (stepData.getCashbackAmount() != null && stepData.getCashbackAmount().doubleValue() > BigDecimal.ZERO.doubleValue()) {
            transaction.setCashBackAmount(stepData.getCashbackAmount());
        }

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        debitCardSaleMessage.setTransaction(transaction);

        stepData.setExpressMessage(debitCardSaleMessage);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
