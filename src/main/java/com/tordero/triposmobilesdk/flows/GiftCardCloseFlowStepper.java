/*
 * Assembles the ordered list of steps for a gift-card close and hands it to the base stepper. Its
 * six step fields are injected from outside, through the factory or the members injector, before
 * initializeFlow is called. The payment type is stamped as GiftCard on the shared data before the
 * list is built.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class GiftCardCloseFlowStepper extends FlowStepperBase<GiftCardCloseFlowData> {

    private static final String TAG = "GiftCardCloseFlowStepper";
    /**
     * The logger is static, so every stepper instance shares it under this tag.
     */
    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * These fields are package-private so the injector class in the same package can assign them;
     * they stay null if the stepper is built without injection.
     */
    @Inject
    CardInputRetrieverFlowStep cardInputRetrieverFlowStep;
    @Inject
    ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject
    ExpressGiftCardCloseCreatorFlowStep expressGiftCardCloseCreatorFlowStep;
    @Inject
    ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;
    @Inject
    GiftCardCloseResponseBuilderFlowStep giftCardCloseResponseBuilderFlowStep;


    @Inject
    public GiftCardCloseFlowStepper() {
    }

    @Override
    public void initializeFlow(GiftCardCloseFlowData data) {
        // The base initialization runs first, and only then is the payment type set and the step
        // list installed.
        super.initializeFlow(data);

        logger.info("Current step = " + TAG + " is being started.");
        // Set here rather than by a step, so every step already sees GiftCard as the payment type
        // when it runs.
        data.setPaymentType(PaymentType.GiftCard);

        // The list order is the sequence given to setFlowSteps: card input first, then creation of
        // the close request, message data, the card object, sending, and last the response
        // builder.
        List<FlowStep> flowSteps = new ArrayList<>();
        flowSteps.add(cardInputRetrieverFlowStep);
        flowSteps.add(expressGiftCardCloseCreatorFlowStep);
        flowSteps.add(expressMessageDataProviderFlowStep);
        flowSteps.add(expressCardBuilderFlowStep);
        flowSteps.add(expressRequestSenderFlowStep);
        flowSteps.add(giftCardCloseResponseBuilderFlowStep);

        this.setFlowSteps(flowSteps);

        logger.info("Current step = " + TAG + " is finished.");
    }

}
