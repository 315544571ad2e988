/*
 * Holds credit and debit transaction counts and amount totals for one scheme.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

data class Scheme(
		val scheme: String,
		val creditTransactionCount: Long,
		val debitTransactionCount: Long,
		val totalCreditAmount: Long,
		val totalDebitAmount: Long
)
