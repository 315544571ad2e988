/*
 * Builds the ordered Access4Pos step list for offline EMV pre-authorization processing: request
 * creation, then the pre-authorization request, then response handling. Each step works on the
 * same flow data, and the list order decides which step's output is already there when the next
 * one runs.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOfflineProcessingParentFlowStep
import javax.inject.Inject

class A4pEmvPreAuthorizationOfflineProcessingParentFlowStep @Inject constructor(
    private val a4pPreAuthorizationRequestCreatorFlowStep: A4pPreAuthorizationRequestCreatorFlowStep,
    private val a4PPreAuthorizationRequestFlowStep: A4pPreAuthorizationRequestFlowStep,
    private val a4pAuthorizationResponseFlowStep: A4pAuthorizationResponseFlowStep
) : EmvAuthorizationOfflineProcessingParentFlowStep() {

    override fun initializeSteps() {
        flowSteps = arrayListOf(
            a4pPreAuthorizationRequestCreatorFlowStep,
            a4PPreAuthorizationRequestFlowStep,
            a4pAuthorizationResponseFlowStep
        )
    }

}
