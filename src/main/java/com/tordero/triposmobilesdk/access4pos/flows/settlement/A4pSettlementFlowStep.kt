/*
 * Sends an A4P settlement request as one flow step and records the outcome on the step status. It
 * reads the token and merchant ID from the step data's credentials and marks the step Running. It
 * then sends the request and sets Finished or Failed depending on whether a response body came
 * back. HostMessageCounter is incremented once before sending and once more after a body arrives.
 */
package com.tordero.triposmobilesdk.access4pos.flows.settlement

import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway
import com.tordero.triposmobilesdk.access4pos.flows.settlement.model.A4pSettlementFlowData
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase

import java.io.IOException
import java.util.UUID

import javax.inject.Inject

class A4pSettlementFlowStep @Inject constructor(private val access4PosGateway: Access4PosGateway, private val hostMessageCounter: HostMessageCounter) :
    FlowStepBase<A4pSettlementFlowData>() {

    @Throws(IOException::class)
    override fun runStepWork(data: A4pSettlementFlowData?) {
        data?.also {
            // A missing token or account ID throws IllegalStateException before any status change,
            // so the step is not marked Failed and the exception leaves runStepWork.
            val accountToken = it.credentials.accountToken
                ?: throw IllegalStateException("No account token")
            val merchantId = it.credentials.accountID
                ?: throw IllegalStateException("No merchant ID")
            this.stepStatus.status = FlowStatus.Running
            data.setVtpStatus(VtpStatus.SendingToHost)
            hostMessageCounter.incrementCounter()
            // The header is built as "bearer <token>", and each call sends a fresh random UUID
            // alongside the merchant ID and authorization reference.
            val response = access4PosGateway.sendSettlement(
                "bearer $accountToken",
                merchantId,
                UUID.randomUUID().toString(),
                data.authorizationReference
            ).execute()
            response.body()?.also {
                data.setVtpStatus(VtpStatus.Finalizing)
                hostMessageCounter.incrementCounter()
                this.stepStatus.status = FlowStatus.Finished
            }
            // A null body produces Failed, with error text combining the HTTP code and the error
            // body, for example "request failed with 401 ~ ...".
            if(response.body() == null) {
                stepStatus.status = FlowStatus.Failed
                stepStatus.errorText = "request failed with ${response.code()} ~ ${response.errorBody()?.string()}"
            }
        } ?: run {
            // Null data marks the step Failed instead of throwing.
            stepStatus.status = FlowStatus.Failed
            stepStatus.errorText = "no A4pSettlementFlowData give to step"
        }
    }
}
