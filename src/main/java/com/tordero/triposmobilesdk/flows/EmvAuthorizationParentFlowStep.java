/*
 * Groups the EMV authorization work into one parent step. It holds five injected child steps and,
 * in initializeSteps, hands them to the base class in a fixed order through setFlowSteps.
 */
package com.tordero.triposmobilesdk.flows;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Processes EMV response returned from the chip card reader.
 */
public class EmvAuthorizationParentFlowStep extends ParentFlowStepBase<EmvAuthorizationParentFlowStepData> {

    @Inject
    ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep;
    @Inject
    SurchargeFeeAmountFlowStepper surchargeFeeAmountFlowStepper;
    @Inject
    AmountVerifierFlowStep amountVerifierFlowStep;
    @Inject
    EmvPreHostProcessingFlowStep emvPreHostProcessingFlowStep;
    @Inject
    EmvAuthorizationFlowSelectorFlowStep emvAuthorizationFlowSelectorFlowStep;

    @Inject
    public EmvAuthorizationParentFlowStep() {
    }

    @Override
    public void initializeSteps() {

        // setFlowSteps gets the steps in the order they are added here, not the order the fields
        // are declared. Pre-host processing sits between the convenience fee and surcharge steps.
        // The fields are filled by member injection, so calling this before injection would put
        // nulls in the list.
        List<FlowStep> steps = new ArrayList<>();

        steps.add(convenienceFeeVerifierFlowStep);
        steps.add(emvPreHostProcessingFlowStep);
        steps.add(surchargeFeeAmountFlowStepper);
        steps.add(amountVerifierFlowStep);
        steps.add(emvAuthorizationFlowSelectorFlowStep);

        this.setFlowSteps(steps);
    }
}
