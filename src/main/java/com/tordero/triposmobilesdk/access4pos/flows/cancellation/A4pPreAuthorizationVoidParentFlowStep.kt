/*
 * Builds the pre-authorization void flow as three steps that run in list order: build the request,
 * send it, then read the reply. Each step works on the shared A4pVoidFlowData.
 */
package com.tordero.triposmobilesdk.access4pos.flows.cancellation

import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationVoidRequestCreatorFlowStep
import com.tordero.triposmobilesdk.flows.FlowStep
import com.tordero.triposmobilesdk.flows.generic.PreAuthorizationVoidGatewayFlow
import com.tordero.triposmobilesdk.flows.generic.VoidGatewayFlow

import javax.inject.Inject

class A4pPreAuthorizationVoidParentFlowStep @Inject constructor(
  private val a4pAuthorizationVoidRequestCreatorFlowStep: A4pAuthorizationVoidRequestCreatorFlowStep,
  private val a4PVoidRequestFlowStep: A4pPreAuthorizationVoidRequestFlowStep,
  private val a4pVoidResponseFlowStep: A4pPreAuthVoidResponseFlowStep
) : VoidGatewayFlow(), PreAuthorizationVoidGatewayFlow {

  override fun initializeSteps() {
    // Order matters here. The send step dereferences data.a4pAuthorizationRequest, and the
    // response step reads data.preAuthVoidResponse.
    flowSteps = arrayListOf<FlowStep<*>>(
      a4pAuthorizationVoidRequestCreatorFlowStep,
      a4PVoidRequestFlowStep,
      a4pVoidResponseFlowStep
    )
  }
}
