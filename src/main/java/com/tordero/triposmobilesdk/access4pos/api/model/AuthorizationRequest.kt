/*
 * The concrete AuthorizationRequestBase: it supplies the required transactionReference itself and
 * forwards paypoint, instruction and the optional date, location and extra data to the base.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

class AuthorizationRequest(
  override val transactionReference: String,
  paypoint: Paypoint,
  instruction: Instruction,
  transactionDateTime: String? = null,
  location: Location? = null,
  additionalData: AdditionalAuthorizationData? = null) : AuthorizationRequestBase(
  instruction = instruction,
  paypoint = paypoint,
  transactionDateTime = transactionDateTime,
  location = location,
  additionalData = additionalData)
