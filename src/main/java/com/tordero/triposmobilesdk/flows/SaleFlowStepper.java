/*
 * Assembles the sale flow from field-injected steps. initializeFlow lists them as tip retrieval,
 * card input, quick-chip processing, the sale transaction flow selector, dynamic currency
 * conversion and the response builder, then passes that list to the base class.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class SaleFlowStepper extends FlowStepperBase<SaleFlowData> {
    private static final String TAG = SaleFlowStepper.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    @Inject
    CardInputRetrieverFlowStep cardInputRetrieverFlowStep;
    @Inject
    EmvQuickChipProcessingFlowStep quickChipProcessingFlowStep;
    @Inject
    ExpressEnhancedBINLookupMessageCreatorFlowStep expressEnhancedBINLookupMessageCreatorFlowStep;
    @Inject
    DynamicCurrencyConversionFlowStep dccFlowStep;

    @Inject
    TipRetrieverFlowStep tipRetrieverFlowStep;

    @Inject
    SaleTransactionFlowSelectorFlowStep saleTransactionFlowSelectorFlowStep;

    @Inject
    SaleResponseBuilderFlowStep saleResponseBuilderFlowStep;

    /**
     * Package-private, so only code in this package, such as the injection factories, can
     * construct it.
     */
    @Inject
    SaleFlowStepper(){
    }

    @Override
    public void initializeFlow(SaleFlowData flowData) {
        // Base initialization runs first here, before the start log line, and receives the same
        // flow data.
        super.initializeFlow(flowData);
        logger.info("Current step = " + TAG +" is being started.");

        List<FlowStep> flowSteps = new ArrayList<>();
        // Tip retrieval is added before card input, and dynamic currency conversion after the flow
        // selector, so reordering this list changes which values each later step sees.
        flowSteps.add(tipRetrieverFlowStep);
        flowSteps.add(cardInputRetrieverFlowStep);
        flowSteps.add(quickChipProcessingFlowStep);
        flowSteps.add(saleTransactionFlowSelectorFlowStep);
        flowSteps.add(dccFlowStep);
        flowSteps.add(saleResponseBuilderFlowStep);

        setFlowSteps(flowSteps);
        logger.info("Current step = " + TAG + " is finished.");
    }
}
