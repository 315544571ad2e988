package com.tordero.triposmobilesdk.flows.generic;

import com.tordero.triposmobilesdk.flows.AuthorizationCompletionFlowData;
import com.tordero.triposmobilesdk.flows.ParentFlowStepBase;

/**
 * Authorization completion steps of the chosen gateway
 */
public abstract class AuthorizationCompletionParentFlowStep extends ParentFlowStepBase<AuthorizationCompletionFlowData> {
}
