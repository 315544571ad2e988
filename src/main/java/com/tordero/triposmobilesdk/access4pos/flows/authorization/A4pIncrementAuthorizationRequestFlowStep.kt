/*
 * Sends an Access4Pos pre-authorization increment for an earlier authorization and stores the
 * reply on the shared step data as a4pAuthorizationResponse. It takes the credentials,
 * previousAuthorizationReference and the request from the data, sets the VTP status to sending,
 * increments the host message counter and records the reply's date header.
 * A4pIncrementalAuthorizationResponseBuilderFlowStep follows it in
 * A4pIncrementalAuthorizationParentFlowStep and works on the same data.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway
import com.tordero.triposmobilesdk.access4pos.extractDate
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pIncrementalAuthorizationFlowStepData
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase
import java.io.IOException
import java.util.UUID
import javax.inject.Inject

class A4pIncrementAuthorizationRequestFlowStep  @Inject constructor(

    private val gateway: Access4PosGateway,
    private val hostMessageCounter: HostMessageCounter) : FlowStepBase<A4pIncrementalAuthorizationFlowStepData>() {

    @Throws(IOException::class)
    override fun runStepWork(data: A4pIncrementalAuthorizationFlowStepData?) {
        // Null data fails the step without throwing, while a missing token or account ID below
        // throws IllegalStateException.
        if (data == null) {
            stepStatus.status = FlowStatus.Failed
            stepStatus.errorText = "no A4pAuthorizationData given to step"
            return
        }

        val access4PosToken = data.credentials.accountToken
            ?: throw IllegalStateException("No account token")

        val merchantId = data.credentials.accountID
            ?: throw IllegalStateException("No merchant ID")

        stepStatus.status = FlowStatus.Running
        data.setVtpStatus(VtpStatus.SendingToHost)

        // One count is added before sending and a second only when a body arrives.
        hostMessageCounter.incrementCounter()

        // The call runs synchronously with a new random UUID string on each attempt; network
        // errors propagate as IOException.
        val response = gateway.sendPreAuthorizationIncrement(
            "bearer " + access4PosToken,
            merchantId,
            UUID.randomUUID().toString(),
            data.previousAuthorizationReference,
            data.a4pAuthorizationRequest
        ).execute()

        // The date header is read before the body is checked, so hostDateTime is set on both
        // outcomes.
        data.hostDateTime = response.headers()["date"].extractDate()

        val postBody = response.body()
        if (postBody != null) {
            hostMessageCounter.incrementCounter()
            data.a4pAuthorizationResponse = postBody
            stepStatus.status = FlowStatus.Finished
        }

        if(postBody == null){
            stepStatus.status = FlowStatus.Finished
            stepStatus.errorText = "request failed with ${response.code()} ~ ${response.errorBody()?.string()}"
        }
    }

}
