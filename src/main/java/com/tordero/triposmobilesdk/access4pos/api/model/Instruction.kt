/*
 * Base for payment instructions. Only value is non-null, and each subclass decides which of the
 * other fields to fill.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

abstract class Instruction @ValueConstructor constructor(
    val value: Value,
    val posEntryMode: PosEntryModeBase?,
    val paymentInstrument: PaymentInstrument?,
    val narrative: Narrative?,
    val reasonOnlineCode: ReasonOnlineCode?,
    val orderType: OrderType?,
    val transactionType: TransactionType?
)
