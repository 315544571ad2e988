/*
 * Defines the express swiped credit sale as four steps: the sale request creator, then the message
 * data provider, card builder and store-and-forward selector. Only the first step differs from the
 * swiped refund and authorization flows.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.flows.generic.SwipedCreditSaleGatewayFlow
import javax.inject.Inject

class ExpressSwipedCreditSaleParentFlowStep @Inject constructor(
    private val expressCreditCardSaleCreatorFlowStep: ExpressCreditCardSaleCreatorFlowStep,
    private val expressMessageDataProviderFlowStep: ExpressMessageDataProviderFlowStep,
    private val expressCardBuilderFlowStep: ExpressCardBuilderFlowStep,
    private val storeAndForwardFlowSelectorFlowStep: StoreAndForwardFlowSelectorFlowStep
) : SwipedCreditSaleGatewayFlow() {

    override fun initializeSteps() {
        // This assigns a new list, which replaces any earlier flowSteps.
        flowSteps = arrayListOf(
            expressCreditCardSaleCreatorFlowStep,
            expressMessageDataProviderFlowStep,
            expressCardBuilderFlowStep,
            storeAndForwardFlowSelectorFlowStep
        )
    }
}
