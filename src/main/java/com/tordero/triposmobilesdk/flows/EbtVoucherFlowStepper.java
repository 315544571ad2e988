/*
 * Runs an EBT voucher transaction by arranging eight injected flow steps into a fixed ordered list
 * over one shared EbtVoucherFlowStepData. The step fields are filled by field injection before
 * initializeFlow is called. FlowStepperBase receives the list through setFlowSteps.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class EbtVoucherFlowStepper extends FlowStepperBase<EbtVoucherFlowStepData> {

    /**
     * Used both as the logger name and inside the start and finish log messages.
     */
    private static final String TAG = "EbtVoucherFlowStepper";
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject CardInputRetrieverFlowStep cardInputRetrieverFlowStep;
    @Inject ConvenienceFeeVerifierFlowStep convenienceFeeVerifierFlowStep;

    @Inject AmountVerifierFlowStep amountVerifierFlowStep;
    @Inject ExpressEbtVoucherCreatorFlowStep expressEbtVoucherCreatorFlowStep;
    @Inject ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject ExpressRequestSenderFlowStep expressRequestSenderFlowStep;
    @Inject EbtVoucherResponseBuilderFlowStep ebtVoucherResponseBuilderFlowStep;

    @Inject
    public EbtVoucherFlowStepper() {

    }

    /**
     * Calls the base initialization first, then registers the steps in a fixed order. Card input,
     * the convenience-fee check and the amount check come first. Next, voucher creation and the
     * Express message, card and request-sender steps run. The response builder is registered last.
     */
    @Override
    public void initializeFlow(EbtVoucherFlowStepData data) {
        super.initializeFlow(data);

        logger.info("Current step = " + TAG + " is being started.");

        List<FlowStep> flowSteps = new ArrayList<>();
        flowSteps.add(cardInputRetrieverFlowStep);
        flowSteps.add(convenienceFeeVerifierFlowStep);
        flowSteps.add(amountVerifierFlowStep);
        flowSteps.add(expressEbtVoucherCreatorFlowStep);
        flowSteps.add(expressMessageDataProviderFlowStep);
        flowSteps.add(expressCardBuilderFlowStep);
        flowSteps.add(expressRequestSenderFlowStep);
        flowSteps.add(ebtVoucherResponseBuilderFlowStep);
        setFlowSteps(flowSteps);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
