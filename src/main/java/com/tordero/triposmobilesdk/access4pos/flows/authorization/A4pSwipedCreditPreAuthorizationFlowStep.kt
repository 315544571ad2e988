/*
 * Sends one swiped credit pre-authorization to the Access4Pos gateway and writes the host's answer
 * into the shared A4pAuthorizationData. runStepWork first reads the bearer token, merchant ID and
 * prepared request from that data. It then marks the data as sending, counts the outgoing message
 * and makes a blocking call. It records the host's Date header and, when a body arrives, sets the
 * approved amount and status fields while holding the data's monitor. Errors thrown during the
 * call set the step to Failed instead of propagating.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse
import com.tordero.triposmobilesdk.access4pos.extractDate
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pAuthorizationData
import com.tordero.triposmobilesdk.access4pos.toTransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.logger.Log4jHelper

import java.math.BigDecimal
import java.util.UUID

import javax.inject.Inject

import org.apache.logging.log4j.Logger

class A4pSwipedCreditPreAuthorizationFlowStep
@Inject
constructor(
        private val access4PosGateway: Access4PosGateway,
        private val hostMessageCounter: HostMessageCounter)
    : FlowStepBase<A4pAuthorizationData>() {
    private val logger: Logger = Log4jHelper.getLogger("A4pSwipedCreditPreAuthorizationFlowStep")

    override fun runStepWork(data: A4pAuthorizationData?) {
        // These checks run outside runCatching, so a missing token or merchant ID throws to the
        // caller rather than marking the step Failed.
        data ?: throw IllegalArgumentException("supplied data is null")
        val accountToken = data.credentials.accountToken ?: throw IllegalStateException("No account token")
        val merchantId = data.credentials.accountID ?: throw IllegalStateException("No merchant ID")
        val request = data.a4pAuthorizationRequest
                ?: throw IllegalArgumentException("supplied data is null")

        logger.debug("Sending request: ${data}.request")
        runCatching {
            data.setVtpStatus(VtpStatus.SendingToHost)
            hostMessageCounter.incrementCounter()
            // A fresh random UUID is sent on every call, so a retry of this step carries a
            // different value.
            val response = access4PosGateway.sendPreAuthorization("bearer $accountToken", merchantId, UUID.randomUUID().toString(), request).execute()
            // The host date is taken before the body check, so it is recorded even when the
            // response has no body.
            data.hostDateTime = response.headers()["date"].extractDate()
            // With a null body none of the status fields below change and the step is not marked
            // Failed.
            response.body()?.let {
                hostMessageCounter.incrementCounter()
                // notify needs the monitor of data to be held, which this block provides. It wakes
                // one thread, if any, waiting on that object once all fields are written.
                synchronized(data) {
                    // The host amount is in minor units: 1250 becomes 12.5 and then
                    // BigDecimal("12.5"). Going through the double's string avoids BigDecimal's
                    // exact binary expansion. A missing issuer or amount gives zero.
                    data.setApprovedAmount(if (it.issuer?.approvedAmount != null) BigDecimal((it.issuer.approvedAmount / 100.0).toString()) else BigDecimal.ZERO)
                    data.transactionStatus = it.outcome.toTransactionStatus()
                    data.setTransactionStored(false)
                    data.setProcessedOnline(true)
                    // A signature is requested only for an AUTHORIZED outcome. Every other outcome
                    // clears it.
                    data.signatureRequired = it.outcome == AuthorizationResponse.Outcome.AUTHORIZED
                    (data as java.lang.Object).notify()
                }
                logger.debug(("response: $response"))
            }
        }.onFailure {
            // Any exception from the send or from parsing the response lands here, including one
            // thrown after some fields were already updated.
            stepStatus.status = FlowStatus.Failed
            stepStatus.errorText = "Error sending request ${it.message}"
            logger.error("error sending request: $it")
        }
    }

    private companion object {
        const val TAG = "A4pSwipedCreditAuthorizationFlowStep"
    }
}
