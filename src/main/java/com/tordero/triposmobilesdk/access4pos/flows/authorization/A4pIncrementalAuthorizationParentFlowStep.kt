/*
 * Assembles the Access4Pos incremental authorization flow: request creation, then the increment
 * request to the gateway, then building the response. All three steps share one
 * A4pIncrementalAuthorizationFlowStepData, so their order in the list is the order in which they
 * hand data to one another.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.flows.FlowStep
import com.tordero.triposmobilesdk.flows.generic.IncrementalAuthorizationParentFlowStep
import javax.inject.Inject

class A4pIncrementalAuthorizationParentFlowStep @Inject constructor(private val a4pIncrementalAuthorizationRequestCreatorFlowStep: A4pIncrementalAuthorizationRequestCreatorFlowStep,
                                                                         private val a4pIncrementAuthorizationRequestFlowStep: A4pIncrementAuthorizationRequestFlowStep,
                                                                         private val authorizationResponseBuilderFlowStep: A4pIncrementalAuthorizationResponseBuilderFlowStep): IncrementalAuthorizationParentFlowStep() {

    override fun initializeSteps() {
        // A fresh list replaces any earlier one, so calling this again does not add duplicate
        // steps.
        flowSteps = ArrayList<FlowStep<*>>()
        flowSteps.add(a4pIncrementalAuthorizationRequestCreatorFlowStep)
        flowSteps.add(a4pIncrementAuthorizationRequestFlowStep)
        flowSteps.add(authorizationResponseBuilderFlowStep)
    }
}
