/*
 * Voids an Access4Pos pre-authorization when the cancellation helper says the finished transaction
 * must be backed out. runStepWork builds an AuthorizationResponse from the flow data, asks
 * TransactionCancellationHelper whether cancellation is required, and only then calls
 * cancelAuthorization. cancelAuthorization reads the cancel link from the earlier authorization
 * response and rebuilds a void request from the earlier authorization request. It sends both
 * through the gateway synchronously, then records Voided on success or a Failed status with error
 * text.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway
import com.tordero.triposmobilesdk.access4pos.api.model.PreAuthorisationVoidInstruction
import com.tordero.triposmobilesdk.access4pos.api.model.PreAuthorizationCancellationRequest
import com.tordero.triposmobilesdk.access4pos.api.model.PreAuthorizationCancellationResponse
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pAuthorizationData
import com.tordero.triposmobilesdk.access4pos.flows.model.TransactionCancellationHelper
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.flows.AuthorizationResponseBuilderFlowStepData
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.logger.Log4jHelper
import com.tordero.triposmobilesdk.responses.AuthorizationResponse
import com.tordero.triposmobilesdk.utilities.AuthorizationResponseFactory
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.apache.logging.log4j.Logger

class A4pAuthorizationCancellationRequestFlowStep @Inject constructor(
    private val gateway: Access4PosGateway,
    private val authorizationResponseFactory: AuthorizationResponseFactory,
    private val transactionCancellationHelper: TransactionCancellationHelper
) : FlowStepBase<A4pAuthorizationData>() {

    private val logger = Log4jHelper.getLogger(this::class.java.simpleName)

    /**
     * A null input leaves stepStatus untouched, because nothing in this method runs.
     */
    override fun runStepWork(data: A4pAuthorizationData?) {
        if (data != null) {
            // Data that is not also an AuthorizationResponseBuilderFlowStepData gets an empty
            // AuthorizationResponse, so the cancellation check still runs with default response
            // fields.
            val authorizationResponse: AuthorizationResponse =
                (data as? AuthorizationResponseBuilderFlowStepData)
                    ?.let { authorizationResponseFactory.createAuthorizationResponse(it) }
                    ?: AuthorizationResponse()
            // isCancellationRequired is a suspend call, so runBlocking makes this step wait for
            // the decision before it continues.
            if (runBlocking { transactionCancellationHelper.isCancellationRequired(
                    data.emvOfflineProcessingResult,
                    data.hostTransactionStatus,
                    authorizationResponse) } ) {
                cancelAuthorization(data)
            }
            stepStatus.status = FlowStatus.Finished
        }
    }

    /**
     * Returns true only after a SUCCESS outcome. A missing account token or account ID throws
     * instead of returning false.
     */
    private fun cancelAuthorization(data: A4pAuthorizationData?): Boolean {
        if (data == null) {
            stepStatus.status = FlowStatus.Failed
            stepStatus.errorText = "no A4pAuthorizationData given to step"
            return false
        }
        val accountToken = data.credentials.accountToken
            ?: throw IllegalStateException("No account token")
        val accountID = data.credentials.accountID
            ?: throw IllegalStateException("No merchant ID")
        stepStatus.status = FlowStatus.Running

        // Uses the first link listed under "payments:cancel" in the stored authorization response.
        // Any missing level of that chain gives a null url.
        val url = data
            .a4pAuthorizationResponse
            ?.links
            ?.get("payments:cancel")
            ?.get(0)

        // Copies reference, paypoint, instruction fields, date, location and additional data from
        // the original request, so the void matches the authorization it cancels.
        val cancellationRequest = data
            .a4pAuthorizationRequest
            ?.let { authorizationRequest ->
                PreAuthorizationCancellationRequest(
                    authorizationRequest.transactionReference,
                    authorizationRequest.paypoint,
                    PreAuthorisationVoidInstruction(
                        authorizationRequest.instruction.value,
                        authorizationRequest.instruction.narrative,
                        authorizationRequest.instruction.reasonOnlineCode,
                        authorizationRequest.instruction.paymentInstrument
                    ),
                    authorizationRequest.transactionDateTime,
                    authorizationRequest.location,
                    authorizationRequest.additionalData
                )
            }
        logger.debug("about to send cancellation")
        var errorText :String? = null
        if (url != null && cancellationRequest != null) {
            // runCatching turns any exception from the blocking IO call into a failed Result, so
            // the step records an error instead of throwing.
            val executed = kotlin.runCatching {
                runBlocking (Dispatchers.IO) {
                    // Each attempt passes a fresh random UUID along with the bearer token and
                    // account ID.
                    gateway.sendPreAuthorizationCancellation(
                        "bearer $accountToken",
                        accountID,
                        UUID.randomUUID().toString(),
                        url.url,
                        cancellationRequest
                    ).execute()
                }
            }

            // response is null both when the call threw and when it returned no body. In either
            // case the else branch reports the status code and error body, which print as null
            // when nothing was executed.
            val response = executed.getOrNull()?.body()
            if (response != null) {
                // Only a SUCCESS outcome marks the transaction Voided; any other outcome fails
                // the step.
                if (response.outcome == PreAuthorizationCancellationResponse.Outcome.SUCCESS) {
                    data.transactionStatus = TransactionStatus.Voided
                    stepStatus.status = FlowStatus.Finished
                    return true
                }
                errorText = "cancellation outcome ${response.outcome}"
            } else {
                stepStatus.status = FlowStatus.Failed
                errorText = "request failed with ${executed.getOrNull()?.code()} ~ ${executed.getOrNull()?.errorBody()?.string()}"
            }
        } else {
            errorText = "no A4pAuthorizationRequest data found to cancel"
        }
        stepStatus.status = FlowStatus.Failed
        stepStatus.errorText = errorText
        return false
    }

}
