/*
 * Builds an EBT card balance inquiry request for the Express host and stores it on the step data
 * through setExpressMessage. The transaction carries a zero amount, and an Ebt block selects the
 * benefit account to query from the step's EbtType.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.EbtType;
import com.tordero.triposmobilesdk.express.Ebt;
import com.tordero.triposmobilesdk.express.EbtCardBalanceInquiryMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class ExpressEbtBalanceInquiryCreatorFlowStep extends FlowStepBase<ExpressEbtBalanceInquiryCreatorFlowStepData> {

    private static final String TAG = ExpressEbtBalanceInquiryCreatorFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject public ExpressEbtBalanceInquiryCreatorFlowStep() {

    }

    @Override
    public void runStepWork(ExpressEbtBalanceInquiryCreatorFlowStepData stepData) throws Exception {

        logger.info("Current step = " + TAG + " is being started.");

        EbtCardBalanceInquiryMessage ebtBalanceInquiryMessage = new EbtCardBalanceInquiryMessage(stepData.getCredentials(), stepData.getApplication());
        Transaction transaction = new Transaction();
        // The amount is fixed at zero instead of being read from the step data.
        transaction.setTransactionAmount(BigDecimal.ZERO);

        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        ebtBalanceInquiryMessage.setTransaction(transaction);

        Ebt ebt = new Ebt();
        // Only FoodStamps maps to the food stamp index, and any other EbtType, including null,
        // maps to CashBenefit.
        ebt.setEbtTypeIndex(stepData.getEbtType() == EbtType.FoodStamps ? Ebt.EbtTypeIndex.FoodStamp : Ebt.EbtTypeIndex.CashBenefit);

        logger.debug(LoggingUtility.logInfo("Updated ", ebt));

        // The Ebt block is attached to the message beside the transaction, not inside it.
        ebtBalanceInquiryMessage.setEbt(ebt);

        stepData.setExpressMessage(ebtBalanceInquiryMessage);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
