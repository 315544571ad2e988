/*
 * Sets the steps of an express EMV return in this order: return message creator, message data
 * provider, then request sender. Unlike the refund flow, it has no card builder or
 * store-and-forward step.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.flows.generic.EmvReturnProcessingGatewayFlow
import javax.inject.Inject

class ExpressEmvReturnParentFlowStep @Inject constructor(
    private val expressReturnMessageCreatorFlowStep: ExpressReturnMessageCreatorFlowStep,
    private val expressMessageDataProviderFlowStep: ExpressMessageDataProviderFlowStep,
    private val expressRequestSenderFlowStep: ExpressRequestSenderFlowStep
) : EmvReturnProcessingGatewayFlow() {

    override fun initializeSteps() {
        flowSteps = arrayListOf(
            expressReturnMessageCreatorFlowStep,
            expressMessageDataProviderFlowStep,
            expressRequestSenderFlowStep
        )
    }
}
