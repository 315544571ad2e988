package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Selects and executes the EMV refund Express message flow step based on the payment type.
 */
public class EmvRefundExpressMessageSelectorFlowStep extends FlowStepBase<EmvRefundExpressMessageSelectorFlowStepData> {
    private final static String TAG = "EmvSaleExpressMessageSelectorFlowStep";
    private final static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    ExpressEbtCardRefundCreatorFlowStep expressEbtCardRefundCreatorFlowStep;

    @Inject
    ExpressCreditCardCreditCreatorFlowStep expressCreditCardCreditCreatorFlowStep;

    @Inject
    public EmvRefundExpressMessageSelectorFlowStep() { }

    /**
     * Executes the payment processing
     *
     * @param flowData      The flow data
     * @throws Exception Throws if an error occurs
     */
    @Override
    public void runStepWork(EmvRefundExpressMessageSelectorFlowStepData flowData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");
        // Only Ebt goes to the EBT refund creator. Every other payment type, including null, goes
        // to the credit creator.
        if (flowData.getPaymentType() == PaymentType.Ebt) {
            // runStepWork is called directly here, and the sub-step's status is not copied into
            // this step's status.
            expressEbtCardRefundCreatorFlowStep.runStepWork(flowData);
        } else {
            expressCreditCardCreditCreatorFlowStep.runStepWork(flowData);
        }

        logger.info("Current step = " + TAG + " is finished.");
    }
}
