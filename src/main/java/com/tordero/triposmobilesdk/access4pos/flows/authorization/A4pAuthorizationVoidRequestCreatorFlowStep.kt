/*
 * Builds an Access4Pos authorization request that voids an earlier pre-authorization, from the
 * PreAuthorizationVoidRequest held in the void flow data. It checks its inputs, reports the
 * running status to the device listener and assembles value, card, instruction and paypoint. The
 * finished request is stored on the data object inside a block synchronized on it, then one thread
 * waiting on that object is notified.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.VtpModule
import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.access4pos.getNowAsTransactionDate
import com.tordero.triposmobilesdk.access4pos.toHundredths
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway
import com.tordero.triposmobilesdk.access4pos.api.model.AdditionalAuthorizationData
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest
import com.tordero.triposmobilesdk.access4pos.api.model.Card
import com.tordero.triposmobilesdk.access4pos.api.model.PaymentInstrumentType
import com.tordero.triposmobilesdk.access4pos.api.model.Paypoint
import com.tordero.triposmobilesdk.access4pos.api.model.PreAuthorisationVoidInstruction
import com.tordero.triposmobilesdk.access4pos.api.model.TerminalType
import com.tordero.triposmobilesdk.access4pos.api.model.TransactionReferenceFactory
import com.tordero.triposmobilesdk.access4pos.api.model.Value
import com.tordero.triposmobilesdk.access4pos.flows.cancellation.model.A4pVoidFlowData
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.requests.PreAuthorizationVoidRequest

import java.util.Calendar

import javax.inject.Inject

open class A4pAuthorizationVoidRequestCreatorFlowStep @Inject constructor() : FlowStepBase<A4pVoidFlowData>() {

	private companion object {
		const val TAG = "A4pAuthorizationCompletionRequestCreatorFlowStep"
	}

	@Inject
	internal lateinit var access4PosGateWay: Access4PosGateway

	override fun runStepWork(data: A4pVoidFlowData?) {

		// A null data object throws IllegalArgumentException. A missing acceptor ID throws
		// IllegalStateException before any status is changed.
		requireNotNull(data) { "supplied data is null" }

		val acceptorId = checkNotNull(data.credentials.acceptorID) { "No paypoint or HostAccount" }

		data.setVtpStatus(VtpStatus.RunningAuthorization)
		VtpModule.provideDeviceInteractionListener()?.onDisplayText("Authorizing")

		// Throws ClassCastException if the void request is not a pre-authorization void.
		val request = data.voidRequest as PreAuthorizationVoidRequest
		// The amount is converted with toHundredths and the currency name is upper-cased. The
		// remaining four Value fields are left null.
		val paymentValue = Value(
			request.transactionAmount.toHundredths(),
			request.currencyCode.currencyName.uppercase(),
			null,
			null,
			null,
			null,
		)
		// Only the last four characters of the masked account are sent. A shorter string is sent
		// whole.
		val paymentInstrument = Card(
			type = PaymentInstrumentType.CARD,
			primaryAccountNumber = request.maskedAccount.takeLast(4),
		)

		val instruction = PreAuthorisationVoidInstruction(paymentValue, paymentInstrument = paymentInstrument)
		// Country "GB" and an attended terminal type are fixed for every void request.
		val paypoint = Paypoint(
			acceptorId,
			"GB",
			TerminalType.ATTENDED,
		)

		// Each call creates a new transaction reference. The voided pre-authorization is
		// identified by the request's transactionID, passed as preAuthorizationReference.
		val request4pos = AuthorizationRequest(
			TransactionReferenceFactory.createTransactionReference(),
			paypoint,
			instruction,
			Calendar.getInstance().getNowAsTransactionDate(),
			null,
			AdditionalAuthorizationData(preAuthorizationReference =  data.voidRequest.transactionID)
		)

		// notify must run while holding the data object's monitor, or it throws
		// IllegalMonitorStateException. Setting the request inside the same block makes it visible
		// to the woken thread.
		synchronized(data) {
			data.a4pAuthorizationRequest = request4pos
			(data as java.lang.Object).notify()
		}
	}
}
