/*
 * Builds the ordered step list for a gift card balance transfer. Step objects arrive through field
 * injection, and initializeFlow marks the flow data as a gift card payment before fixing the step
 * order. The order is card input retrieval, balance transfer creation, message data, card
 * building, request sending and response building. The response builder comes last and reads the
 * Express and host response values from the shared flow data.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class GiftCardBalanceTransferFlowStepper extends FlowStepperBase<GiftCardBalanceTransferFlowData> {
	private static final String TAG = GiftCardBalanceTransferFlowStepper.class.getSimpleName();
	private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * These fields are package-private, not private, because
     * GiftCardBalanceTransferFlowStepper_MembersInjector assigns them directly. They are still
     * null inside the constructor and are filled only after it returns.
     */
    @Inject CardInputRetrieverFlowStep cardInputRetrieverFlowStep;
    @Inject ExpressGiftCardBalanceTransferCreatorFlowStep expressGiftCardBalanceTransferCreatorFlowStep;
    @Inject ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject ExpressRequestSenderFlowStep expressRequestSenderFlowStep;
    @Inject GiftCardBalanceTransferResponseBuilderFlowStep giftCardBalanceTransferResponseBuilderFlowStep;

	/**
	 * The empty injectable constructor lets the factory create the instance before any step fields
	 * are set.
	 */
	@Inject
	public GiftCardBalanceTransferFlowStepper() {
	}
	
	@Override
	public void initializeFlow(GiftCardBalanceTransferFlowData data) {
		// The base class is initialized before the payment type and steps are set on this flow.
		super.initializeFlow(data);
        logger.info("Current step = " + TAG + " is being started.");
        // The payment type is set on the shared data here, so every later step sees GiftCard.
        data.setPaymentType(PaymentType.GiftCard);

		// The list order is the order the steps run in. Moving the response builder earlier would
		// make it read the response values before they are filled.
		List<FlowStep> flowSteps = new ArrayList<>();
		flowSteps.add(cardInputRetrieverFlowStep);
		flowSteps.add(expressGiftCardBalanceTransferCreatorFlowStep);
        flowSteps.add(expressMessageDataProviderFlowStep);
        flowSteps.add(expressCardBuilderFlowStep);
        flowSteps.add(expressRequestSenderFlowStep);
        flowSteps.add(giftCardBalanceTransferResponseBuilderFlowStep);
		this.setFlowSteps(flowSteps);

        logger.info("Current step = " + TAG + " is finished.");
	}
}
