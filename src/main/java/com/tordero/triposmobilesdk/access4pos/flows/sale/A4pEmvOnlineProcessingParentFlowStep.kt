/*
 * Defines the online EMV processing flow for Access4Pos. It runs the injected card builder step,
 * then the A4P authorization request creator, sale request and sale response steps. The shared EMV
 * post host processing step comes next, and the sale cancellation request step is last. The card
 * builder parameter is typed as the generic CardBuilderFlowStep, so the injector decides which
 * implementation runs.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale

import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationRequestCreatorFlowStep
import com.tordero.triposmobilesdk.express.Terminal
import com.tordero.triposmobilesdk.flows.EmvPostHostProcessingFlowStep
import com.tordero.triposmobilesdk.flows.ExpressCardBuilderFlowStepData
import com.tordero.triposmobilesdk.flows.FlowStep
import com.tordero.triposmobilesdk.flows.generic.CardBuilderFlowStep
import com.tordero.triposmobilesdk.flows.generic.EmvOnlineProcessingParentFlowStep

import javax.inject.Inject

/**
 * Parent flow step for online EMV processing
 */
internal class A4pEmvOnlineProcessingParentFlowStep @Inject constructor(
        private var a4PCardBuilderFlowStep: CardBuilderFlowStep,
        private val a4pAuthorizationRequestCreatorFlowStep: A4pAuthorizationRequestCreatorFlowStep,
        private val a4pSaleRequestFlowStep: A4pSaleRequestFlowStep,
        private val a4pSaleResponseFlowStep: A4pSaleResponseFlowStep,
        private val emvPostHostProcessingFlowStep: EmvPostHostProcessingFlowStep,
        private val a4pSaleCancellationRequestFlowStep: A4pSaleCancellationRequestFlowStep) : EmvOnlineProcessingParentFlowStep() {

    /**
     * EMV post host processing is placed after the sale response step and ahead of the
     * cancellation step, so reordering this list changes what each of these steps sees.
     */
    override fun initializeSteps() {
        this.setFlowSteps(arrayListOf<FlowStep<*>>(a4PCardBuilderFlowStep,
                a4pAuthorizationRequestCreatorFlowStep,
                a4pSaleRequestFlowStep,
                a4pSaleResponseFlowStep,
                emvPostHostProcessingFlowStep,
                a4pSaleCancellationRequestFlowStep))
    }
}
