/*
 * Capture extras implementing AdditionalData; all four fields are nullable and default to null.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

data class AdditionalCaptureData(
  override val customerFriendlyReferenceIdentifier: String? = null,
  val preAuthorizationReference: String? = null,
  val posAuthorizationResultCode: PosAuthorizationResultCode? = null,
  val authorizationCode: String? = null

) : AdditionalData
