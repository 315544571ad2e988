/*
 * Sets up a gift card balance inquiry as an ordered list of six injected flow steps.
 * initializeFlow first runs the base initialization and marks the flow data as a GiftCard payment.
 * It then registers the steps in a fixed order through setFlowSteps. The step fields are filled by
 * injection after construction, so initializeFlow must not be called before that injection is
 * done.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class GiftCardBalanceInquiryFlowStepper extends FlowStepperBase<GiftCardBalanceInquiryFlowData> {
    private static final String TAG = "GiftCardBalanceInquiryFlowStepper";
    /**
     * Shared static logger for all instances, tagged with TAG so the start and finish messages can
     * be told apart from other steppers.
     */
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    CardInputRetrieverFlowStep cardInputRetrieverFlowStep;

    @Inject
    ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;

    @Inject
    ExpressGiftCardBalanceInquiryCreatorFlowStep expressGiftCardBalanceInquiryCreatorFlowStep;

    @Inject
    GiftCardBalanceInquiryResponseBuilderFlowStep giftCardBalanceInquiryResponseBuilderFlowStep;

    @Inject
    ExpressCardBuilderFlowStep expressCardBuilderFlowStep;

    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

    /**
     * The constructor is empty, and the step fields are still null when it returns. The factory
     * fills them right after calling it.
     */
    @Inject
    GiftCardBalanceInquiryFlowStepper() {

    }

    @Override
    public void initializeFlow(GiftCardBalanceInquiryFlowData flowData) {
        // The base initialization runs before this class changes the flow data or sets the step
        // list.
        super.initializeFlow(flowData);

        logger.info("Current step = " + TAG + " is being started.");

        // The payment type is set once here, before the steps are registered, so each step reads
        // GiftCard from the shared flow data.
        flowData.setPaymentType(PaymentType.GiftCard);

        List<FlowStep> flowSteps = new ArrayList<>();

        // The card is read first, then the inquiry and message data, the Express card, and the
        // request sender, with the response builder placed last, after the sender.
        flowSteps.add(cardInputRetrieverFlowStep);
        flowSteps.add(expressGiftCardBalanceInquiryCreatorFlowStep);
        flowSteps.add(expressMessageDataProviderFlowStep);
        flowSteps.add(expressCardBuilderFlowStep);
        flowSteps.add(expressRequestSenderFlowStep);
        flowSteps.add(giftCardBalanceInquiryResponseBuilderFlowStep);

        setFlowSteps(flowSteps);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
