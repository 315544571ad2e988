package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * A linked refund carries only the amount, in hundredths; the gateway takes the currency and card
 * from the original transaction, so the currency is left empty.
 */
class LinkedRefundInstruction(amount: Long) :
        Instruction(Value(amount, ""), null, null, null, null, null, TransactionType.REFUND)
