/*
 * Refund instruction where the transaction type is fixed and not chosen by the caller.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * Always passes TransactionType.REFUND to Instruction. The other arguments are forwarded in order,
 * with narrative, reason code and order type defaulting to null.
 */
class RefundInstruction(value: Value,
                        posEntryMode: PosEntryMode?,
                        paymentInstrument: PaymentInstrument?,
                        narrative: Narrative? = null,
                        reasonOnlineCode: ReasonOnlineCode? = null,
                        orderType: OrderType? = null) :
        Instruction(value, posEntryMode, paymentInstrument, narrative,
                reasonOnlineCode, orderType, TransactionType.REFUND)
