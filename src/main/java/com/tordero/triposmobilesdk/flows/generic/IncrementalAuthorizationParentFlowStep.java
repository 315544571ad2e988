package com.tordero.triposmobilesdk.flows.generic;

import com.tordero.triposmobilesdk.flows.IncrementalAuthorizationFlowData;
import com.tordero.triposmobilesdk.flows.ParentFlowStepBase;

/**
 * Incremental authorization steps of the chosen gateway
 */
public abstract class IncrementalAuthorizationParentFlowStep extends ParentFlowStepBase<IncrementalAuthorizationFlowData> {
}
