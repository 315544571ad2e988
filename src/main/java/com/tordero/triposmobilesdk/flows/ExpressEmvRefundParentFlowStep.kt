/*
 * Lists the steps of an express EMV refund in the refund gateway flow's flowSteps. It checks the
 * fee and amount, then does EMV pre-host processing. Next it creates the card request through the
 * payment-type dispatcher, supplies message data, builds the card and picks store-and-forward
 * handling. EMV post-host processing and a GenAC2 store-and-forward selector come last.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.flows.generic.EmvRefundProcessingGatewayFlow
import javax.inject.Inject

class ExpressEmvRefundParentFlowStep @Inject constructor(
    private val convenienceFeeVerifierFlowStep: ConvenienceFeeVerifierFlowStep,
    private val amountVerifierFlowStep: AmountVerifierFlowStep,
    private val emvPreHostProcessingFlowStep: EmvPreHostProcessingFlowStep,
    private val expressCardCreatorFlowStep: ExpressCardCreatorFlowStep,
    private val expressMessageDataProviderFlowStep: ExpressMessageDataProviderFlowStep,
    private val expressCardBuilderFlowStep: ExpressCardBuilderFlowStep,
    private val storeAndForwardFlowSelectorFlowStep: StoreAndForwardFlowSelectorFlowStep,
    private val emvPostHostProcessingFlowStep: EmvPostHostProcessingFlowStep,
    private val emvGenAC2StoreAndForwardFlowSelectorFlowStep: EmvGenAC2StoreAndForwardFlowSelectorFlowStep
) : EmvRefundProcessingGatewayFlow() {

    override fun initializeSteps() {
        // This assigns a new list, so any steps stored earlier are replaced rather than appended
        // to.
        flowSteps = arrayListOf(
            convenienceFeeVerifierFlowStep,
            amountVerifierFlowStep,
            emvPreHostProcessingFlowStep,
            expressCardCreatorFlowStep,
            expressMessageDataProviderFlowStep,
            expressCardBuilderFlowStep,
            storeAndForwardFlowSelectorFlowStep,
            emvPostHostProcessingFlowStep,
            emvGenAC2StoreAndForwardFlowSelectorFlowStep
        )
    }
}
