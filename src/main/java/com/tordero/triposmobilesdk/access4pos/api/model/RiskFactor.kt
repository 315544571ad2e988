/*
 * Records one risk check: which check ran, what it covered and its outcome, each nullable when
 * absent.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

data class RiskFactor(
	val type: Type? = null,
	val detail: Detail? = null,
	val risk: Risk? = null
) {

	enum class Type(val value: String) {
		cvc("cvc"),

		avs("avs");
	}

	enum class Detail(val value: String) {
		postcode("postcode"),

		address("address");
	}

	/**
	 * Each value holds the wire string, e.g. notMatched carries not_matched.
	 */
	enum class Risk(val value: String) {
		matched("matched"),

		notMatched("not_matched"),

		notSupplied("not_supplied"),

		notChecked("not_checked");
	}

}
