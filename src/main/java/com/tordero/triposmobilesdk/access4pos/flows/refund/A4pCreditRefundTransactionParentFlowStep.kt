/*
 * Assembles the swiped credit refund flow for the Access4Pos gateway from three injected steps,
 * and reuses the sale flow's response step after the two refund steps.
 */
package com.tordero.triposmobilesdk.access4pos.flows.refund

import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleResponseFlowStep
import com.tordero.triposmobilesdk.flows.FlowStep
import com.tordero.triposmobilesdk.flows.generic.SwipedCreditRefundGatewayFlow

import javax.inject.Inject

class A4pCreditRefundTransactionParentFlowStep @Inject constructor(
    private val a4pRefundRequestCreatorFlowStep: A4pRefundRequestCreatorFlowStep,
    private val a4pRefundRequestFlowStep: A4pRefundRequestFlowStep,
    private val a4pSaleResponseFlowStep: A4pSaleResponseFlowStep
): SwipedCreditRefundGatewayFlow() {
    override fun initializeSteps() {
        // The request step sends data.a4pAuthorizationRequest and stores completionResponse, so it
        // sits between the creator step and the response step.
        setFlowSteps(arrayListOf<FlowStep<*>>(a4pRefundRequestCreatorFlowStep, a4pRefundRequestFlowStep, a4pSaleResponseFlowStep))
    }
}
