/*
 * Picks the reason a transaction went online from bits of a TVR byte array.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

import java.util.BitSet

class TerminalVerificationResults(private val tvr: ByteArray) {
	val reasonOnlineCode: ReasonOnlineCode?
		get() {
			// Bits of the fourth TVR byte
			BitSet.valueOf(tvr).get(24, 32)?.let { bitSet ->
				return when {
					// BitSet orders bits low-first within each byte, so index 3 is the 0x08 bit;
					// checks run in order and the first set bit wins.
					bitSet[3] -> ReasonOnlineCode.MANDATED_ONLINE_BY_MERCHANT
					bitSet[4] -> ReasonOnlineCode.MANDATED_ONLINE
					bitSet[7] -> ReasonOnlineCode.OVER_FLOOR_LIMIT
					else -> null
				}
			}
			return null
		}
}
