/*
 * Builds random alphanumeric transaction references and checks that a given reference has 9 to 20
 * characters, all from that same set.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

object TransactionReferenceFactory {
	private const val MIN_LENGTH = 9
	private const val MAX_RECOMMENDED_LENGTH = 20
	private val ALLOWED_CHARACTERS_FOR_TX_REFERENCE = (('A'..'Z') + ('a'..'z') + ('0'..'9'))

	fun createTransactionReference(): String {
		// The range is inclusive, so each generated length falls between 9 and 20.
		val maxLength = MIN_LENGTH..MAX_RECOMMENDED_LENGTH
		return getRandomTransactionReferenceOfLength(maxLength.random())
	}

	internal fun isTransactionReferenceValid(txRef: String): Boolean {
		val length = txRef.length

		if (length < MIN_LENGTH || length > MAX_RECOMMENDED_LENGTH) {
			return false
		}

		for (character in txRef) {
			// Any character outside A-Z, a-z and 0-9, such as a hyphen, fails the reference.
			if (character !in ALLOWED_CHARACTERS_FOR_TX_REFERENCE) {
				return false
			}
		}

		return true
	}

	private fun getRandomTransactionReferenceOfLength(length: Int): String {
		// Ten is only the starting capacity; the list grows up to the requested length.
		val result = ArrayList<Char>(10)

		for (i in 1..length) {
			val character = ALLOWED_CHARACTERS_FOR_TX_REFERENCE.random()
			result.add(character)
		}

		return result.joinToString("")
	}
}
