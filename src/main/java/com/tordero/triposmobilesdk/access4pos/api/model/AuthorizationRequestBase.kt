/*
 * Sealed base holding shared request fields; each subclass must provide the non-null
 * transactionReference.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

sealed class AuthorizationRequestBase(
  val instruction: Instruction,
  val paypoint: Paypoint,
  val transactionDateTime: String? = null,
  val location: Location? = null,
  val additionalData: AdditionalAuthorizationData? = null
) {
  abstract val transactionReference: String
}
