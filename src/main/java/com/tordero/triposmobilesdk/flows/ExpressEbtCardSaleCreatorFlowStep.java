/*
 * Builds the Express request message for an EBT card sale and stores it back on the flow's data.
 * runStepWork makes an EbtCardSaleMessage from the data's credentials and application. It fills a
 * Transaction with the total, fee, tax and commercial card customer code, and adds tip and cash
 * back only when they are positive. It then picks the EBT type, attaches the transaction and EBT
 * parts, and passes the message to setExpressMessage.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.express.Ebt;
import com.tordero.triposmobilesdk.express.EbtCardSaleMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Concrete implementation of the Transaction Creation step of the EBT card sales flow
 *
 */
public class ExpressEbtCardSaleCreatorFlowStep extends FlowStepBase<ExpressEbtCardSaleCreatorFlowStepData> {
    private static final String TAG = "ExpressEbtCardSaleCreatorFlowStep";
    private static org.apache.logging.log4j.Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public ExpressEbtCardSaleCreatorFlowStep() {
    }

    /*
     * Overrides the runStepWork method of the base class to specifically run the steps
     * of Ebt Card sale creator
     * @param data is the data for the transaction specified in the ExpressEbtCardSaleCreatorFlowStepData interface
     */
    @Override
    public void runStepWork(ExpressEbtCardSaleCreatorFlowStepData data) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        EbtCardSaleMessage message = new EbtCardSaleMessage(data.getCredentials(), data.getApplication());

        Transaction transaction = new Transaction();
        transaction.setTransactionAmount(data.getTotalAmount());
        transaction.setConvenienceFeeAmount(data.getConvenienceFeeAmount());
        transaction.setSalesTaxAmount(data.getSalesTaxAmount());
        transaction.setCommercialCardCustomerCode(data.getCommercialCardCustomerCode());
        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        // A tip is set only when it is non-null and above zero, compared as doubles. For example,
        // 1.50 is set, while null, 0.00 or a negative value leaves the tip unset.
        if (data.getTipAmount() != null && data.getTipAmount().doubleValue() > BigDecimal.ZERO.doubleValue()) {
            transaction.setTipAmount(data.getTipAmount());
        }

        // Cash back follows the same rule: 5.00 is set, and null or 0 is left out.
        if (data.getCashbackAmount() != null && data.getCashbackAmount().doubleValue() > BigDecimal.ZERO.doubleValue()) {
            transaction.setCashBackAmount(data.getCashbackAmount());
        }

        Ebt ebt = new Ebt();
        // Only EbtType.CashBenefits maps to CashBenefit; every other value, null included, falls
        // back to FoodStamp.
        ebt.setEbtTypeIndex((data.getEbtType() == EbtType.CashBenefits) ? Ebt.EbtTypeIndex.CashBenefit : Ebt.EbtTypeIndex.FoodStamp );
        logger.debug(LoggingUtility.logInfo("Updated ", ebt));

        message.setTransaction(transaction);
        message.setEbt(ebt);
        // The message is handed to the data only after its transaction and EBT parts are attached.
        data.setExpressMessage(message);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
