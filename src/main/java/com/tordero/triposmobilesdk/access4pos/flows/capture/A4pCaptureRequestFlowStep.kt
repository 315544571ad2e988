/*
 * Sends the capture request held in the shared sale flow data to the Access4Pos gateway and stores
 * the host's reply for the response step. The call is authorised with a bearer header built from
 * the account token, and each attempt uses a new random UUID as its request identifier. The host
 * message counter goes up once before sending and again when a response body arrives, and the
 * response step later reads that counter. HTTP errors and thrown exceptions still end the step as
 * Finished, but with errorText set and captureResponse left unset.
 */
package com.tordero.triposmobilesdk.access4pos.flows.capture

import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway
import com.tordero.triposmobilesdk.access4pos.extractDate
import com.tordero.triposmobilesdk.access4pos.flows.sale.model.A4pSaleFlowData
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase

import java.util.UUID

import javax.inject.Inject

class A4pCaptureRequestFlowStep @Inject constructor(
    private val access4PosGateway: Access4PosGateway,
    private val hostMessageCounter: HostMessageCounter
) : FlowStepBase<A4pSaleFlowData>() {

    override fun runStepWork(data: A4pSaleFlowData?) {

        if (data != null) {
            // A missing token or merchant ID throws here, outside runCatching and before the
            // status becomes Running, so the exception reaches the caller instead of being
            // recorded in stepStatus.
            val accessToken = data.credentials.accountToken ?: throw IllegalStateException("No account token")
            val merchantId = data.credentials.accountID ?: throw IllegalStateException("No merchant ID")

            stepStatus.status = FlowStatus.Running
            data.setVtpStatus(VtpStatus.SendingToHost)
            hostMessageCounter.incrementCounter()

            runCatching {
                val authorisationToken = "bearer $accessToken"
                val uuid = UUID.randomUUID().toString()

                // execute() makes a synchronous call, so this step blocks its thread until the
                // host answers or the call fails.
                val response = access4PosGateway.sendSettlementForOfflineTransaction(
                    authorisationToken,
                    merchantId,
                    uuid,
                    data.a4pCaptureRequest
                ).execute()

                // The host date is read before the body is checked, so hostDateTime is set even on
                // error responses.
                data.hostDateTime = response.headers()["date"].extractDate()

                val responseBody = response.body()

                if (responseBody != null) {
                    hostMessageCounter.incrementCounter()
                    data.captureResponse = responseBody
                    stepStatus.status = FlowStatus.Finished
                } else {
                    stepStatus.status = FlowStatus.Finished
                    // When there is no body, the error text combines the HTTP status code with the
                    // raw error body, which may be null.
                    stepStatus.errorText = "request failed with ${response.code()} ~ ${response.errorBody()?.string()}"
                }
            }
                .onFailure {
                    stepStatus.status = FlowStatus.Finished
                    stepStatus.errorText = it.message
                    stepStatus.exception = it as? Exception
                }
        } else {
            stepStatus.status = FlowStatus.Failed
            stepStatus.errorText = "no A4pCaptureRequestFlowStep give to step"
        }
    }
}
