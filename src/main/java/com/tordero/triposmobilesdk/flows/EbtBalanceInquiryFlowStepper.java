/*
 * Sets the ordered list of steps for an EBT balance inquiry. The list reads the card, branches to
 * the EMV or swipe path through a selector step, and then builds the response. All three steps are
 * supplied by field injection and all share the one flow data object that the base stepper runs
 * them with.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class EbtBalanceInquiryFlowStepper extends FlowStepperBase<EbtBalanceInquiryFlowData> {
    private static Logger logger = Log4jHelper.getLogger("EbtBalanceInquiryFlowStepper");
    private static final String TAG = EbtBalanceInquiryFlowStepper.class.getSimpleName();
    /**
     * Field injection: these steps are null until the injector fills them, so initializeFlow must
     * only run after injection.
     */
    @Inject
    CardInputRetrieverFlowStep cardInputRetrieverFlowStep;
    @Inject
    EbtBalanceInquirySelectorFlowStep ebtBalanceInquirySelectorFlowStep;
    @Inject
    EbtBalanceInquiryResponseBuilderFlowStep ebtBalanceInquiryResponseBuilderFlowStep;

    @Inject
    public EbtBalanceInquiryFlowStepper() {
    }

    @Override
    public void initializeFlow(EbtBalanceInquiryFlowData input) {
        // The base initialization runs with the input before the step list is built and set.
        super.initializeFlow(input);
        logger.info("Current step = " + TAG + " is being started.");

        // A new list is built on each call, so initializing again replaces the steps instead of
        // adding to them.
        List<FlowStep> flowSteps = new ArrayList<>();

        flowSteps.add(cardInputRetrieverFlowStep); //Get card input from the reader
        flowSteps.add(ebtBalanceInquirySelectorFlowStep); //Fork to either emv or swipe steps based on the type of card used.

        // Runs after the selector's branch has finished, so the response is built from whatever
        // the EMV or swipe path left on the flow data.
        flowSteps.add(ebtBalanceInquiryResponseBuilderFlowStep);    //Build the balance inquiry response
        setFlowSteps(flowSteps);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
