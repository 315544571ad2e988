/*
 * Groups the three Access4Pos authorization-completion steps under the generic completion parent
 * and fixes their order: request creation, then the completion request, then response building.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.flows.FlowStep
import com.tordero.triposmobilesdk.flows.generic.AuthorizationCompletionParentFlowStep
import javax.inject.Inject

class A4pAuthorizationCompletionParentFlowStep @Inject constructor(
    private val a4pAuthorizationCompletionRequestCreatorFlowStep: A4pAuthorizationCompletionRequestCreatorFlowStep,
    private val a4pCompleteAuthorizationRequestFlowStep: A4pCompleteAuthorizationRequestFlowStep,
    private val a4pCompleteAuthorizationResponseBuilderFlowStep: A4pCompleteAuthorizationResponseBuilderFlowStep
) : AuthorizationCompletionParentFlowStep() {
    override fun initializeSteps() {
        // Assigning a new list on each call means repeated initialization never adds a step twice.
        flowSteps = ArrayList<FlowStep<*>>()
        (flowSteps as ArrayList<FlowStep<*>>).add(a4pAuthorizationCompletionRequestCreatorFlowStep)
        (flowSteps as ArrayList<FlowStep<*>>).add(a4pCompleteAuthorizationRequestFlowStep)
        (flowSteps as ArrayList<FlowStep<*>>).add(a4pCompleteAuthorizationResponseBuilderFlowStep)
    }
}
