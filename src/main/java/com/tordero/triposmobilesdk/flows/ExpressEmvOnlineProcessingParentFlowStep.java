/*
 * Online EMV parent step that collects six injected child steps into one ordered list and hands it
 * to its base class through setFlowSteps.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.flows.generic.EmvOnlineProcessingParentFlowStep;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ExpressEmvOnlineProcessingParentFlowStep
        extends EmvOnlineProcessingParentFlowStep {


    /**
     * The order of these field declarations does not matter; only the order in initializeSteps
     * defines the list.
     */
    @Inject
    EmvGenAC2StoreAndForwardFlowSelectorFlowStep emvGenAC2StoreAndForwardFlowSelectorFlowStep;
    @Inject
    EmvPostHostProcessingFlowStep emvPostHostProcessingFlowStep;
    @Inject
    EmvSaleExpressMessageSelectorFlowStep emvSaleExpressMessageSelectorFlowStep;
    @Inject
    ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject
    ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject
    StoreAndForwardFlowSelectorFlowStep storeAndForwardFlowSelectorFlowStep;
    @Inject
    public ExpressEmvOnlineProcessingParentFlowStep() {

    }


    /**
     * All six fields must be injected first, or null entries are added. The list starts with the
     * sale message selector and ends with post-host processing, then the GenAC2 store-and-forward
     * selector.
     */
    @Override
    public void initializeSteps() {
        List<FlowStep> flowSteps=new ArrayList<>();
        flowSteps.add(emvSaleExpressMessageSelectorFlowStep);
        flowSteps.add(expressMessageDataProviderFlowStep);
        flowSteps.add(expressCardBuilderFlowStep);
        flowSteps.add(storeAndForwardFlowSelectorFlowStep);
        flowSteps.add(emvPostHostProcessingFlowStep);
        flowSteps.add(emvGenAC2StoreAndForwardFlowSelectorFlowStep);

        setFlowSteps(flowSteps);
    }


}
