/*
 * Assembles the Express swiped debit sale flow: initializeSteps fills the inherited flowSteps list
 * with four injected steps, starting with the debit sale creator and ending with the request
 * sender, with message data and card building between them.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.flows.generic.SwipedDebitSaleGatewayFlow
import javax.inject.Inject

class ExpressSwipedDebitSaleParentFlowStep @Inject constructor(
    private val expressDebitCardSaleCreatorFlowStep: ExpressDebitCardSaleCreatorFlowStep,
    private val expressMessageDataProviderFlowStep: ExpressMessageDataProviderFlowStep,
    private val expressCardBuilderFlowStep: ExpressCardBuilderFlowStep,
    private val expressRequestSenderFlowStep: ExpressRequestSenderFlowStep
): SwipedDebitSaleGatewayFlow() {

    override fun initializeSteps() {
        // Assigning a new list replaces any earlier one, so calling initializeSteps again still
        // leaves exactly these four steps.
        flowSteps = arrayListOf(
            expressDebitCardSaleCreatorFlowStep,
            expressMessageDataProviderFlowStep,
            expressCardBuilderFlowStep,
            expressRequestSenderFlowStep
        )
    }
}
