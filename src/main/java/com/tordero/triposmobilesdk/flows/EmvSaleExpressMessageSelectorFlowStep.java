/*
 * Picks which Express sale-creator step builds the host message for an EMV sale, then adopts that
 * step's outcome as its own. A Debit sale first passes through the EMV processor held in the step
 * data, which may change the payment type. The type is then read again and sent to the debit, EBT
 * or credit creator. The chosen child step works on the same step data object, and its status,
 * error text and exception are copied into this step's status when it returns.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.CvmPerformed;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.EnumSet;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * This flow step will select the correct Express flow to run for an EMV transaction. This flow step will convert
 * EMV Debit transactions to Credit, if they cannot be processed as EMV Debit.
 */
public class EmvSaleExpressMessageSelectorFlowStep extends FlowStepBase<EmvSaleExpressMessageSelectorFlowStepData> {
    private static final String TAG = "EmvSaleExpressMessageSelectorFlowStep";
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public EmvSaleExpressMessageSelectorFlowStep(){}

    /**
     * The three creator steps are set by field injection after the empty constructor runs, so they
     * are null until the injector has filled them; runStepWork dereferences whichever one it
     * picks.
     */
    @Inject
    ExpressCreditCardSaleCreatorFlowStep expressCreditCardSaleCreatorFlowStep;
    @Inject
    ExpressDebitCardSaleCreatorFlowStep expressDebitCardSaleCreatorFlowStep;
    @Inject
    ExpressEbtCardSaleCreatorFlowStep expressEbtCardSaleCreatorFlowStep;

    @Override
    public void runStepWork(EmvSaleExpressMessageSelectorFlowStepData flowStepData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        PaymentType paymentType = flowStepData.getPaymentType();
        logger.debug("Checking payment type for EMV Sale: " + paymentType);

        EmvProcessor emvProcessor = flowStepData.getEmvProcessor();

        // Only Debit goes through the processor's check; Credit, EBT and any other type are routed
        // as they arrived.
        if (paymentType == PaymentType.Debit) {
            emvProcessor.checkIfDebitNeedsToBeCredit(flowStepData);
            // Re-read the type instead of reusing the local copy, because the check works on the
            // shared step data. For example, a Debit sale that the check moves to Credit is then
            // sent to the credit creator below.
            paymentType = flowStepData.getPaymentType();
        }

        FlowStatusResponse flowStatusResponse;
        if (paymentType == PaymentType.Debit) {
            expressDebitCardSaleCreatorFlowStep.runStep(flowStepData);
            flowStatusResponse = expressDebitCardSaleCreatorFlowStep.getStatus();
        } else if (paymentType == PaymentType.Ebt) {
            expressEbtCardSaleCreatorFlowStep.runStep(flowStepData);
            flowStatusResponse = expressEbtCardSaleCreatorFlowStep.getStatus();
        } else {
            // Anything that is neither Debit nor EBT falls through to the credit creator. This
            // includes a null payment type, because these are reference comparisons and do not
            // throw.
            expressCreditCardSaleCreatorFlowStep.runStep(flowStepData);
            flowStatusResponse = expressCreditCardSaleCreatorFlowStep.getStatus();
        }

        // Copy the child's result field by field so the parent flow sees whatever outcome the
        // chosen creator reported.
        stepStatus.setStatus(flowStatusResponse.getStatus());
        stepStatus.setErrorText(flowStatusResponse.getErrorText());
        stepStatus.setException(flowStatusResponse.getException());

        logger.info("Current step = " + TAG + " is finished.");
    }

    /**
     *  This method checks to see if an EMV Debit transaction should be switched to credit.  If credit should be used, it
     *  sets the payment type to credit.
     * @param flowStepData flow step data
     */
    private void checkIfDebitNeedsToBeCredit(EmvSaleExpressMessageSelectorFlowStepData flowStepData) {

        EnumSet<CvmPerformed> cvmsPerformed = flowStepData.getCvmPerformed();
        logger.debug("CVM Performed:" + cvmsPerformed);
        if (!cvmsPerformed.contains(CvmPerformed.OfflinePin) && !cvmsPerformed.contains(CvmPerformed.OnlinePin)) {
            logger.debug("CVM is not Offline or Online PIN, switching to credit.");
            flowStepData.setPaymentType(PaymentType.Credit);
        }
        if (cvmsPerformed.contains(CvmPerformed.OnlinePin) &&
                (StringUtils.isEmpty(flowStepData.getPinBlock()) || StringUtils.isEmpty(flowStepData.getKeySerialNumber()))) {
            logger.debug("The PIN block or KSN is not present, switching to credit.");
            flowStepData.setPaymentType(PaymentType.Credit);
            flowStepData.setPinBlock(null);
            flowStepData.setKeySerialNumber(null);
        }
    }
}
