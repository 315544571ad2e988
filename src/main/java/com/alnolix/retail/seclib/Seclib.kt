package com.alnolix.retail.seclib

/**
 * Matched anywhere in the text after spaces are removed and it is uppercased, so these fail even
 * when "shopping" is present.
 */
private val invalidStrings = listOf(
    "P1N", "P.I.N", "P.1.N", "P-I-N", "P-1-N", "P_I_N", "P_1_N", "P!N", "P|N", "P.!.N", "P.|.N",
    "P-!-N", "P-|-N", "P_!_N", "P_|_N",
    "N1P", "N.I.P", "N.1.P", "N-I-P", "N-1-P", "N_I_P", "N_1_P", "N!P", "N|P", "N.!.P", "N.|.P",
    "N-!-P", "N-|-P", "N_!_P", "N_|_P"
)

/**
 * Security check: if the text (ignoring spaces and case) contains a disguised spelling of "pin" or "nip",
 * or contains the text "pin" or "nip" without also containing the text "shopping", then fail.
 *
 * @param text The text to be checked
 */
fun secLibScanText(text: String) : Boolean {
    val s = text.replace(" ","").uppercase()
    invalidStrings.forEach { s1 ->
        if( s.contains(s1)) return false
    }
    // Any "SHOPPING" in the text exempts every plain PIN and NIP, e.g. "SHOP PING PIN" passes.
    if( s.contains("PIN") && !s.contains("SHOPPING") ) return false
    if( s.contains("NIP") && !s.contains("SHOPPING") ) return false
    return true
}
