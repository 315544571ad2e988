/*
 * Turns the host's authorization reply, held in the step data, into the SDK's transaction result
 * fields on that same data object. A null data object or a null host response marks the step
 * Failed and stops early. Otherwise the outcome is mapped once to a transaction status. That
 * status then drives the PIN-verified flag, the signature flag, the approved amount and the EMV
 * data. The host response data takes its transaction and batch references from the last path
 * segment of absolute URLs in the response links.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import android.net.Uri

import com.tordero.triposmobilesdk.CardVerificationData
import com.tordero.triposmobilesdk.ContactIccCardData
import com.tordero.triposmobilesdk.EmvData
import com.tordero.triposmobilesdk.access4pos.isApproved
import com.tordero.triposmobilesdk.access4pos.toTransactionStatus
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse
import com.tordero.triposmobilesdk.access4pos.api.model.Card
import com.tordero.triposmobilesdk.access4pos.api.model.PaymentInstruction
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pAuthorizationResponseData
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStatus
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.responses.HostResponseData

import java.math.BigDecimal
import java.math.RoundingMode

import javax.inject.Inject

class A4pAuthorizationResponseFlowStep @Inject constructor() : FlowStepBase<A4pAuthorizationResponseData>() {

	override fun runStepWork(data: A4pAuthorizationResponseData?) {

		if (data == null) {
			stepStatus.status = FlowStatus.Failed
			stepStatus.errorText = "no A4pAuthorizationData given to step"
			return
		}

		// Set before the response check, so a missing host response still records the transaction
		// as processed online.
		data.setProcessedOnline(true)

		@Suppress("USELESS_ELVIS")
		val response = data.a4pAuthorizationResponse ?: run {
			stepStatus.status = FlowStatus.Failed
			stepStatus.errorText = "No response received from host"

			data.signatureRequired = false
			return
		}

		val transactionStatus = response.outcome.toTransactionStatus()
		data.setTransactionStatus(transactionStatus)
		data.setHostTransactionStatus(transactionStatus)
		// PIN counts as verified only when the request card carried a non-empty PIN block and the
		// host approved.
		data.setPinVerified(data.a4pAuthorizationRequest.hasPinData() && transactionStatus == TransactionStatus.Approved)
		// A signature can stay required only if it already was and the status counts as approved.
		// It is never switched on here.
		data.signatureRequired = data.signatureRequired && transactionStatus.isApproved

		data.setApprovedAmount(when (transactionStatus) {
			TransactionStatus.Approved,
			TransactionStatus.ApprovedByMerchant -> {
				// Uses the issuer's approved amount in minor units, falling back to the requested
				// amount. For example, 1234 becomes 1234 / 100.0 = 12.34, which is rounded HALF_UP
				// to two decimals to drop double imprecision. Any non-approved status yields zero.
				val approvedMinor = response.issuer?.approvedAmount ?: data.a4pAuthorizationRequest.instruction.value.amount
				BigDecimal(approvedMinor / 100.0).setScale(2, RoundingMode.HALF_UP)
			}
			else -> BigDecimal.ZERO
		})

		data.setBalanceAmount(BigDecimal(0))
		data.setReferenceNumber(data.a4pAuthorizationRequest.transactionReference)
		data.setHostResponseData(data.getHostResponseData())
		data.setProcessedOnline(true)
		data.setTransactionStored(false)
		data.setCardVerification(CardVerificationData())

		// EMV data is built only for contact chip card data, with the approval flag from the
		// mapped status.
		if (data.cardData is ContactIccCardData) {
			data.emv = EmvData(data.cardData as ContactIccCardData, transactionStatus.isApproved)
		}
	}

	/**
	 * True only when the instruction is a PaymentInstruction, its instrument is a Card, and the
	 * encrypted PIN block is neither null nor empty.
	 */
	private fun AuthorizationRequest.hasPinData(): Boolean {
		val instruction = instruction as? PaymentInstruction
		val card = instruction?.paymentInstrument as? Card
		return (!card?.encryptedPinData?.pinBlock.isNullOrEmpty())
	}

	private fun A4pAuthorizationResponseData.getHostResponseData(): HostResponseData {

		val approvalNumber = this.a4pAuthorizationResponse?.issuer?.authorizationCode
		return HostResponseData().apply {
			hostResponseCode = this@getHostResponseData.a4pAuthorizationResponse?.acquirer?.acquirerResponseCode
			// Falls back to the request's own transaction reference when no completion link gives
			// a usable path segment.
			transactionID = extractAuthorizationReference(this@getHostResponseData.a4pAuthorizationResponse)
				?: this@getHostResponseData.a4pAuthorizationRequest.transactionReference
			this.approvalNumber = approvalNumber
			processorName = "Access4Pos"
			expressTransactionDateTime = this@getHostResponseData.hostDateTime
			batchReference = extractBatchReference(this@getHostResponseData.a4pAuthorizationResponse)
		}
	}

	private fun extractAuthorizationReference(authorizationResponse: AuthorizationResponse?): String? {

		return authorizationResponse?.links?.get("payments:completion")
			?.mapNotNull { runCatching { Uri.parse(it.url) }.getOrNull() }
			?.filter { it.isAbsolute }
			?.firstNotNullOfOrNull { it.lastPathSegment }
	}

	/**
	 * Same parsing as the authorization reference, but over the "batches:list" links.
	 */
	private fun extractBatchReference(authorizationResponse: AuthorizationResponse?): String? {

		return authorizationResponse?.links?.get("batches:list")
			?.mapNotNull { runCatching { Uri.parse(it.url) }.getOrNull() }
			?.filter { it.isAbsolute }
			?.firstNotNullOfOrNull { it.lastPathSegment }
	}
}
