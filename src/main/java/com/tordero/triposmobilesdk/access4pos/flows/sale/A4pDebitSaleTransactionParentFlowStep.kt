/*
 * Defines the debit sale flow for Access4Pos on top of the generic swiped debit sale gateway flow.
 * It registers the same four A4P steps, in the same order, as the credit sale parent:
 * authorization request creator, sale request, sale response, then sale cancellation request.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale

import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationRequestCreatorFlowStep
import com.tordero.triposmobilesdk.flows.FlowStep
import com.tordero.triposmobilesdk.flows.generic.SwipedDebitSaleGatewayFlow

import javax.inject.Inject

/**
 * Parent flow step for Debit Sale request
 */
internal class A4pDebitSaleTransactionParentFlowStep @Inject constructor(
        private val a4pAuthorizationRequestCreatorFlowStep: A4pAuthorizationRequestCreatorFlowStep,
        private val a4pSaleRequestFlowStep: A4pSaleRequestFlowStep,
        private val a4pSaleResponseFlowStep: A4pSaleResponseFlowStep,
        private val a4pSaleCancellationRequestFlowStep: A4pSaleCancellationRequestFlowStep) : SwipedDebitSaleGatewayFlow() {

    /**
     * The order matches the credit sale flow, so changes to one list may need to be made in the
     * other.
     */
    override fun initializeSteps() {
        this.setFlowSteps(arrayListOf<FlowStep<*>>(a4pAuthorizationRequestCreatorFlowStep,
                a4pSaleRequestFlowStep,
                a4pSaleResponseFlowStep,
                a4pSaleCancellationRequestFlowStep))
    }
}
