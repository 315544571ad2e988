/*
 * Assembles the swiped debit refund flow for the Access4Pos gateway, with the same three steps as
 * the credit refund flow.
 */
package com.tordero.triposmobilesdk.access4pos.flows.refund

import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pSaleResponseFlowStep
import com.tordero.triposmobilesdk.flows.FlowStep
import com.tordero.triposmobilesdk.flows.generic.SwipedDebitRefundGatewayFlow

import javax.inject.Inject

class A4pDebitRefundTransactionParentFlowStep @Inject constructor(
    private val a4pRefundRequestCreatorFlowStep: A4pRefundRequestCreatorFlowStep,
    private val a4pRefundRequestFlowStep: A4pRefundRequestFlowStep,
    private val a4pSaleResponseFlowStep: A4pSaleResponseFlowStep
): SwipedDebitRefundGatewayFlow() {
    override fun initializeSteps() {
        // The step list matches the credit refund flow exactly. Only the inherited
        // SwipedDebitRefundGatewayFlow base class tells the two apart.
        setFlowSteps(arrayListOf<FlowStep<*>>(a4pRefundRequestCreatorFlowStep, a4pRefundRequestFlowStep, a4pSaleResponseFlowStep))
    }
}
