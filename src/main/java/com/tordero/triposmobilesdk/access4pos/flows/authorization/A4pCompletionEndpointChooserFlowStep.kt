/*
 * Declares a flow step over A4pIncrementalAuthorizationFlowStepData that is injected with the
 * completion request step and the authorization request creator step. Its step work reads nothing
 * from the data and sets no step status.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pIncrementalAuthorizationFlowStepData
import com.tordero.triposmobilesdk.flows.FlowStepBase
import javax.inject.Inject

class A4pCompletionEndpointChooserFlowStep @Inject constructor(
    private val a4pCompleteAuthorizationRequestFlowStep: A4pCompleteAuthorizationRequestFlowStep,
    private val a4pAuthorizationRequestCreatorFlowStep: A4pAuthorizationRequestCreatorFlowStep)
    : FlowStepBase<A4pIncrementalAuthorizationFlowStepData>() {

    private companion object {
        const val TAG = "A4pCompletionEndpointChooserFlowStep"
    }

    override fun runStepWork(data: A4pIncrementalAuthorizationFlowStepData?) {
    }

}
