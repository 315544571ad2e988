package com.alnolix.retail.ui.x.server.forms.view.util

private const val NNBSP = 0x202F.toChar()

private const val NBSP = 0xA0.toChar()

private const val AMOUNT_CHAR_LIST = "1234567890,. $NBSP$NNBSP"

private const val AMOUNT_NON_DIGIT = ",. $NBSP$NNBSP"

internal fun String.findAmountAtEnd(): String? {

    // If the last character is a digit, search backwards for the first non-amount character
    // and return the text from there on. If not, it is more likely that a currency code is at
    // the end, we need to check if there was a spacer between the amount and the currency code.
    val amountEndIndex = if (this.last().isDigit()) {
        // Scanning back from a trailing digit; spaces and both non-breaking spaces count as amount
        // characters here.
        for (index in length - 1 downTo 0) {
            if (this[index] !in AMOUNT_CHAR_LIST) return substring(index + 1)
        }
        // Reached only when every character is an amount character.
        return null
    } else {
        // Example: "Total: 12,50 EUR" finds the space at index 12, so the amount ends at the '0'
        // at index 11.
        val startIndex = indexOfLast { it.isDigit() || it == ' ' }.takeIf { it != -1 } ?: -1
        // Neither a digit nor a space was found
        if (startIndex == -1) return null
        // A space is taken as the gap before a currency code; step left onto the expected last
        // digit, which the check below requires.
        if (this[startIndex] == ' ') {
            startIndex - 1
        } else {
            startIndex
        }
    }

    // If there is no digit found, don't search any further
    if (amountEndIndex == -1 || !this[amountEndIndex].isDigit()) return null

    // Go backwards until we find the first non-amount character, back-track to return the amount
    var prevChar = 'z'
    for (index in amountEndIndex downTo 0) {
        if (this[index] in AMOUNT_CHAR_LIST) {
            // Skip whitespaces if they were preceded with a currency separator
            if (this[index] in AMOUNT_NON_DIGIT && this[index] == prevChar) {
                return substring(index + 2) // check whether this is correct ->+2 needs to be checked!
            } else {
                prevChar = this[index]
                continue
            }
        }

        // A single separator right after the stop character is skipped. Example: "Total: 12,50
        // EUR" stops at ':' with prevChar ' ', giving "12,50 EUR", currency code included.
        return if (prevChar in AMOUNT_NON_DIGIT) {
            substring(index + 2)
        } else {
            substring(index + 1)
        }
    }

    // Reached only when no stop character was found, so there is no amount boundary.
    return null
}

internal fun String.truncateLine(widthInCharacters: Int, enableLineCompression: Boolean): CharSequence {
    // First check whether text can/needs modification
    if (length <= widthInCharacters) return this

    // Truncate text normally when not supporting compression by support or definition
    if (!enableLineCompression) return take(widthInCharacters)

    // Attempt to truncate intelligently
    findAmountAtEnd()?.let { amountAtEnd ->
        // If the amount is longer than the fixed length  of the line, simply
        // take the first widthInCharacters characters
        if (amountAtEnd.length > widthInCharacters) return take(widthInCharacters)

        // Overwrite the end of the visible part of the line with the amount and
        // keep at most widthInCharacters characters
        val substitutePoint = widthInCharacters - amountAtEnd.length
        // Example: width 10, "Total: 12,50 EUR" and amount "12,50 EUR" give substitutePoint 1. The
        // result "T12,50 EUR50 EUR" still holds the text after the range, so take() is needed.
        return replaceRange(substitutePoint, widthInCharacters, amountAtEnd).toString().take(widthInCharacters)
    }

    // Just take the first widthInCharacters otherwise
    return take(widthInCharacters)
}
