package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * Contains the billing address related data.
 */
data class BillingAddress(
        val address1: String,
        val countryCode: String,
        val address2: String? = null,
        val address3: String? = null,
        val city: String? = null,
        val state: String? = null,
        val postalCode: String? = null)
