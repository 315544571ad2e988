/*
 * An Instruction subclass that passes its required value, entry mode and instrument, plus the
 * optional fields, to the parent, always setting transactionType to null.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

class AuthorisationCompletionInstruction(
  value: Value,
  posEntryMode: PosEntryMode,
  paymentInstrument: PaymentInstrument,
  narrative: Narrative? = null,
  reasonOnlineCode: ReasonOnlineCode? = null,
  orderType: OrderType? = null) : Instruction(
  value = value,
  posEntryMode = posEntryMode,
  paymentInstrument = paymentInstrument,
  narrative = narrative,
  reasonOnlineCode = reasonOnlineCode,
  orderType = orderType,
  transactionType = null)
