/*
 * Shared contract for extra-data types: each exposes a nullable customer-friendly reference.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

interface AdditionalData {
  val customerFriendlyReferenceIdentifier: String?
}
