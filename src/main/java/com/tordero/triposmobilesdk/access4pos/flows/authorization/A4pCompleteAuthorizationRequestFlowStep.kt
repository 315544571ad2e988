/*
 * Sends an Access4Pos pre-authorization completion for an earlier authorization and stores the
 * reply on the shared step data. It reads the credentials, the request and
 * previousAuthorizationReference from the data, sets the VTP status to sending, increments the
 * host message counter around the call and records the reply's date header.
 * A4pCompleteAuthorizationResponseBuilderFlowStep later reads a4pCompletionResponse from the same
 * data object.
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

class A4pCompleteAuthorizationRequestFlowStep  @Inject constructor(

    private val gateway: Access4PosGateway,
    private val hostMessageCounter: HostMessageCounter) : FlowStepBase<A4pIncrementalAuthorizationFlowStepData>() {

    @Throws(IOException::class)
    override fun runStepWork(data: A4pIncrementalAuthorizationFlowStepData?) {
        // Null data ends the step as Failed without throwing, while a missing token or account ID
        // below throws IllegalStateException.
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
        // The counter goes up once before sending and again only when a body comes back, so a
        // failed call adds one and a successful call adds two.
        hostMessageCounter.incrementCounter()

        val request = data.a4pAuthorizationRequest
        // execute() runs the Retrofit call synchronously on the calling thread and passes a new
        // random UUID string on each attempt; network errors surface as IOException.
        val response = gateway.sendPreAuthorizationCompletion(
            "bearer " + access4PosToken,
            merchantId,
            UUID.randomUUID().toString(),
            data.previousAuthorizationReference,
            request
        ).execute()

        // The date header is read before the body is checked, so hostDateTime is set whether or
        // not the call succeeded.
        data.hostDateTime = response.headers()["date"].extractDate()

        val postBody = response.body()
        if (postBody != null) {
            hostMessageCounter.incrementCounter()
            data.a4pCompletionResponse = postBody
            stepStatus.status = FlowStatus.Finished
        }

        // Retrofit gives a null body for non-success responses, so the step fails and errorText
        // carries the HTTP code and the error body text.
        if(postBody == null){
            stepStatus.status = FlowStatus.Failed
            stepStatus.errorText = "request failed with ${response.code()} ~ ${response.errorBody()?.string()}"
        }
    }

}
