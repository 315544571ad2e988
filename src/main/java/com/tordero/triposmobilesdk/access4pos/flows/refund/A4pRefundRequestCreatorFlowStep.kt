/*
 * Adapts the pre-authorization request creator for refunds by overriding only the instruction it
 * produces. All other request building is inherited from
 * A4pPreAuthorizationRequestCreatorFlowStep.
 */
package com.tordero.triposmobilesdk.access4pos.flows.refund

import com.tordero.triposmobilesdk.access4pos.api.model.Instruction
import com.tordero.triposmobilesdk.access4pos.api.model.OrderType
import com.tordero.triposmobilesdk.access4pos.api.model.PaymentInstrument
import com.tordero.triposmobilesdk.access4pos.api.model.PosEntryMode
import com.tordero.triposmobilesdk.access4pos.api.model.ReasonOnlineCode
import com.tordero.triposmobilesdk.access4pos.api.model.RefundInstruction
import com.tordero.triposmobilesdk.access4pos.api.model.TransactionType
import com.tordero.triposmobilesdk.access4pos.api.model.Value
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pPreAuthorizationRequestCreatorFlowStep

import javax.inject.Inject

class A4pRefundRequestCreatorFlowStep @Inject constructor(

) : A4pPreAuthorizationRequestCreatorFlowStep() {
    /**
     * Returns a RefundInstruction built from the value, entry mode, instrument, reason code and
     * order type. The transactionType parameter is not used, and the fourth constructor argument
     * is always null.
     */
    internal override fun getInstruction(
        value: Value,
        paymentInstrument: PaymentInstrument,
        posEntryMode: PosEntryMode,
        transactionType: TransactionType,
        reasonOnlineCode: ReasonOnlineCode?,
        orderType: OrderType?
    ): Instruction =
        RefundInstruction(value, posEntryMode, paymentInstrument, null, reasonOnlineCode, orderType)
}
