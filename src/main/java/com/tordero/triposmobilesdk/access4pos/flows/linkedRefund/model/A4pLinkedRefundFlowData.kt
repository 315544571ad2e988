/*
 * Defines the shared data contract passed between the linked-refund flow steps. It exposes the
 * outgoing linked refund request, the return request, the completion response and the host
 * transaction status as read-write properties. Result values such as reference number, approved
 * amount, online flag, status and host response data go through setters.
 */
package com.tordero.triposmobilesdk.access4pos.flows.linkedRefund.model

import com.tordero.triposmobilesdk.access4pos.api.model.CompletionResponse
import com.tordero.triposmobilesdk.access4pos.api.model.LinkedRefundRequest
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStepData
import com.tordero.triposmobilesdk.requests.ReturnRequest
import com.tordero.triposmobilesdk.responses.HostResponseData

import java.math.BigDecimal

internal interface A4pLinkedRefundFlowData : FlowStepData {
    var linkedRefundRequest: LinkedRefundRequest
    var returnRequest: ReturnRequest
    var completionResponse: CompletionResponse
    var hostTransactionStatus: TransactionStatus
    /**
     * These results have setters only, so the interface itself gives steps no way to read them
     * back.
     */
    fun setReferenceNumber(referenceNumber: String)
    fun setApprovedAmount(approvedAmount: BigDecimal)
    fun setProcessedOnline(processedOnline: Boolean)
    fun setTransactionStatus(transactionStatus: TransactionStatus)
    fun setHostResponseData(hostResponseData: HostResponseData)
}
