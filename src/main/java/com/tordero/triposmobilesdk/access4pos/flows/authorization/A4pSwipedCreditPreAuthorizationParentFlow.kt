/*
 * Assembles the swiped credit pre-authorization flow from four injected steps. These build the
 * request, send it, process the authorization response and handle a cancellation request. The flow
 * base class runs them from the flowSteps list.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.flows.FlowStep
import com.tordero.triposmobilesdk.flows.generic.SwipedCreditAuthorizationGatewayFlow

import javax.inject.Inject

class A4pSwipedCreditPreAuthorizationParentFlow
@Inject constructor(
    private val a4pPreAuthorizationRequestCreatorFlowStep: A4pPreAuthorizationRequestCreatorFlowStep,
    private val a4PPreAuthorizationRequestFlowStep: A4pPreAuthorizationRequestFlowStep,
    private val a4pAuthorizationResponseFlowStep: A4pAuthorizationResponseFlowStep,
    private val a4pAuthorizationCancellationRequestFlowStep: A4pAuthorizationCancellationRequestFlowStep
) : SwipedCreditAuthorizationGatewayFlow() {

    override fun initializeSteps() {
        // The list order is the run order, so the request creator must stay ahead of the sender
        // and the response handler.
        flowSteps = arrayListOf<FlowStep<*>>(
                a4pPreAuthorizationRequestCreatorFlowStep,
                a4PPreAuthorizationRequestFlowStep,
                a4pAuthorizationResponseFlowStep,
                a4pAuthorizationCancellationRequestFlowStep
        )
    }
}
