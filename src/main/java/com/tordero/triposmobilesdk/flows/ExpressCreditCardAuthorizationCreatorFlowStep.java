/*
 * Builds the credit card authorization request from the flow data and stores it there through
 * setExpressMessage. The Transaction always gets total, convenience fee, commercial card customer
 * code and sales tax, while tip and surcharge are added only when above zero. When the healthcare
 * total is above zero, HealthcareUtility fills a Healthcare block from the same data object, which
 * also serves as healthcare flow data. That block is then placed in the message's extended
 * parameters.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.CreditCardAuthorizationMessage;
import com.tordero.triposmobilesdk.express.Healthcare;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.HealthcareUtility;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressCreditCardAuthorizationCreatorFlowStep extends
        FlowStepBase<ExpressCreditCardAuthorizationCreatorFlowStepData> {

    private static final String TAG = ExpressCreditCardAuthorizationCreatorFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public ExpressCreditCardAuthorizationCreatorFlowStep() {
    }

    @Override
    public void runStepWork(ExpressCreditCardAuthorizationCreatorFlowStepData data) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        CreditCardAuthorizationMessage message = new CreditCardAuthorizationMessage(data.getCredentials(), data.getApplication());

        Transaction transaction = new Transaction();
        transaction.setTransactionAmount(data.getTotalAmount());
        transaction.setConvenienceFeeAmount(data.getConvenienceFeeAmount());

        // Tip is set only when present and positive, so null, 0.00 or a negative tip leaves the
        // field unset. The test goes through double, so a tip of 0.001 counts as above zero.
        if (data.getTipAmount() != null && data.getTipAmount().doubleValue() > BigDecimal.ZERO.doubleValue()) {
            transaction.setTipAmount(data.getTipAmount());
        }

        // Setting Card Commercial Customer Code
        transaction.setCommercialCardCustomerCode(data.getCommercialCardCustomerCode());

        // Setting Surcharge Fee Amount
        if (data.getSurchargeFeeAmount() != null
                && data.getSurchargeFeeAmount().compareTo(BigDecimal.ZERO) > 0) {
            // Reached only for a surcharge above zero. compareTo ignores scale, so 0.00 is skipped
            // the same as 0.
            transaction.setSurchargeAmount(data.getSurchargeFeeAmount());
        }

        transaction.setSalesTaxAmount(data.getSalesTaxAmount());

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        // The healthcare block is built only for a positive healthcare total; a null or zero total
        // leaves the extended parameters unchanged.
        if (data.getTotalHealthcareAmount() != null && data.getTotalHealthcareAmount().doubleValue() > 0) {
            Healthcare healthcare = new Healthcare();
            // The data is passed on as HealthcareFlowStepData, and the currency code's integer
            // value goes in as a decimal string, for example 5 becomes "5".
            new HealthcareUtility().mapHealthcareDataToRequest(healthcare, data, message,
                    Integer.toString(data.getCurrencyCode().getValue()));
            // This relies on getExtendedParameters() returning an object on a freshly built
            // message.
            message.getExtendedParameters().setHealthcare(healthcare);
            logger.debug(LoggingUtility.logInfo("Updated ", healthcare));
        }

        message.setTransaction(transaction);

        data.setExpressMessage(message);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
