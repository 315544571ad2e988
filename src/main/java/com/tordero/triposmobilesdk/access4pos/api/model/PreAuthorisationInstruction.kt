/*
 * Pre-authorisation instruction where the caller supplies the transaction type; the other
 * arguments pass straight to Instruction.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * Entry mode and instrument may be null. Narrative, online reason code and order type default to
 * null when omitted.
 */
class PreAuthorisationInstruction(value: Value,
                                  posEntryMode: PosEntryMode?,
                                  paymentInstrument: PaymentInstrument?,
                                  transactionType: TransactionType,
                                  narrative: Narrative? = null,
                                  reasonOnlineCode: ReasonOnlineCode? = null,
                                  orderType: OrderType? = null) :
        Instruction(value, posEntryMode, paymentInstrument, narrative, reasonOnlineCode, orderType, transactionType)
