/*
 * Sends the sale authorization to the Access4Pos host and stores the reply in the shared
 * A4pSaleFlowData. It uses the credentials' token and account ID for the call and records the
 * host's date header. It advances the HostMessageCounter for the outgoing request and again when a
 * body comes back. Only a missing flow data object marks the step Failed.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale

import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.access4pos.extractDate
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway
import com.tordero.triposmobilesdk.access4pos.flows.sale.model.A4pSaleFlowData
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase

import java.util.UUID

import javax.inject.Inject

internal class A4pSaleRequestFlowStep @Inject constructor(
    private val access4PosGateway: Access4PosGateway,
    private val hostMessageCounter: HostMessageCounter
) : FlowStepBase<A4pSaleFlowData>() {

    override fun runStepWork(data: A4pSaleFlowData?) {
        data?.let {
            // These throws happen outside runCatching, so missing credentials propagate to the
            // caller rather than being recorded in stepStatus.
            val accessToken = it.credentials.accountToken ?: throw IllegalStateException("No account token")
            val merchantID = it.credentials.accountID ?: throw IllegalStateException("No merchant ID")
            stepStatus.status = FlowStatus.Running
            it.setVtpStatus(VtpStatus.SendingToHost)
            // This first increment counts the outgoing message; a successful reply adds a second,
            // so one full round trip advances the counter by two.
            hostMessageCounter.incrementCounter()

            runCatching {
                val response = access4PosGateway.sendSale(
                    "bearer $accessToken",
                    merchantID,
                    UUID.randomUUID().toString(),
                    it.a4pAuthorizationRequest
                ).execute()
                // The date header is read before the body is checked, so hostDateTime is set even
                // for error responses.
                it.hostDateTime = response.headers()["date"].extractDate()
                val body = response.body()
                if (body != null) {
                    hostMessageCounter.incrementCounter()

                    it.completionResponse = body
                    stepStatus.status = FlowStatus.Finished
                } else {
                    // An HTTP error still ends as Finished; callers must check errorText or
                    // completionResponse to tell it from success.
                    stepStatus.status = FlowStatus.Finished
                    stepStatus.errorText = "request failed with ${response.code()} ~ ${response.errorBody()?.string()}"
                }
            }.onFailure { error ->
                stepStatus.status = FlowStatus.Finished
                // Exceptions from sending or parsing are caught here and also end as Finished,
                // with the message kept as errorText.
                stepStatus.errorText = error.message
                stepStatus.exception = error as? Exception
            }
        } ?: run {
            stepStatus.status = FlowStatus.Failed
            stepStatus.errorText = "no A4pSaleFlowData give to step"
        }
    }
}
