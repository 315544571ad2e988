/*
 * Sets up the gift card activate flow. When initialized, it runs the base initialization and
 * stamps the flow data with the GiftCard payment type. It then hands the base class a fixed
 * three-step list: card input retrieval, transaction selection and response building. The three
 * steps arrive through field injection, so the factory or members injector must set them before
 * initializeFlow is called.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * Gift card activate flow stepper. Initializes the flow for a gift card activate which in-turn
 * steers the flow
 */
public class GiftCardActivateFlowStepper extends FlowStepperBase<GiftCardActivateFlowData> {

    private static final String TAG = GiftCardActivateFlowStepper.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * These fields are package-private rather than private so the injector and factory in this
     * package can assign them directly.
     */
    @Inject
    CardInputRetrieverFlowStep cardInputRetrieverFlowStep;
    @Inject
    GiftCardActivateTransactionFlowSelectorFlowStep giftCardActivateTransactionFlowSelectorFlowStep;
    @Inject
    GiftCardActivateResponseBuilderFlowStep giftCardActivateResponseBuilderFlowStep;

    @Inject
    GiftCardActivateFlowStepper() {
    }

    /**
     * Initializes The Card flow
     *
     * @param flowData flowData
     */
    @Override
    public void initializeFlow(GiftCardActivateFlowData flowData) {
        super.initializeFlow(flowData);

        logger.info("Current step = " + TAG + " is being started.");

        flowData.setPaymentType(PaymentType.GiftCard);

        List<FlowStep> flowSteps = new ArrayList<>();
        flowSteps.add(cardInputRetrieverFlowStep);
        flowSteps.add(giftCardActivateTransactionFlowSelectorFlowStep);
        flowSteps.add(giftCardActivateResponseBuilderFlowStep);

        setFlowSteps(flowSteps);

        logger.info("Current step = " + TAG + " is finished.");
    }
}
