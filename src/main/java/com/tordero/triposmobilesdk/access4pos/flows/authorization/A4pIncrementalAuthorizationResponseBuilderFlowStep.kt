/*
 * Turns the authorization response stored on the flow data into host response data and a
 * transaction status. It marks the data as processed online before anything else. It fails the
 * step when no response is present. Otherwise it fills HostResponseData from the issuer code, the
 * stored request reference and hostDateTime, maps the outcome to a status, and records the
 * approved amount only for AUTHORIZED.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pIncrementalAuthorizationFlowStepData
import com.tordero.triposmobilesdk.access4pos.toTransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.responses.HostResponseData
import javax.inject.Inject

class A4pIncrementalAuthorizationResponseBuilderFlowStep
@Inject constructor()
    : FlowStepBase<A4pIncrementalAuthorizationFlowStepData>() {

    override fun runStepWork(data: A4pIncrementalAuthorizationFlowStepData) {
        // This is set before the response check, so the data counts as processed online even when
        // the step then fails.
        data.setProcessedOnline(true)
        val authResponse: AuthorizationResponse =
            data.a4pAuthorizationResponse
                ?: run {
                    stepStatus.status = FlowStatus.Failed
                    stepStatus.errorText =
                        "No AuthorizationResponse in A4pIncrementalAuthorizationFlowStepData"
                    // Because run is inline, this return exits runStepWork, leaving host data,
                    // status and approved amount unset.
                    return
                }
        data.setHostData(
            HostResponseData().also {
                // Both hostResponseCode and approvalNumber take the issuer authorization code, and
                // both are null when issuer is absent.
                it.hostResponseCode = authResponse.issuer?.authorizationCode
                it.transactionID = data.a4pAuthorizationRequest.transactionReference
                it.approvalNumber = authResponse.issuer?.authorizationCode
                it.processorName = "Access4Pos"
                it.expressTransactionDateTime = data.hostDateTime
            })
        data.setTransactionStatus(authResponse.outcome.toTransactionStatus())
        // An approval records the full transactionAmount, and any other outcome leaves
        // approvedAmount unchanged.
        if (authResponse.outcome == AuthorizationResponse.Outcome.AUTHORIZED) {
            data.approvedAmount = data.transactionAmount
        }
    }
}
