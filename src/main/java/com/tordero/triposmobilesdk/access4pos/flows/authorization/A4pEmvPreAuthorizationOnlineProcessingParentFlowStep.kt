/*
 * Builds the ordered Access4Pos step list for online EMV pre-authorization processing. The list
 * holds request creation, the pre-authorization request and response handling, then generic EMV
 * post-host processing, and ends with an authorization cancellation request step. Every step works
 * on the same flow data, so the cancellation step comes after post-host processing has run.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.flows.EmvPostHostProcessingFlowStep
import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOnlineProcessingParentFlowStep
import javax.inject.Inject

class A4pEmvPreAuthorizationOnlineProcessingParentFlowStep @Inject constructor(
    private val a4pPreAuthorizationRequestCreatorFlowStep: A4pPreAuthorizationRequestCreatorFlowStep,
    private val a4PPreAuthorizationRequestFlowStep: A4pPreAuthorizationRequestFlowStep,
    private val a4pAuthorizationResponseFlowStep: A4pAuthorizationResponseFlowStep,
    private val emvPostHostProcessingFlowStep: EmvPostHostProcessingFlowStep,
    private val a4pSaleCancellationRequestFlowStep: A4pAuthorizationCancellationRequestFlowStep
) : EmvAuthorizationOnlineProcessingParentFlowStep() {

    override fun initializeSteps() {
        flowSteps = arrayListOf(
            a4pPreAuthorizationRequestCreatorFlowStep,
            a4PPreAuthorizationRequestFlowStep,
            a4pAuthorizationResponseFlowStep,
            emvPostHostProcessingFlowStep,
            a4pSaleCancellationRequestFlowStep
        )
    }

}
