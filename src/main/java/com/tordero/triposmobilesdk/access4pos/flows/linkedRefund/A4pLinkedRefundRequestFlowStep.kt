/*
 * Sends the prepared linked refund request to the Access4Pos gateway as a blocking call and
 * records the outcome on the shared flow data. It needs the account token, the account ID and the
 * request stored by the creator step, and it throws if any of these is missing. A response body is
 * stored as the completion response and marks the step finished. A missing body marks the step
 * failed, with the HTTP code and error text as the message. The host message counter goes up once
 * per send and once more when a body is received.
 */
package com.tordero.triposmobilesdk.access4pos.flows.linkedRefund

import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway
import com.tordero.triposmobilesdk.access4pos.api.model.CompletionResponse
import com.tordero.triposmobilesdk.access4pos.flows.linkedRefund.model.A4pLinkedRefundFlowData
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.logger.Log4jHelper

import java.io.IOException
import java.util.UUID

import javax.inject.Inject

import org.apache.logging.log4j.Logger

internal class A4pLinkedRefundRequestFlowStep @Inject constructor(
    private val access4PosGateway: Access4PosGateway,
    private val hostMessageCounter: HostMessageCounter
) : FlowStepBase<A4pLinkedRefundFlowData>() {

    @Throws(IOException::class)
    override fun runStepWork(data: A4pLinkedRefundFlowData?) {
        logger.info("Current step = A4pLinkedRefundRequestFlowStep is being started.")
        // Unlike missing credentials, null data does not throw; it only marks the step failed.
        if (data != null) {
            val accessToken = data.credentials.accountToken
            if (accessToken == null) {
                throw IllegalStateException("No account token")
            }

            val merchantId = data.credentials.accountID
                ?: throw IllegalStateException("No merchant ID")

            val linkRefundRequest = data.linkedRefundRequest
                ?: throw IllegalStateException("No A4P Request")

            // The status becomes Running only after all three inputs have been checked, so a
            // thrown precondition leaves it as it was.
            stepStatus.status = FlowStatus.Running

            data.setVtpStatus(VtpStatus.SendingToHost)
            hostMessageCounter.incrementCounter()

            // execute() blocks the calling thread, and an IOException from the transport
            // propagates out of this method instead of setting a failed status. A fresh random
            // UUID is sent on every attempt. The original transaction is named by the return
            // request's transaction ID.
            val response = access4PosGateway.sendLinkedRefund(
                "bearer $accessToken",
                merchantId,
                UUID.randomUUID().toString(),
                data.returnRequest.transactionID,
                linkRefundRequest
            ).execute()
            val completionResponse: CompletionResponse? = response.body()
            if (completionResponse != null) {
                hostMessageCounter.incrementCounter()
                data.completionResponse = completionResponse
                stepStatus.status = FlowStatus.Finished
            }

            // A null body sends the step to Failed whatever the HTTP code was, with the code and
            // the error body text as the message.
            if (completionResponse == null) {
                stepStatus.status = FlowStatus.Failed
                stepStatus.errorText = "request failed with ${response.code()} ~ ${response.errorBody()?.string()}"
            }
        } else {
            stepStatus.status = FlowStatus.Failed
            stepStatus.errorText = "no A4pReturnFlowData give to step"
        }
        logger.info("Current step = A4pLinkedRefundRequestFlowStep is finished.")
    }

    companion object {
        private const val TAG: String = "A4pLinkedRefundRequestFlowStep"
        private val logger: Logger = Log4jHelper.getLogger(A4pLinkedRefundRequestFlowStep::class.simpleName)
    }
}
