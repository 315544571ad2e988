/*
 * Sends the prepared Access4Pos pre-authorisation request synchronously and stores the host's
 * reply and date in the step data. runStepWork needs a request already set on the data, plus the
 * account token and account ID from the credentials. The gateway call runs inside runCatching, so
 * errors during the call or while reading the reply mark the step Failed instead of escaping.
 * Missing inputs throw before the call is made.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway
import com.tordero.triposmobilesdk.access4pos.extractDate
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pAuthorizationData
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase

import java.util.UUID

import javax.inject.Inject

class A4pPreAuthorizationRequestFlowStep @Inject constructor(private val access4PosGateway: Access4PosGateway,
                                                             private val hostMessageCounter: HostMessageCounter)
    : FlowStepBase<A4pAuthorizationData>()
{

    override fun runStepWork(data: A4pAuthorizationData?) {

        // Null data fails the step without throwing, unlike a missing token, account ID or
        // request, which throw IllegalStateException.
        if (data == null) {
            stepStatus.status = FlowStatus.Failed
            stepStatus.errorText = "no A4pAuthorizationData given to step"
            return
        }

        val accountToken = data.credentials.accountToken ?: throw IllegalStateException("No account token")
        val merchantId = data.credentials.accountID ?: throw IllegalStateException("No merchant ID")

        val a4pAuthorizationRequest = data.a4pAuthorizationRequest

        if(a4pAuthorizationRequest == null){
            throw IllegalStateException("No A4P Request")

        }

        stepStatus.status = FlowStatus.Running
        data.setVtpStatus(VtpStatus.SendingToHost)

        // The counter goes up once for the request and again for each non-null reply body, so a
        // successful exchange adds two.
        hostMessageCounter.incrementCounter()
        runCatching {

            // Each attempt gets a new random correlation ID, and the token is sent with a bearer
            // prefix.
            val serverCall = access4PosGateway.sendPreAuthorization(authentication = "bearer $accountToken", merchant = merchantId,
                    correlationId = UUID.randomUUID().toString(), request = a4pAuthorizationRequest)

            val response = serverCall.execute()

            // The host date is read from the date header before the body is checked, so it is
            // stored for error replies too.
            data.hostDateTime = response.headers()["date"].extractDate()

            val transactionAuthResponse = response.body()
            if(transactionAuthResponse != null) {
                hostMessageCounter.incrementCounter()
                data.a4pAuthorizationResponse = transactionAuthResponse
                stepStatus.status = FlowStatus.Finished
            }

            // A reply without a body still ends Finished rather than Failed; only errorText,
            // holding the HTTP code and error body, shows the failure.
            if(transactionAuthResponse == null) {
                stepStatus.status = FlowStatus.Finished
                stepStatus.errorText = "request failed with ${response.code()} ~ ${response.errorBody()?.string()}"
            }

        }.onFailure{
            stepStatus.status = FlowStatus.Failed
            stepStatus.errorText = it.message
            // Throwables that are not Exceptions, such as Errors, leave exception null but still
            // set Failed and the message.
            stepStatus.exception = if(it is Exception) it else null
        }
    }
}
