/*
 * Defines the express swiped credit refund as four steps: credit card credit creator, message data
 * provider, card builder and store-and-forward selector. The creator is called directly, not
 * through the payment-type dispatcher, so no debit or EBT creator is reached.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.flows.generic.SwipedCreditRefundGatewayFlow
import javax.inject.Inject

class ExpressSwipedCreditRefundParentFlowStep @Inject constructor(
    private val expressCreditCardCreditCreatorFlowStep: ExpressCreditCardCreditCreatorFlowStep,
    private val expressMessageDataProviderFlowStep: ExpressMessageDataProviderFlowStep,
    private val expressCardBuilderFlowStep: ExpressCardBuilderFlowStep,
    private val storeAndForwardFlowSelectorFlowStep: StoreAndForwardFlowSelectorFlowStep
) : SwipedCreditRefundGatewayFlow() {

    override fun initializeSteps() {
        flowSteps = arrayListOf(
            expressCreditCardCreditCreatorFlowStep,
            expressMessageDataProviderFlowStep,
            expressCardBuilderFlowStep,
            storeAndForwardFlowSelectorFlowStep
        )
    }
}
