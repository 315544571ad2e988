/*
 * Decides after a sale whether the host transaction must be cancelled, and if so sends a
 * cancellation through the Access4Pos gateway. runStepWork builds a SaleResponse from the flow
 * data and asks TransactionCancellationHelper whether cancellation is needed. If it is, cancelSale
 * blocks on the HTTP call and stores the CancellationResponse in the shared A4pSaleFlowData. A
 * successful outcome also marks the transaction Voided there.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale

import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway
import com.tordero.triposmobilesdk.access4pos.api.model.CancellationResponse
import com.tordero.triposmobilesdk.access4pos.flows.model.TransactionCancellationHelper
import com.tordero.triposmobilesdk.access4pos.flows.sale.model.A4pSaleFlowData
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.flows.SaleResponseBuilderFlowStepData
import com.tordero.triposmobilesdk.logger.Log4jHelper
import com.tordero.triposmobilesdk.responses.SaleResponse
import com.tordero.triposmobilesdk.utilities.SaleResponseFactory

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

internal class A4pSaleCancellationRequestFlowStep @Inject constructor(
    private val gateway: Access4PosGateway,
    private val saleResponseFactory: SaleResponseFactory,
    private val transactionCancellationHelper: TransactionCancellationHelper
) : FlowStepBase<A4pSaleFlowData>() {

    private val logger = Log4jHelper.getLogger("A4pSaleCancellationRequestFlowStep")

    override fun runStepWork(data: A4pSaleFlowData?) {
        logger.debug("running")
        data?.let {
            // Only data that is also a SaleResponseBuilderFlowStepData gets a populated
            // SaleResponse; otherwise the helper is given an empty SaleResponse.
            val transactionResponse = (it as? SaleResponseBuilderFlowStepData)?.let { saleResponseFactory.createSaleResponse(it) } ?: SaleResponse()
            // runBlocking holds the step's thread until the helper has decided.
            if (runBlocking { transactionCancellationHelper.isCancellationRequired(it.emvOfflineProcessingResult, it.hostTransactionStatus, transactionResponse) }) {
                cancelSale(it)
            }
            // Finished is set whether or not a cancellation was sent; null data leaves the status
            // untouched.
            stepStatus.status = FlowStatus.Finished
        }
        logger.debug("end")
    }

    private fun cancelSale(data: A4pSaleFlowData): Boolean {
        // Missing credentials throw out of the step before any status is set.
        val token = data.credentials.accountToken ?: throw IllegalStateException("No account token")
        val merchantId = data.credentials.accountID ?: throw IllegalStateException("No merchant ID")

        stepStatus.status = FlowStatus.Running
        val a4pAuthorizationRequest = data.a4pAuthorizationRequest
        logger.debug("Cancel Sale")
        var failure: Throwable? = null
        val response = try {
            // The request runs on the IO dispatcher, but runBlocking still blocks the caller until
            // execute returns.
            runBlocking(Dispatchers.IO) {
                gateway.sendSaleCancellation(
                    "bearer $token",
                    merchantId,
                    UUID.randomUUID().toString(),
                    a4pAuthorizationRequest
                ).execute()
            }
        } catch (e: Throwable) {
            // Any Throwable, including network errors, is logged and kept, becomes a null response
            // and is reported as Failed below.
            logger.error("Cancel Sale request failed", e)
            failure = e
            null
        }
        val body = response?.body()

        if (body != null) {
            data.cancellationResponse = body
            // Only a SUCCESS outcome marks the transaction Voided; a declined cancellation leaves
            // the status as it was.
            if (body.outcome == CancellationResponse.Outcome.SUCCESS) {
                data.transactionStatus = TransactionStatus.Voided
            }
            stepStatus.status = FlowStatus.Finished
            // Outcomes from SUCCESS through DECLINE count as a completed cancellation
            return with(body.outcome){
                // Enum comparison follows declaration order, so this depends on how Outcome's
                // constants are ordered.
                this >= CancellationResponse.Outcome.SUCCESS && this <= CancellationResponse.Outcome.DECLINE
            }
        }
        if(body == null) {
            stepStatus.status = FlowStatus.Failed
            // A thrown error takes precedence in the message; otherwise it reports the HTTP code
            // and error body, or "null" for both when no response exists.
            stepStatus.errorText = failure?.let { "request failed with $it" }
                ?: "request failed with ${response?.code()} ~ ${response?.errorBody()?.string()}"
            // A Throwable that is not an Exception, such as an Error, leaves exception null but
            // still sets errorText.
            stepStatus.exception = failure as? Exception
        }
        return false
    }
}
