/*
 * Turns the gateway's completion response for a linked refund into the SDK's result fields on the
 * flow data: transaction status, approved amount, reference number, host response data and whether
 * the refund was processed online. It runs after the send step and reads the completion response
 * and the linked refund request that earlier steps stored. With no completion response it records
 * a declined offline result with the offline decline code instead of failing the step. Only null
 * data marks the step failed. The private helpers build the host response data, including a batch
 * reference taken from the response's refund links.
 */
package com.tordero.triposmobilesdk.access4pos.flows.linkedRefund

import android.net.Uri

import com.tordero.triposmobilesdk.access4pos.toTransactionDate
import com.tordero.triposmobilesdk.access4pos.toTransactionStatus
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse
import com.tordero.triposmobilesdk.access4pos.api.model.CompletionResponse
import com.tordero.triposmobilesdk.access4pos.api.model.HateoasLinkParser
import com.tordero.triposmobilesdk.access4pos.flows.linkedRefund.model.A4pLinkedRefundFlowData
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.logger.Log4jHelper
import com.tordero.triposmobilesdk.responses.HostResponseData

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar

import javax.inject.Inject

import org.apache.logging.log4j.Logger

/**
 * Flow step to transform the completion response into a Host Response
 */
internal class A4pLinkedRefundResponseFlowStep @Inject constructor() : FlowStepBase<A4pLinkedRefundFlowData>() {

    private val logger: Logger = Log4jHelper.getLogger("A4pLinkedRefundResponseFlowStep")

    override fun runStepWork(data: A4pLinkedRefundFlowData?) {
        if (data != null) {
            val response = data.completionResponse
            if (response != null) {
                val authorisationResponse = response.authorizationResponse

                // The authorization response's outcome wins when it is present; otherwise the
                // transaction response's outcome decides the status.
                val status = authorisationResponse?.outcome?.toTransactionStatus()
                    ?: response.transactionResponse.outcome.toTransactionStatus()

                data.setTransactionStatus(status)
                data.hostTransactionStatus = status

                when (status) {
                    TransactionStatus.Approved,
                    TransactionStatus.ApprovedByMerchant -> {
                        // Amounts are in hundredths. The issuer's approved amount is used first,
                        // and otherwise the amount of the request that was sent. For example, 1250
                        // becomes 12.50 after dividing by 100 and rounding half up to two places.
                        val approvalValue =
                            authorisationResponse?.issuer?.approvedAmount ?: data.linkedRefundRequest?.instruction?.value?.amount

                        if (approvalValue != null) {
                            data.setApprovedAmount(
                                BigDecimal(approvalValue / 100.toDouble()).setScale(
                                    2,
                                    RoundingMode.HALF_UP
                                ))
                        } else {
                            data.setApprovedAmount(BigDecimal.ZERO)
                        }
                    }
                    else -> data.setApprovedAmount(BigDecimal.ZERO)
                }

                // Falls back to an empty reference when no request was stored.
                data.setReferenceNumber(data.linkedRefundRequest?.transactionReference ?: "")

                data.setHostResponseData(getHostResponseData(data))

                // Any completion response counts as processed online, even a declined one.
                data.setProcessedOnline(true)
            } else {
                // With no completion response, the refund is recorded as declined offline with a
                // zero approved amount.
                val hostResponseData = HostResponseData()
                hostResponseData.hostResponseCode = RESPONSE_CODE_OFFLINE_DECLINE
                hostResponseData.transactionID = data.linkedRefundRequest?.transactionReference
                hostResponseData.processorName = "Access4Pos"
                // Uses the request's timestamp when one is present, else the current time.
                hostResponseData.expressTransactionDateTime = data.linkedRefundRequest?.transactionDateTime?.toTransactionDate() ?: Calendar.getInstance().time
                data.setHostResponseData(hostResponseData)

                data.setTransactionStatus(TransactionStatus.Declined)
                data.hostTransactionStatus = TransactionStatus.Declined
                data.setApprovedAmount(BigDecimal.ZERO)
                data.setReferenceNumber(data.linkedRefundRequest?.transactionReference ?: "")

                data.setProcessedOnline(false)
            }
        } else {
            stepStatus.status = FlowStatus.Failed
            stepStatus.errorText = "no A4pSaleFlowData give to step"
        }
    }

    private fun getHostResponseData(data: A4pLinkedRefundFlowData): HostResponseData {
        val hostResponseData = HostResponseData()
        val completionResponse = data.completionResponse
        val stIn = completionResponse?.authorizationResponse?.mode == AuthorizationResponse.Mode.STAND_IN
        hostResponseData.hostResponseCode =
            if (stIn) RESPONSE_CODE_OFFLINE_DECLINE
            else completionResponse?.authorizationResponse?.acquirer?.acquirerResponseCode
        hostResponseData.hostResponseMessage =
            completionResponse?.authorizationResponse?.issuer?.authorizationMessage
        // The transaction ID comes from the payments:cancel HATEOAS link, falling back to the
        // request's own transaction reference.
        hostResponseData.transactionID = HateoasLinkParser.parseHateoasLink(completionResponse?.transactionResponse?.links, "payments:cancel") ?: data.linkedRefundRequest?.transactionReference
        hostResponseData.approvalNumber = completionResponse?.authorizationResponse?.issuer?.authorizationCode
        hostResponseData.processorName = "Access4Pos"
        hostResponseData.expressTransactionDateTime = data.linkedRefundRequest?.transactionDateTime?.toTransactionDate() ?: Calendar.getInstance().time
        hostResponseData.batchReference = extractBatchReference(completionResponse)
        // Defaults to 0 when the response carries no batch session identifier.
        hostResponseData.batchSessionIdentifier = completionResponse?.transactionResponse?.batchSessionIdentifier ?: 0
        return hostResponseData
    }

    /**
     * Takes the payments:refund links and drops URLs that fail to parse or are not absolute. It
     * returns the last path segment of the first one left, or null if none is left. For example, a
     * path ending in /batches/42 yields 42.
     */
    private fun extractBatchReference(response: CompletionResponse?): String? {
        val links = response?.transactionResponse?.links ?: return null
        return links["payments:refund"]
            ?.mapNotNull { runCatching { Uri.parse(it.url) }.getOrNull() }
            ?.filter { it.isAbsolute }
            ?.mapNotNull { it.lastPathSegment }
            ?.firstOrNull()
    }

    companion object {
        private const val RESPONSE_CODE_OFFLINE_DECLINE = "Z3"
    }
}
