/*
 * Assembles the Express swiped debit refund flow: initializeSteps fills the inherited flowSteps
 * list with four injected steps, starting with the debit return creator and ending with the
 * request sender, with message data and card building between them.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.flows.generic.SwipedDebitRefundGatewayFlow
import javax.inject.Inject

class ExpressSwipedDebitRefundParentFlowStep @Inject constructor(
    private val expressDebitCardReturnCreatorFlowStep: ExpressDebitCardReturnCreatorFlowStep,
    private val expressMessageDataProviderFlowStep: ExpressMessageDataProviderFlowStep,
    private val expressCardBuilderFlowStep: ExpressCardBuilderFlowStep,
    private val expressRequestSenderFlowStep: ExpressRequestSenderFlowStep
): SwipedDebitRefundGatewayFlow() {

    override fun initializeSteps() {
        // Assigning a new list replaces any earlier one, so calling initializeSteps again still
        // leaves exactly these four steps.
        flowSteps = arrayListOf(
            expressDebitCardReturnCreatorFlowStep,
            expressMessageDataProviderFlowStep,
            expressCardBuilderFlowStep,
            expressRequestSenderFlowStep,
        )
    }
}
