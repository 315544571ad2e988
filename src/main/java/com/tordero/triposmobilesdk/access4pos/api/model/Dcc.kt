/*
 * Carries a currency conversion result; provider defaults to a fixed name unless given, and the
 * other optional fields default to null.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

data class Dcc(
    val convertedCurrencyCode: String,
    val convertedAmount: Long,
    val conversionRate: Double,
    val offerIdentifier: String? = null,
    val offerDateTime: String? = null,
    val provider: String? = "Global Blue",
    val markupPercentage: Double? = null
)
