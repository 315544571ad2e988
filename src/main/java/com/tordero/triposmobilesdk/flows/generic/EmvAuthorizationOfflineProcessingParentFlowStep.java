package com.tordero.triposmobilesdk.flows.generic;

import com.tordero.triposmobilesdk.flows.EmvAuthorizationFlowSelectorFlowStepData;
import com.tordero.triposmobilesdk.flows.ParentFlowStepBase;

/**
 * EMV authorization offline processing steps of the chosen gateway
 */
public abstract class EmvAuthorizationOfflineProcessingParentFlowStep extends ParentFlowStepBase<EmvAuthorizationFlowSelectorFlowStepData> {
}
