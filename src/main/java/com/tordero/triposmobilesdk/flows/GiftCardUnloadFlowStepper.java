/*
 * Sets up the step list for a gift card unload. Dagger fills the six step fields after
 * construction. initializeFlow runs the base setup, marks the payment as a gift card, and hands
 * the steps to the base class in the order they must run.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class GiftCardUnloadFlowStepper extends FlowStepperBase<GiftCardUnloadFlowData> {

    private static final String TAG = GiftCardUnloadFlowStepper.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    public GiftCardUnloadFlowStepper() { }

    @Inject
    CardInputRetrieverFlowStep cardInputRetrieverFlowStep;

    @Inject
    ExpressGiftCardUnloadCreatorFlowStep expressGiftCardUnloadCreatorFlowStep;

    @Inject
    ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;

    @Inject
    ExpressCardBuilderFlowStep expressCardBuilderFlowStep;

    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

    @Inject
    GiftCardUnloadResponseBuilderFlowStep giftCardUnloadResponseBuilderFlowStep;

    @Override
    public void initializeFlow(final GiftCardUnloadFlowData flowData) {
        super.initializeFlow(flowData);
        logger.info("Current step = " + TAG + " is being started.");
        // Set before any step runs, so every step sees GiftCard as the payment type.
        flowData.setPaymentType(PaymentType.GiftCard);

        // Order matters. Card data is read first, then the Express request is created, filled with
        // message and card data, and sent, and finally the reply is turned into the response.
        List<FlowStep> list = new ArrayList<>();

        list.add(cardInputRetrieverFlowStep);
        list.add(expressGiftCardUnloadCreatorFlowStep);
        list.add(expressMessageDataProviderFlowStep);
        list.add(expressCardBuilderFlowStep);
        list.add(expressRequestSenderFlowStep);
        list.add(giftCardUnloadResponseBuilderFlowStep);

        setFlowSteps(list);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
