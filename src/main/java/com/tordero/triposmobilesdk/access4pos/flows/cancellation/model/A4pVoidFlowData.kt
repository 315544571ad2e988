/*
 * Declares the mutable state that a void flow shares as FlowStepData: the authorization request
 * sent and the host's void results. The host results are nullable until a step fills them in. The
 * void request itself is read-only.
 */
package com.tordero.triposmobilesdk.access4pos.flows.cancellation.model

import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest
import com.tordero.triposmobilesdk.access4pos.api.model.VoidTransactionResponse
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStepData
import com.tordero.triposmobilesdk.requests.VoidRequest
import com.tordero.triposmobilesdk.responses.HostResponseData
import java.util.Date

interface A4pVoidFlowData : FlowStepData {
    var a4pAuthorizationRequest: AuthorizationRequest?
    var voidTransactionResponse: VoidTransactionResponse?
    var hostTransactionStatus: TransactionStatus?
    var batchNumber: String?
    var hostDateTime: Date?
    var preAuthVoidResponse: PreAuthVoidResponse?

    val voidRequest : VoidRequest
    /**
     * Unlike the nullable properties above, these results are written only through setter methods,
     * so each implementer decides where the values are stored.
     */
    fun setTransactionStatus(transactionStatus: TransactionStatus)
    fun setHostResponseData(hostResponseData: HostResponseData)
    fun setProcessedOnline(processedOnline: Boolean)
    fun setReferenceNumber(referenceNumber: String)
}
