/*
 * Lists the steps of an express swiped credit authorization: create the authorization request,
 * supply message data, build the card, then choose store-and-forward handling.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.flows.generic.SwipedCreditAuthorizationGatewayFlow
import javax.inject.Inject

class ExpressSwipedCreditAuthorizationParentFlow @Inject constructor() :
    SwipedCreditAuthorizationGatewayFlow() {
    /**
     * These steps are injected into fields after construction. If initializeSteps runs before
     * injection, reading a lateinit field throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var expressCreditCardAuthorizationCreatorFlowStep: ExpressCreditCardAuthorizationCreatorFlowStep

    @Inject
    lateinit var expressMessageDataProviderFlowStep: ExpressMessageDataProviderFlowStep

    @Inject
    lateinit var expressCardBuilderFlowStep: ExpressCardBuilderFlowStep

    @Inject
    lateinit var storeAndForwardFlowSelectorFlowStep: StoreAndForwardFlowSelectorFlowStep

    override fun initializeSteps() {
        flowSteps = arrayListOf(
            expressCreditCardAuthorizationCreatorFlowStep,
            expressMessageDataProviderFlowStep,
            expressCardBuilderFlowStep,
            storeAndForwardFlowSelectorFlowStep
        )
    }
}
