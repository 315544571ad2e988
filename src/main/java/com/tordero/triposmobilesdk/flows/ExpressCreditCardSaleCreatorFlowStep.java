/*
 * Builds a credit card sale request for the Express host from the flow's step data and stores it
 * back on that data through setExpressMessage. Total, convenience fee, sales tax and commercial
 * card customer code are copied as given. Tip, cashback and surcharge are added only when
 * positive, and the pin-less conversion flag is written as "1" or "0". A healthcare block is
 * attached only when the healthcare total is above zero.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.CreditCardSaleMessage;
import com.tordero.triposmobilesdk.express.Healthcare;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.HealthcareUtility;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressCreditCardSaleCreatorFlowStep extends FlowStepBase<ExpressCreditCardSaleCreatorFlowStepData> {

    private static final String TAG = ExpressCreditCardSaleCreatorFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject public ExpressCreditCardSaleCreatorFlowStep() {

    }

    @Override
    public void runStepWork(ExpressCreditCardSaleCreatorFlowStepData stepData) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        // Credentials and application from the step data go into the message constructor, while
        // the transaction is filled separately and attached near the end.
        CreditCardSaleMessage creditCardSaleMessage = new CreditCardSaleMessage(stepData.getCredentials(), stepData.getApplication());
        Transaction transaction = new Transaction();

        transaction.setTransactionAmount(stepData.getTotalAmount());
        transaction.setConvenienceFeeAmount(stepData.getConvenienceFeeAmount());

        // A null or non-positive tip leaves the field unset, so a tip of 0.00 is omitted while
        // 1.50 is sent.
        if (stepData.getTipAmount() != null && stepData.getTipAmount().doubleValue() > BigDecimal.ZERO.doubleValue()) {
            transaction.setTipAmount(stepData.getTipAmount());
        }

        transaction.setCommercialCardCustomerCode(stepData.getCommercialCardCustomerCode());

        if (stepData.getCashbackAmount() != null && stepData.getCashbackAmount().doubleValue() > BigDecimal.ZERO.doubleValue()) {
            transaction.setCashBackAmount(stepData.getCashbackAmount());
        }

        if (stepData.getSurchargeFeeAmount() != null && stepData.getSurchargeFeeAmount().compareTo(BigDecimal.ZERO) > 0) {
            transaction.setSurchargeAmount(stepData.getSurchargeFeeAmount());
        }

        transaction.setSalesTaxAmount(stepData.getSalesTaxAmount());

        // A missing indicator is treated as false, so null and false both yield "0".
        if (stepData.getPinLessposConversionIndicator() != null) {
            transaction.setPinLessposConversionIndicator(stepData.getPinLessposConversionIndicator() ? "1" : "0");
        } else {
            transaction.setPinLessposConversionIndicator("0");
        }

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        if(stepData.getTotalHealthcareAmount() != null && stepData.getTotalHealthcareAmount().doubleValue() > 0) {
            Healthcare healthcare = new Healthcare();
            HealthcareUtility healthcareUtility = new HealthcareUtility();
            // The currency code's numeric value is passed as a decimal string, and a null currency
            // code would throw NullPointerException here.
            healthcareUtility.mapHealthcareDataToRequest(healthcare, stepData, creditCardSaleMessage, Integer.toString(stepData.getCurrencyCode().getValue()));
            creditCardSaleMessage.getExtendedParameters().setHealthcare(healthcare);
            logger.debug(LoggingUtility.logInfo("Updated ", healthcare));
        }

        creditCardSaleMessage.setTransaction(transaction);

        // The message is published only after the transaction and any healthcare block are
        // attached to it.
        stepData.setExpressMessage(creditCardSaleMessage);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
