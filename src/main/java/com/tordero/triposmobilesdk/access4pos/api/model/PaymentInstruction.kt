/*
 * Payment instruction that forwards every argument unchanged to Instruction, leaving the
 * transaction type for the caller to choose.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * Unlike the refund and pre-authorisation instructions, the entry mode here is typed
 * PosEntryModeBase. The transactionType argument, fourth here, is passed last to Instruction.
 */
class PaymentInstruction(value: Value,
                         posEntryMode: PosEntryModeBase?,
                         paymentInstrument: PaymentInstrument?,
                         transactionType: TransactionType,
                         narrative: Narrative? = null,
                         reasonOnlineCode: ReasonOnlineCode? = null,
                         orderType: OrderType? = null) :
        Instruction(value, posEntryMode, paymentInstrument, narrative, reasonOnlineCode, orderType, transactionType)
