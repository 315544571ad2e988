/*
 * Void instruction for a pre-authorisation, carrying only value, narrative, reason code and
 * instrument.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * Entry mode, order type and transaction type are always null. paymentInstrument comes after the
 * defaulted parameters, so skipping those needs named arguments.
 */
class PreAuthorisationVoidInstruction(value: Value,
                                      narrative: Narrative? = null,
                                      reasonOnlineCode: ReasonOnlineCode? = null,
                                      paymentInstrument: PaymentInstrument?) :
        Instruction(value, null, paymentInstrument, narrative, reasonOnlineCode, null, null)
