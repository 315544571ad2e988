/*
 * Supplies the authorization-specific parts of a request whose assembly the pre-authorization
 * creator it extends drives, by overriding two hooks. One hook builds the payment instruction and
 * the other picks the order type. The order type depends on whether the transaction is linked to
 * an earlier one.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.access4pos.api.model.Instruction
import com.tordero.triposmobilesdk.access4pos.api.model.OrderType
import com.tordero.triposmobilesdk.access4pos.api.model.PaymentInstruction
import com.tordero.triposmobilesdk.access4pos.api.model.PaymentInstrument
import com.tordero.triposmobilesdk.access4pos.api.model.PosEntryMode
import com.tordero.triposmobilesdk.access4pos.api.model.PosEntryModeBase
import com.tordero.triposmobilesdk.access4pos.api.model.ReasonOnlineCode
import com.tordero.triposmobilesdk.access4pos.api.model.TransactionType
import com.tordero.triposmobilesdk.access4pos.api.model.Value
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pTransactionRequestCreatorFlowStepData
import com.tordero.triposmobilesdk.access4pos.toOrderType

import javax.inject.Inject

open class A4pAuthorizationRequestCreatorFlowStep @Inject constructor() : A4pPreAuthorizationRequestCreatorFlowStep() {

	private companion object {
		@Suppress("UNUSED")
		const val TAG = "A4pAuthorizationRequestCreatorFlowStep"
	}

	/**
	 * Passes null as the fifth PaymentInstruction argument; the other arguments are forwarded in
	 * order.
	 */
	override fun getInstruction(value: Value, paymentInstrument: PaymentInstrument, posEntryMode: PosEntryMode, transactionType: TransactionType, reasonOnlineCode: ReasonOnlineCode?, orderType: OrderType?): Instruction {

		// The cast throws ClassCastException if the entry mode passed in is not a
		// PosEntryModeBase.
		return PaymentInstruction(value, posEntryMode as PosEntryModeBase, paymentInstrument, transactionType, null, reasonOnlineCode, orderType)
	}

	override fun getOrderType(data: A4pTransactionRequestCreatorFlowStepData): OrderType {
		// Any non-empty linked transaction ID forces DELAYED_CHARGES. Both null and empty fall
		// through to the order type mapped from the terminal's cardholder-present code.
		return if (!data.linkedTransactionId.isNullOrEmpty()) OrderType.DELAYED_CHARGES else data.terminal.cardholderPresentCode.toOrderType()
	}
}
