/*
 * Optional authorization extras: a pre-authorization reference and the AdditionalData
 * customer-friendly identifier, both defaulting to null.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

data class AdditionalAuthorizationData(
  val preAuthorizationReference: String? = null,
  override val customerFriendlyReferenceIdentifier: String? = null
) : AdditionalData
