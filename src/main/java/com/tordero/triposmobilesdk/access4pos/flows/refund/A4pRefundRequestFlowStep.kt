/*
 * Sends the refund request to the Access4Pos host and records the result on the shared
 * A4pSaleFlowData. runStepWork checks the data and credentials, marks the step Running, and sends
 * data.a4pAuthorizationRequest synchronously through sendRefund. It then stores the host date and
 * the completion response. A null response body marks the step Failed with the HTTP code and error
 * body text.
 */
package com.tordero.triposmobilesdk.access4pos.flows.refund

import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.access4pos.extractDate
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway
import com.tordero.triposmobilesdk.access4pos.flows.sale.model.A4pSaleFlowData
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase

import java.io.IOException
import java.util.UUID

import javax.inject.Inject

class A4pRefundRequestFlowStep @Inject constructor (
    private val access4PosGateway: Access4PosGateway,
    private val hostMessageCounter: HostMessageCounter
) : FlowStepBase<A4pSaleFlowData>() {
    @Throws(IOException::class)
    override fun runStepWork(data: A4pSaleFlowData?) {
        if (null === data) {
            stepStatus.status = FlowStatus.Failed
            stepStatus.errorText = "no A4pRefundFlowData give to step"
            return
        }

        // A missing token or account ID throws IllegalStateException rather than setting a Failed
        // status, unlike the null data case above.
        val token = data.credentials.accountToken ?: throw IllegalStateException("No account token")
        val merchantID = data.credentials.accountID ?: throw IllegalStateException("No merchant ID")

        stepStatus.status = FlowStatus.Running
        data.setVtpStatus(VtpStatus.SendingToHost)

        // The counter goes up once before sending and again only when a body arrives. A successful
        // exchange therefore adds two, and a failed one adds one.
        hostMessageCounter.incrementCounter()
        // Each call sends a fresh random UUID as the third argument. execute() blocks the calling
        // thread, and network errors propagate as IOException.
        val response = access4PosGateway.sendRefund(
            "bearer $token",
            merchantID,
                UUID.randomUUID().toString(),
            data.a4pAuthorizationRequest
        ).execute()
        // The date header is read before the body check, so hostDateTime is set on failure too.
        data.hostDateTime = response.headers()["date"].extractDate()

        val completionResponse = response.body()
        if (null !== completionResponse) {
            hostMessageCounter.incrementCounter()
            data.completionResponse = completionResponse
            stepStatus.status = FlowStatus.Finished
        }
        if (null === completionResponse) {
            stepStatus.status = FlowStatus.Failed
            // When no error body is present, the message shows null after the code.
            stepStatus.errorText = "request failed with ${response.code()} ~ ${response.errorBody()?.string()}"
        }
    }
}
