/*
 * Defines the offline EMV processing flow for Access4Pos. It first runs the injected card builder
 * step, which sets the terminal codes, and then the three capture steps: create the capture
 * request, send it and handle the response. Which card builder implementation runs depends on what
 * the injector binds to CardBuilderFlowStep.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale

import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestCreatorFlowStep
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureRequestFlowStep
import com.tordero.triposmobilesdk.access4pos.flows.capture.A4pCaptureResponseFlowStep
import com.tordero.triposmobilesdk.express.Terminal
import com.tordero.triposmobilesdk.flows.EmvPostHostProcessingFlowStep
import com.tordero.triposmobilesdk.flows.ExpressCardBuilderFlowStepData
import com.tordero.triposmobilesdk.flows.FlowStep
import com.tordero.triposmobilesdk.flows.generic.CardBuilderFlowStep
import com.tordero.triposmobilesdk.flows.generic.EmvOfflineProcessingParentFlowStep

import javax.inject.Inject

/**
 * Parent flow step for offline EMV processing
 */
internal class A4pEmvOfflineProcessingParentFlowStep @Inject constructor(
        private var a4PCardBuilderFlowStep: CardBuilderFlowStep,
        private val a4pCaptureRequestCreatorFlowStep: A4pCaptureRequestCreatorFlowStep,
        private val a4pCaptureRequestFlowStep: A4pCaptureRequestFlowStep,
        private val a4pCaptureResponseFlowStep: A4pCaptureResponseFlowStep,
        private val emvPostHostProcessingFlowStep: EmvPostHostProcessingFlowStep
) : EmvOfflineProcessingParentFlowStep() {

    /**
     * The card builder goes first, so the terminal codes are set before the capture request
     * creator runs.
     */
    override fun initializeSteps() {
        this.setFlowSteps(arrayListOf<FlowStep<*>>(a4PCardBuilderFlowStep,
                a4pCaptureRequestCreatorFlowStep,
                a4pCaptureRequestFlowStep,
                a4pCaptureResponseFlowStep))
    }
}
