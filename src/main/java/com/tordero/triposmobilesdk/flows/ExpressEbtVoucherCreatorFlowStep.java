package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.express.Ebt;
import com.tordero.triposmobilesdk.express.EbtVoucherMessage;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Concrete implementation of the Transaction Creation step of the EBT Voucher sales flow
 *
 */
public class ExpressEbtVoucherCreatorFlowStep extends FlowStepBase<ExpressEbtVoucherCreatorFlowStepData> {
    /**
     * Used as the log tag and in the start and finish log lines.
     */
    private static final String TAG = "ExpressEbtVoucherCreatorFlowStep";
    private static org.apache.logging.log4j.Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public ExpressEbtVoucherCreatorFlowStep() {
    }

    /*
     * Overrides the runStepWork method of the base class to specifically run the steps
     * of Ebt Voucher sale creator
     * @param data is the data for the transaction specified in the ExpressEbtVoucherCreatorFlowStepData interface
     */
    @Override
    public void runStepWork(ExpressEbtVoucherCreatorFlowStepData data) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        // The message is built from the credentials and application on the flow data.
        EbtVoucherMessage message = new EbtVoucherMessage(data.getCredentials(), data.getApplication());

        Transaction transaction = new Transaction();
        transaction.setTransactionAmount(data.getTotalAmount());
        // The tip is copied as given; this step does no null or zero filtering.
        transaction.setTipAmount(data.getTipAmount());
        transaction.setConvenienceFeeAmount(data.getConvenienceFeeAmount());
        transaction.setSalesTaxAmount(data.getSalesTaxAmount());
        // The approval number goes on the transaction, while the voucher number goes on the EBT
        // part below.
        transaction.setApprovalNumber(data.getApprovalNumber());
        message.setTransaction(transaction);
        logger.debug(LoggingUtility.logInfo("Updated ", transaction));

        Ebt ebt = new Ebt();
        // Vouchers built here always carry the FoodStamp type index.
        ebt.setEbtTypeIndex(Ebt.EbtTypeIndex.FoodStamp);
        ebt.setVoucherNumber(data.getVoucherNumber());
        message.setEbt(ebt);
        logger.debug(LoggingUtility.logInfo("Updated ", ebt));

        // The message is stored on the flow data last, after both parts are attached.
        data.setExpressMessage(message);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
