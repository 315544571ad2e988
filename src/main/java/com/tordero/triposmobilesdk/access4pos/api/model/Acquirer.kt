/*
 * Holds acquirer reply fields, each nullable and null by default.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

data class Acquirer(
  val acquirerReference: String? = null,
  val acquirerResponseCode: String? = null,
  val retrievalReferenceNumber: String? = null,
  val additionalResponse: String? = null
)
