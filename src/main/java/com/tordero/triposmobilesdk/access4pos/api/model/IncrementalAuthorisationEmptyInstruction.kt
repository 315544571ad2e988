/*
 * Builds an incremental authorisation Instruction that always passes null to the base for
 * paymentInstrument and transactionType.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * orderType must be given here, although the base accepts null for it.
 */
class IncrementalAuthorisationEmptyInstruction @ValueConstructor constructor(
    value: Value,
    posEntryMode: PosEntryMode?,
    narrative: Narrative? = null,
    reasonOnlineCode: ReasonOnlineCode? = null,
    orderType: OrderType
) :
    Instruction(
        value,
        posEntryMode,
        null,
        narrative,
        reasonOnlineCode,
        orderType,
        null
    ) {
}
