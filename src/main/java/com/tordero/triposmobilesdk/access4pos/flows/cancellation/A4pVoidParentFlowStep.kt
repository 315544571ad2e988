/*
 * Builds the plain void flow as two steps run in order: send the cancellation, then turn the
 * stored reply into the transaction result.
 */
package com.tordero.triposmobilesdk.access4pos.flows.cancellation

import com.tordero.triposmobilesdk.flows.FlowStep
import com.tordero.triposmobilesdk.flows.generic.VoidGatewayFlow

import javax.inject.Inject

class A4pVoidParentFlowStep @Inject constructor(
  private val a4PVoidRequestFlowStep: A4pVoidRequestFlowStep,
  private val a4pVoidResponseFlowStep: A4pVoidResponseFlowStep
) : VoidGatewayFlow() {

  override fun initializeSteps() {
    flowSteps = arrayListOf<FlowStep<*>>(a4PVoidRequestFlowStep, a4pVoidResponseFlowStep)
  }
}
