/*
 * Builds a linked-refund gateway flow from three injected steps and fills the inherited
 * return-processing flow with them. The steps create the request, send it and handle the response.
 */
package com.tordero.triposmobilesdk.access4pos.flows.linkedRefund

import com.tordero.triposmobilesdk.flows.FlowStep
import com.tordero.triposmobilesdk.flows.generic.EmvReturnProcessingGatewayFlow

import javax.inject.Inject

internal class A4pLinkedRefundTransactionParentFlowStep @Inject constructor(
    private val a4PLinkedRefundRequestCreatorFlowStep: A4pLinkedRefundRequestCreatorFlowStep,
    private val a4pLinkedRefundRequestFlowStep: A4pLinkedRefundRequestFlowStep,
    private val a4pLinkedRefundResponseFlowStep: A4pLinkedRefundResponseFlowStep
) : EmvReturnProcessingGatewayFlow() {

    override fun initializeSteps() {
        // Replaces flowSteps with exactly these three steps, in the order creator, request,
        // response.
        flowSteps = arrayListOf<FlowStep<*>>(
            a4PLinkedRefundRequestCreatorFlowStep,
            a4pLinkedRefundRequestFlowStep,
            a4pLinkedRefundResponseFlowStep
        )

    }

}
