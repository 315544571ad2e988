/*
 * Turns the host completion response of an Access4Pos sale into the result fields of the shared
 * sale flow data, or records a declined offline result when no completion response is present.
 * runStepWork takes the authorization outcome, falling back to the transaction outcome, and
 * derives status, amounts, PIN and signature flags, host response data and card verification from
 * it. For contact chip cards it also writes issuer response values into the card's EMV tag map
 * before wrapping it in EmvData. getHostResponseData and getCardVerification build their objects
 * only from the completion response and flow data.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale

import android.net.Uri
import com.tordero.triposmobilesdk.CardVerificationData
import com.tordero.triposmobilesdk.ContactIccCardData
import com.tordero.triposmobilesdk.EmvData
import com.tordero.triposmobilesdk.EmvDefinedTag
import com.tordero.triposmobilesdk.EmvTag
import com.tordero.triposmobilesdk.access4pos.hexStringToByteArray
import com.tordero.triposmobilesdk.access4pos.isApproved
import com.tordero.triposmobilesdk.access4pos.toTransactionDate
import com.tordero.triposmobilesdk.access4pos.toTransactionStatus
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse
import com.tordero.triposmobilesdk.access4pos.api.model.Card
import com.tordero.triposmobilesdk.access4pos.api.model.CompletionResponse
import com.tordero.triposmobilesdk.access4pos.api.model.HateoasLinkParser
import com.tordero.triposmobilesdk.access4pos.api.model.PaymentInstruction
import com.tordero.triposmobilesdk.access4pos.flows.sale.model.A4pSaleFlowData
import com.tordero.triposmobilesdk.enums.CvmPerformed
import com.tordero.triposmobilesdk.enums.EbtType
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.logger.Log4jHelper
import com.tordero.triposmobilesdk.responses.HostResponseData
import com.tordero.triposmobilesdk.utilities.EmvUtility
import com.tordero.triposmobilesdk.utilities.TlvUtility
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import javax.inject.Inject
import org.apache.logging.log4j.Logger

class A4pSaleResponseFlowStep @Inject constructor() :
    FlowStepBase<A4pSaleFlowData>() {

    private val logger: Logger = Log4jHelper.getLogger("A4pSaleResponseFlowStep")

    /**
     * A null flow data marks the step Failed with an error text and leaves everything else
     * untouched.
     */
    override fun runStepWork(data: A4pSaleFlowData?) {
        if (data == null) {
            stepStatus.status = FlowStatus.Failed
            stepStatus.errorText = "no A4pSaleFlowData give to step"
            return
        }

        // The block ends in a when that yields Unit, so result is non-null whenever a completion
        // response exists and null only when it is missing.
        val result = data.completionResponse?.let { completionResponse ->
            val authorizationResponse = completionResponse.authorizationResponse
            // The authorization response outcome wins; the transaction response outcome is used
            // only when there is no authorization response or no outcome on it.
            val outcome = authorizationResponse?.outcome?.toTransactionStatus()
                ?: completionResponse.transactionResponse.outcome.toTransactionStatus()
            data.transactionStatus = outcome
            data.hostTransactionStatus = outcome
            // PIN counts as verified only when a non-empty PIN block was sent and the outcome is
            // exactly Approved, so ApprovedByMerchant leaves it false; contact chip cards
            // overwrite this value further down.
            data.setPinVerified(hasPinData(data.a4pAuthorizationRequest) && outcome == TransactionStatus.Approved)
            // The signature requirement can only be kept or cleared here, never newly set, and it
            // is cleared unless isApproved reports true for the outcome.
            data.signatureRequired = data.signatureRequired && outcome.isApproved
            when (outcome) {
                TransactionStatus.Approved,
                TransactionStatus.ApprovedByMerchant -> {
                    // Amounts are in minor units; without an issuer approved amount the requested
                    // instruction amount is used.
                    val approvedAmount = authorizationResponse?.issuer?.approvedAmount ?: data.a4pAuthorizationRequest.instruction.value.amount

                    // Example: 1234 becomes 1234 / 100.0 = 12.34, then is fixed to two decimals
                    // with HALF_UP rounding.
                    data.setApprovedAmount(
                        BigDecimal((approvedAmount / 100.0)).setScale(2, RoundingMode.HALF_UP))
                }

                else -> {
                    // Every non-approved outcome, including declines, reports a zero approved
                    // amount.
                    data.setApprovedAmount(BigDecimal.ZERO)
                }
            }
            val tipAmount = data.a4pAuthorizationRequest.instruction.value.gratuityAmount
            // Gratuity is also in minor units: 250 becomes 2.50; a null gratuity gives zero.
            data.setTipAmount(tipAmount?.toBigDecimal()?.divide(BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP) ?: BigDecimal.ZERO)
            data.setBalanceAmount(BigDecimal(0))
            data.setReferenceNumber(data.a4pAuthorizationRequest.transactionReference)
            data.setHostResponseData(getHostResponseData(data))
            data.setProcessedOnline(true)
            data.setTransactionStored(false)
            data.setEbtType(EbtType.NotSet)
            data.setCardVerification(getCardVerification(authorizationResponse))

            when (data.cardData) {
                is ContactIccCardData -> {
                    val emvData = data.cardData as ContactIccCardData
                    // For chip cards the PIN flag comes from the card's CVM results instead, true
                    // only when offline PIN was performed.
                    data.setPinVerified(EmvUtility.getCvmPerformed(emvData).contains(CvmPerformed.OfflinePin))
                    data.completionResponse?.authorizationResponse?.acquirer?.acquirerResponseCode?.let { code ->
                        emvData.tags[EmvTag(EmvDefinedTag.AuthorisationResponseCode)] = code.toByteArray()
                    }
                    if (data.completionResponse?.authorizationResponse?.mode == AuthorizationResponse.Mode.STAND_IN) {
                        emvData.tags[EmvTag(EmvDefinedTag.AuthorisationResponseCode)] = RESPONSE_CODE_OFFLINE_DECLINE.toByteArray()
                    }
                    data.completionResponse?.authorizationResponse?.issuer?.iccResponseData?.let { iccResponseData ->
                        iccResponseData.issuerAuthenticationData?.hexStringToByteArray()?.let {
                            // The issuer authentication data is stored as the bytes decoded from
                            // its hex string.
                            emvData.tags[EmvTag(EmvDefinedTag.IssuerAuthenticationData)] = it
                        }

                        iccResponseData.issuerScriptData?.hexStringToByteArray()?.let {
                            // If the script data fails to parse as TLV, the raw string is logged
                            // and no script tags are added; otherwise each parsed tag is copied
                            // into the map, replacing any existing value for that tag.
                            runCatching {
                                TlvUtility.parseTlvData(it)
                            }.onFailure { throwable ->
                                logger.warn("Unable to parse issuerScriptData: ${iccResponseData.issuerScriptData}")
                            }.getOrNull()?.forEach { tag, value -> emvData.tags[tag] = value }
                        }
                    }
                    // Built with true here, while the no-response path passes false, in step with
                    // the processedOnline flag each path sets.
                    data.setEmv(EmvData(emvData, true))
                }

                else -> {}
            }
        }

        // No completion response: the sale is recorded as a declined, not-online transaction with
        // zero amounts and the offline decline code.
        if (result == null) {
            val responseData = HostResponseData()
            responseData.hostResponseCode = RESPONSE_CODE_OFFLINE_DECLINE
            responseData.transactionID = data.a4pAuthorizationRequest.transactionReference
            responseData.processorName = "Access4Pos"
            // Uses the request's transaction date when it is present and converts, otherwise the
            // current time.
            responseData.expressTransactionDateTime =
                data.a4pAuthorizationRequest.transactionDateTime?.toTransactionDate() ?: Calendar.getInstance().time
            data.setHostResponseData(responseData)
            data.transactionStatus = TransactionStatus.Declined
            data.hostTransactionStatus = TransactionStatus.Declined
            data.setPinVerified(false)
            data.signatureRequired = false
            data.setApprovedAmount(BigDecimal.ZERO)
            data.setTipAmount(BigDecimal.ZERO)
            data.setBalanceAmount(BigDecimal.ZERO)
            data.setReferenceNumber(data.a4pAuthorizationRequest.transactionReference)
            data.setProcessedOnline(false)
            data.setTransactionStored(false)
            data.setEbtType(EbtType.NotSet)
            when (data.cardData) {
                is ContactIccCardData -> {
                    val emvData = data.cardData as ContactIccCardData
                    data.setEmv(EmvData(emvData, false))
                }

                else -> {}
            }
        }
    }

    private fun isTransactionApproved(status: TransactionStatus): Boolean {
        return status == TransactionStatus.Approved ||
            status == TransactionStatus.ApprovedByMerchant ||
            status == TransactionStatus.ApprovedExceptCashback ||
            status == TransactionStatus.PartiallyApproved
    }

    /**
     * True only when the instruction is a PaymentInstruction whose instrument is a Card carrying a
     * non-empty PIN block; any null or other type along the chain gives false.
     */
    private fun hasPinData(data: AuthorizationRequest) =
        ((data.instruction as? PaymentInstruction)?.paymentInstrument as? Card)?.encryptedPinData?.pinBlock?.isNotEmpty() ==
            true

    private fun getHostResponseData(data: A4pSaleFlowData) = HostResponseData().also {
        val retCode = if (data.completionResponse?.authorizationResponse?.mode == AuthorizationResponse.Mode.STAND_IN) {
            RESPONSE_CODE_OFFLINE_DECLINE // The transaction was stood in
        } else {
            data.completionResponse?.authorizationResponse?.acquirer?.acquirerResponseCode
        }
        it.hostResponseCode = retCode
        it.hostResponseMessage = data.completionResponse?.authorizationResponse?.issuer?.authorizationMessage
        // The transaction ID is read from the payments:cancel link of the transaction response,
        // and the batch reference below from the batches:list link.
        it.transactionID = HateoasLinkParser.parseHateoasLink(
            data.completionResponse?.transactionResponse?.links,
            "payments:cancel",
        )
        it.approvalNumber = data.completionResponse?.authorizationResponse?.issuer?.authorizationCode
        it.processorName = "Access4Pos"
        // Unlike the no-response path, the date comes from the flow data's host date and time, not
        // from the request.
        it.expressTransactionDateTime = data.hostDateTime
        it.batchReference = HateoasLinkParser.parseHateoasLink(
            data.completionResponse?.transactionResponse?.links,
            "batches:list",
        )
        // A missing batch session identifier is reported as 0.
        it.batchSessionIdentifier = data.completionResponse?.transactionResponse?.batchSessionIdentifier ?: 0
    }

    /**
     * Fills the CVV and postcode results from the gateway's address verification response; both
     * stay null when any part of that chain is missing.
     */
    private fun getCardVerification(authorizationResponse: AuthorizationResponse?) = CardVerificationData().also {
        it.cvvResponseCode = authorizationResponse?.paymentGateway?.avsResponse?.cvvResult?.value
        it.avsResponseCode = authorizationResponse?.paymentGateway?.avsResponse?.postcodeResult?.value
    }

    private fun extractBatchReference(completionResponse: CompletionResponse?): String? {
        return completionResponse?.transactionResponse?.links?.get("batches:list")
            ?.mapNotNull { runCatching { Uri.parse(it.url) }.getOrNull() }
            ?.filter { it.isAbsolute }
            ?.firstNotNullOfOrNull { it.lastPathSegment }
    }

    private companion object {
        const val RESPONSE_CODE_OFFLINE_DECLINE = "Z3"
    }
}
