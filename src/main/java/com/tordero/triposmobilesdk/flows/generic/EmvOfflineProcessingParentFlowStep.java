package com.tordero.triposmobilesdk.flows.generic;

import com.tordero.triposmobilesdk.flows.EmvFlowSelectorFlowStepData;
import com.tordero.triposmobilesdk.flows.ParentFlowStepBase;

/**
 * EMV sale offline processing steps of the chosen gateway
 */
public abstract class EmvOfflineProcessingParentFlowStep extends ParentFlowStepBase<EmvFlowSelectorFlowStepData> {
}
