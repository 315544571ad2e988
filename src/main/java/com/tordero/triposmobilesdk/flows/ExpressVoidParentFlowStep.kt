/*
 * Assembles the Express void flow from three injected steps: the credit card void message creator,
 * the message data provider and the request sender. Because the class also implements
 * PreAuthorizationVoidGatewayFlow, the same step list serves wherever a pre-authorization void
 * flow is expected.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.flows.generic.PreAuthorizationVoidGatewayFlow
import com.tordero.triposmobilesdk.flows.generic.VoidGatewayFlow
import javax.inject.Inject

class ExpressVoidParentFlowStep @Inject constructor(
    private val expressCreditCardVoidMessageCreatorFlowStep: ExpressCreditCardVoidMessageCreatorFlowStep,
    private val expressMessageDataProviderFlowStep: ExpressMessageDataProviderFlowStep,
    private val expressRequestSenderFlowStep: ExpressRequestSenderFlowStep
): VoidGatewayFlow(), PreAuthorizationVoidGatewayFlow {

    override fun initializeSteps() {
        // No card builder step appears here, unlike the swiped debit flows.
        flowSteps = arrayListOf(
            expressCreditCardVoidMessageCreatorFlowStep,
            expressMessageDataProviderFlowStep,
            expressRequestSenderFlowStep,
        )
    }
}
