/*
 * Holds an amount in a currency, with optional cashback, gratuity, donation and dcc parts.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

data class Value(
		val amount: Long,
		val currency: String,
		val cashbackAmount: Long? = null,
		val gratuityAmount: Long? = null,
		val donationAmount: Long? = null,
		val dcc: Dcc? = null
)
