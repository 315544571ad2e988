/*
 * Picks the debit or the credit reversal builder step for an EMV reversal according to the payment
 * type in the step data. It runs that step with the same data and copies the step's outcome into
 * this step's status. Both builder steps are injected into fields, but only one runs per call.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * The responsibilities for this Step are: 
 * <ul>
 * <li>check if this is a Debit or Credit reversal</li>
 * <li>init required express message builder flow step</li>
 * </ul>
 */
public class EmvReversalExpressMessageSelectorFlowStep extends FlowStepBase<EmvReversalExpressMessageSelectorFlowStepData> {

	
	    private static final String TAG = EmvReversalExpressMessageSelectorFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * These fields are package-visible and left unset by the constructor.
     * EmvReversalExpressMessageSelectorFlowStep_MembersInjector assigns them, so they must be
     * injected before runStepWork is called.
     */
    @Inject
    ExpressCreditCardReversalCreatorFlowStep expressCreditCardReversalCreatorFlowStep;
    @Inject
    ExpressDebitCardReversalCreatorFlowStep expressDebitCardReversalCreatorFlowStep;
    @Inject
    public EmvReversalExpressMessageSelectorFlowStep() {
    }

    @Override
    public void runStepWork(EmvReversalExpressMessageSelectorFlowStepData stepData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");
        PaymentType paymentType = stepData.getPaymentType();
        logger.debug("Checking payment type for EMV Reversal: " + paymentType);
        
        final FlowStatusResponse flowResponse;
        // Only PaymentType.Debit takes the debit branch; every other value, including null, runs
        // the credit builder.
        if (paymentType == PaymentType.Debit) {
            expressDebitCardReversalCreatorFlowStep.runStep(stepData);
            flowResponse = expressDebitCardReversalCreatorFlowStep.getStatus();
        } else {
            expressCreditCardReversalCreatorFlowStep.runStep(stepData);
            flowResponse = expressCreditCardReversalCreatorFlowStep.getStatus();
        }
        // Status and error text are taken from the child step just run, so the caller sees the
        // child's result as this step's result. If runStep throws, these lines are skipped and the
        // exception leaves runStepWork.
        stepStatus.setStatus(flowResponse.getStatus());
        stepStatus.setErrorText(flowResponse.getErrorText());
        logger.info("Current step = " + TAG + " is finished.");
    }
}
