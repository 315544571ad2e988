/*
 * Defines the fixed, ordered list of child steps for an EBT balance inquiry on a chip card. The
 * steps are EMV pre-host processing, EBT type lookup, creating the express balance-inquiry
 * request, adding message data and card data, sending the request, and EMV post-host processing.
 * The list is handed to ParentFlowStepBase through setFlowSteps, which owns running the children.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class EbtEmvBalanceInquiryParentFlowStep extends ParentFlowStepBase<EbtEmvBalanceInquiryParentFlowStepData> {
    private final static String TAG = EbtEmvBalanceInquiryParentFlowStep.class.getSimpleName();
    private final static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * All seven children are field-injected, so initializeSteps has to run after injection, or the
     * list will hold null entries.
     */
    @Inject EmvPreHostProcessingFlowStep emvPreHostProcessingFlowStep;
    @Inject EbtTypeRetrieverFlowStep ebtTypeRetrieverFlowStep;
    @Inject ExpressEbtBalanceInquiryCreatorFlowStep expressEbtBalanceInquiryCreatorFlowStep;
    @Inject ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject ExpressRequestSenderFlowStep expressRequestSenderFlowStep;
    @Inject EmvPostHostProcessingFlowStep emvPostHostProcessingFlowStep;

    @Inject
    EbtEmvBalanceInquiryParentFlowStep() {
    }

    @Override
    public void initializeSteps() {
        logger.info("Current step = " + TAG + " is being started.");

        // The list keeps the order of the add calls below, so reordering them changes the order
        // handed to setFlowSteps.
        List<FlowStep<? extends FlowStepData>> flowStepArr = new ArrayList<FlowStep<? extends FlowStepData>>();
        flowStepArr.add(emvPreHostProcessingFlowStep);
        flowStepArr.add(ebtTypeRetrieverFlowStep);
        flowStepArr.add(expressEbtBalanceInquiryCreatorFlowStep);
        flowStepArr.add(expressMessageDataProviderFlowStep);
        flowStepArr.add(expressCardBuilderFlowStep);
        flowStepArr.add(expressRequestSenderFlowStep);
        flowStepArr.add(emvPostHostProcessingFlowStep);
        super.setFlowSteps(flowStepArr);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
