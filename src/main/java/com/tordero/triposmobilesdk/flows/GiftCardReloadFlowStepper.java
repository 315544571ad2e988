/*
 * Sets up a gift card reload by tagging the flow as a gift card payment and handing the base
 * stepper a fixed list of six injected steps. The list holds, in order, card input, Express reload
 * request creation, message data, Express card building, request sending and response building.
 * The steps are injected into fields after construction, so initializeFlow only works once that
 * injection has happened.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class GiftCardReloadFlowStepper extends FlowStepperBase<GiftCardReloadFlowData> {

    private final static String TAG = GiftCardReloadFlowStepper.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);
    /**
     * Package-private fields let the generated members injector set them. They stay null until it
     * has.
     */
    @Inject
    CardInputRetrieverFlowStep cardInputRetrieverFlowStep;
    @Inject
    ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject
    ExpressGiftCardReloadCreatorFlowStep expressGiftCardReloadCreatorFlowStep;
    @Inject
    ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;
    @Inject
    GiftCardReloadResponseBuilderFlowStep giftCardReloadResponseBuilderFlowStep;

    @Inject
    GiftCardReloadFlowStepper() {}

    @Override
    public void initializeFlow(GiftCardReloadFlowData flowData){
        logger.info("Current step = " + TAG + " is being started.");
        // The base class is initialized before this flow's own settings are applied on top.
        super.initializeFlow(flowData);

        // The payment type is set here, before any step runs, so every step sees GiftCard.
        flowData.setPaymentType(PaymentType.GiftCard);

        // The order of this list is the order handed to setFlowSteps. The response builder comes
        // last, after the sender.
        List<FlowStep> flowSteps = new ArrayList<>();
        flowSteps.add(cardInputRetrieverFlowStep);
        flowSteps.add(expressGiftCardReloadCreatorFlowStep);
        flowSteps.add(expressMessageDataProviderFlowStep);
        flowSteps.add(expressCardBuilderFlowStep);
        flowSteps.add(expressRequestSenderFlowStep);
        flowSteps.add(giftCardReloadResponseBuilderFlowStep);

        setFlowSteps(flowSteps);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
