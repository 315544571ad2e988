/*
 * Turns the stored Access4Pos completion reply into a HostResponseData and a final transaction
 * status. It marks the transaction as processed online, fills the host fields from the issuer part
 * of the reply, and takes the transaction ID from a "payments:cancel" HATEOAS link, falling back
 * to the request's transactionReference. For approved outcomes it sets approvedAmount from the
 * request amount. It needs the request step to have stored a4pCompletionResponse and hostDateTime
 * first; without a reply it fails the step.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.access4pos.api.model.CaptureResponse
import com.tordero.triposmobilesdk.access4pos.api.model.HateoasLinkParser
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pIncrementalAuthorizationFlowStepData
import com.tordero.triposmobilesdk.access4pos.hexStringToByteArray
import com.tordero.triposmobilesdk.access4pos.toTransactionStatus
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.responses.HostResponseData
import java.math.RoundingMode
import javax.inject.Inject

/**
 * Build a transaction response from an A4p response.
 */
class A4pCompleteAuthorizationResponseBuilderFlowStep @Inject constructor():
    FlowStepBase<A4pIncrementalAuthorizationFlowStepData>() {

    @Throws(Exception::class)
    override fun runStepWork(data: A4pIncrementalAuthorizationFlowStepData) {
        data.setProcessedOnline(true)
        val a4pCompletionResponse = data.a4pCompletionResponse
        if (a4pCompletionResponse != null) {

            val hostData = HostResponseData()

            // The authorization code is handled as hex text: it is decoded to bytes and turned
            // into a String, while approvalNumber below keeps the raw hex.
            hostData.hostResponseCode = a4pCompletionResponse.authorizationResponse?.issuer?.authorizationCode?.hexStringToByteArray()?.let{
                String(it)
            }
            hostData.hostResponseMessage = a4pCompletionResponse.authorizationResponse?.issuer?.authorizationMessage
            hostData.transactionID =
                HateoasLinkParser.parseHateoasLink(
                    a4pCompletionResponse.transactionResponse.links,
                    "payments:cancel"
                ) ?: data.a4pAuthorizationRequest.transactionReference

            hostData.approvalNumber = a4pCompletionResponse.authorizationResponse?.issuer?.authorizationCode
            hostData.processorName = "Access4Pos"
            hostData.expressTransactionDateTime = data.hostDateTime
            // The capture outcome sets a provisional status here; the status chosen below replaces
            // it.
            data.setTransactionStatus(a4pCompletionResponse.transactionResponse.outcome.toTransactionStatus())
            // With no authorization outcome but a SUCCESS capture outcome, the full
            // transactionAmount counts as approved, unless the approved branch below overwrites
            // it.
            if (a4pCompletionResponse.authorizationResponse?.outcome == null &&
                a4pCompletionResponse.transactionResponse.outcome == CaptureResponse.Outcome.SUCCESS) {
                data.approvedAmount = data.transactionAmount
            }

            // The authorization outcome takes priority when present, and the capture outcome
            // decides only when it is absent.
            val status = a4pCompletionResponse.authorizationResponse?.outcome?.toTransactionStatus() ?:
                a4pCompletionResponse.transactionResponse.outcome.toTransactionStatus()

            when (status) {
                TransactionStatus.Approved,
                TransactionStatus.PartiallyApproved,
                TransactionStatus.ApprovedExceptCashback,
                TransactionStatus.ApprovedByMerchant -> {
                    // The amount is in minor units, for example 1250 / 100.00 = 12.5, which
                    // becomes the string "12.5" and then the BigDecimal 12.50 after HALF_UP
                    // scaling to two places.
                    val amount = (data.a4pAuthorizationRequest.instruction.value.amount / 100.00).toString().toBigDecimal().setScale(2, RoundingMode.HALF_UP)
                    data.approvedAmount = amount
                }
                else -> {}
            }
            data.setHostData(hostData)
            data.setTransactionStatus(status)

            return
        }

        // This point is reached only when the data holds no completion reply.
        stepStatus.status = FlowStatus.Failed
        stepStatus.errorText = "No CompletionResponse in A4pIncrementalAuthorizationFlowStepData"
    }

}
