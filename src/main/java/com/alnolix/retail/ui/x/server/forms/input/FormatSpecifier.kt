/*
 * Turns a percent-delimited format specifier into a template of fixed, hidden, shift and overwrite
 * slots, plus length and password settings, and then renders the typed input through that
 * template. parse must run first. It resets the state, applies each command, reverses the template
 * for right-to-left entry (the default), settles the minimum and maximum lengths and pads the
 * overwrite slots up to the maximum. addChar and removeChar then edit the raw input, and each
 * returns a fresh rendering while updating cursorPosition. canComplete checks the length bounds
 * before the caller accepts the entry. Errors found while typing go through the constructor
 * callback, and errors found while parsing go through the callback given to parse.
 */
package com.alnolix.retail.ui.x.server.forms.input

import android.text.TextUtils
import com.alnolix.retail.types.ui.resources.TextResource
import com.alnolix.retail.types.ui.x.Error
import com.alnolix.retail.types.ui.x.MinMax

//
//  %mX     Minimum characters accepted
//  %MX     Maximum characters accepted
//  %fx     Specific fixed characters that will always appear in the input box. Cursor movement will skip fixed characters.
//  %sX     Characters that will concatenated at the end of the input if there is the space available. No cursor movement allowed.
//  %hx     Specific characters that will appear in the input box only when text is present. Cursor can move over hidden characters.
//  %ox     Specific overwrite characters to be displayed when the input box is empty.
//  %p      Indicates that this text input will contain a password or PIN
//  %pX     Indicates that this text input will contain a password or PIN which is hidded behind a show character, supplied as X
//  %d[l|r] Overwrite direction (Left or Right)
//  %z      Zeros at the beginning of the text are allowed
//
//  This class doesn't handle the display of anything but string output and will do nothing that
//  would change a text that does not match the format specifier records in any way.
//

internal class FormatSpecifier(private val onDisplayError: (message: String, detail: String, useCursor: Boolean) -> Unit) {

    /**
     * None shows typed characters as they are, Immediate replaces each one with the password
     * character, and Delayed leaves only the newest typed character readable.
     */
    enum class PasswordType {
        None,
        Immediate,
        Delayed
    }

    /**
     * Offset in the rendered string where the caller should place the caret; every formatInput
     * call recomputes it.
     */
    var cursorPosition = 0
        private set
    /**
     * Raw characters typed so far, without any template characters; this is what the watcher
     * reports on completion.
     */
    var input = ""
        private set
    /**
     * Cursor count recorded when empty input is rendered right to left; later renders place the
     * caret this far from the end of the text.
     */
    private var rightToLeftInitialCursorPosition = 0

    private var allowLeadingZero = false
    private var minimumChars = 0
    /**
     * Zero until parse fills it from the specifier, from the default or from the overwrite slot
     * count; addChar refuses characters beyond it.
     */
    private var maximumChars = 0
    private var emptyEntryAllowed = false
    private var passwordType = PasswordType.None
    private var passwordChar = Char(0x20)
    private var overwriteRightToLeft = true
    /**
     * Holds the text of the first %s command only. It is reversed along with the template for
     * right-to-left entry, so it reads forward again after the final reversal of the output.
     */
    private var shiftString = ""

    private enum class TemplateType {
        Fixed, Hidden, Shift, Overwrite;
    }

    /**
     * literal is the character shown for the slot; Shift elements carry a blank because their text
     * lives in shiftString.
     */
    private data class TemplateElement(val type: TemplateType, val literal: Char)

    /**
     * Slots in specifier order until parse reverses them for right-to-left entry; formatInput
     * walks them in their stored order.
     */
    private val templateList = mutableListOf<TemplateElement>()

    //
    //  Returns: Final populated input text (based on format specifier and data entered).
    //
    fun parse(specifier: String, defaultMinMax: MinMax, onError: (Error, String) -> Unit): String? {
        val splitSpecifierList = splitSpecifier(specifier)

        /**
         * Clears the input, cursor, lengths, password and direction settings and the template
         * before the new commands are applied.
         */
        reset()

        if (splitSpecifierList.isEmpty()) {
            onError.invoke(Error.WrongFormatSpecifier, "Specifier is empty")
            return null
        }

        try {

            // Each field starts with its command letter; empty fields and letters not listed below
            // are ignored.
            splitSpecifierList.forEach {
                if (it.isEmpty())
                    return@forEach

                val command = it[0]
                val remainder = it.substring(1)

                when (command) {
                    'm' -> processMinimumDigits(remainder)
                    'M' -> processMaximumDigits(remainder)
                    'f' -> processFixedCharacters(remainder)
                    'h' -> processHiddenCharacters(remainder)
                    's' -> processShiftCharacters(remainder)
                    'o' -> processOverwriteCharacters(remainder)
                    'p' -> processPasswordCharacter(remainder)
                    'P' -> processDelayedPasswordCharacter(remainder)
                    'd' -> processOverwriteDirection(remainder)
                    'z' -> allowLeadingZero = true
                }
            }

        } catch (e: Exception) {
            // The m and M handlers throw on data that is empty, longer than two characters or not
            // all digits; any exception rejects the whole specifier and returns null.
            onError.invoke(Error.WrongFormatSpecifier, "Specifier contained invalid data: ${e.message}")
            return null
        }

        /**
         * Right to left is the default unless %dl appeared. Reversing here lets formatInput fill
         * slots from the right end, and the padding added below ends up on the far left once the
         * output is reversed back.
         */
        if (overwriteRightToLeft) {
            templateList.reverse()
            shiftString = shiftString.reversed()
        }

        var overwriteCount = countOverwriteChars()

        /**
         * An explicit %M wins; otherwise the caller's positive default is used, and failing that
         * one character per overwrite slot.
         */
        if (maximumChars == 0)
            maximumChars = if (defaultMinMax.max > 0)
                defaultMinMax.max else overwriteCount

        /**
         * A default minimum of -1 or lower leaves the minimum at zero.
         */
        if (minimumChars == 0 && defaultMinMax.min > -1)
            minimumChars = defaultMinMax.min

        if (minimumChars > maximumChars)
            minimumChars = maximumChars

        /**
         * Blank overwrite slots let input reach the maximum even when the specifier drew fewer;
         * for example %o__ with a maximum of 4 gains two blank slots.
         */
        if (maximumChars > overwriteCount) {
            while (overwriteCount < maximumChars) {
                templateList.add(TemplateElement(TemplateType.Overwrite, ' '))
                overwriteCount++
            }
        }

        /**
         * Renders the empty input, which also records the right-to-left starting cursor.
         */
        return formatInput(input)
    }

    fun addChar(c: Char): String {
        // A first '0' is dropped unless %z was given, and the unchanged rendering is returned.
        if (input.isEmpty() && c == '0' && !allowLeadingZero)
            return formatInput(input)

        // Characters beyond the maximum are refused and reported with useCursor true.
        if (input.length < maximumChars)
            input += c
        else
            onDisplayError.invoke(TextResource.ErrorInputOutOfRange.str, "($minimumChars:$maximumChars)", true)

        return formatInput(input)
    }

    fun removeChar(): String {
        if (input.isNotEmpty())
            // Deletion always takes the last typed character, wherever the caret is.
            input = input.dropLast(1)

        return formatInput(input)
    }

    /**
     * An empty entry passes when emptyEntryAllowed is set. Otherwise the length must lie within
     * the minimum and maximum, and a failure is reported with useCursor false.
     */
    fun canComplete(): Boolean {
        if (emptyEntryAllowed && input.isEmpty())
            return true

        val result = minimumChars <= input.length && input.length <= maximumChars
        if (!result) onDisplayError.invoke(TextResource.ErrorInputOutOfRange.str, "($minimumChars:$maximumChars)", false)
        return result
    }

    private fun reset() {
        input = ""
        rightToLeftInitialCursorPosition = 0
        cursorPosition = 0
        allowLeadingZero = false
        minimumChars = 0
        maximumChars = 0
        passwordType = PasswordType.None
        passwordChar = Char(0x20)
        overwriteRightToLeft = true
        templateList.clear()
        shiftString = ""
    }

    private fun isOverwrite(type: TemplateType) = if (type == TemplateType.Overwrite) 1 else 0

    private fun countOverwriteChars() = templateList.map { isOverwrite(it.type) }.sum()

    /**
     * Splits on single '%' signs. The first '%' seen only marks the start, a '%' followed by
     * another character begins a new field, and '%%' adds a literal '%' to the current field. For
     * example, %m4%f%%%o___ gives m4, f% and o___.
     */
    private fun splitSpecifier(specifier: String): MutableList<String> {
        val list = mutableListOf<String>()
        val field = StringBuilder()
        var firstChar = true
        var lastCharWasPercentSign = false

        for (i in specifier.indices) {
            if (specifier[i] == '%') {
                if (firstChar) {
                    firstChar = false
                } else if (lastCharWasPercentSign) {
                    field.append(specifier[i])
                    lastCharWasPercentSign = false
                } else {
                    lastCharWasPercentSign = true
                }
                continue
            }

            if (lastCharWasPercentSign) {
                list.add(field.toString())
                field.clear()
                lastCharWasPercentSign = false
            }

            field.append(specifier[i])
        }

        if (field.isNotEmpty())
            list.add(field.toString())

        return list
    }

    private fun processMinimumDigits(data: String) {
        if (data.isEmpty()) {
            throw Exception("Minimum digits field has no data")

        } else if (data.length > 2) {
            throw Exception("Minimum digits field has too much data")

        } else if (!TextUtils.isDigitsOnly(data)) {
            throw Exception("Minimum digits field contains non-digit data")
        }

        minimumChars = data.toInt()
    }

    private fun processMaximumDigits(data: String) {
        if (data.isEmpty()) {
            throw Exception("Maximum digits field has no data")

        } else if (data.length > 2) {
            throw Exception("Maximum digits field has too much data")

        } else if (!TextUtils.isDigitsOnly(data)) {
            throw Exception("Maximum digits field contains non-digit data")
        }

        maximumChars = data.toInt()
    }

    private fun processFixedCharacters(data: String) {
        for (i in data.indices)
            templateList.add(TemplateElement(TemplateType.Fixed, data[i]))
    }

    private fun processHiddenCharacters(data: String) {
        for (c in data)
            templateList.add(TemplateElement(TemplateType.Hidden, c))
    }

    /**
     * Only the first non-empty %s counts; later ones add neither text nor another slot.
     */
    private fun processShiftCharacters(data: String) {
        if (data.isNotEmpty() && shiftString.isEmpty()) {
            shiftString = data
            templateList.add(TemplateElement(TemplateType.Shift, ' '))
        }
    }

    private fun processOverwriteCharacters(data: String) {
        for (i in data.indices)
            templateList.add(TemplateElement(TemplateType.Overwrite, data[i]))
    }

    private fun processPasswordCharacter(data: String) {
        if (data.isNotEmpty()) {
            passwordType = PasswordType.Immediate
            passwordChar = data[0]
        }
    }

    /**
     * Works like %p but sets the Delayed type; whichever of %p or %P comes last decides the type.
     */
    private fun processDelayedPasswordCharacter(data: String) {
        if (data.isNotEmpty()) {
            passwordType = PasswordType.Delayed
            passwordChar = data[0]
        }
    }

    /**
     * Any letter other than l or r leaves the current direction unchanged.
     */
    private fun processOverwriteDirection(data: String) {
        if (data.isNotEmpty()) {
            if (data[0] == 'l')
                overwriteRightToLeft = false
            else if (data[0] == 'r')
                overwriteRightToLeft = true
        }
    }

    /**
     * Walks the template once, placing input into overwrite slots and advancing cursorPosition for
     * each slot the caret should pass. For right-to-left entry the input is reversed so the newest
     * character fills the first slot, and the output is reversed back at the end. With the maximum
     * taken from the slot count, %f$%o___ and input 12 render as $_12 with the caret at 4, and
     * %dl%f(%o___%f) with input 5 renders as (5__) with the caret at 2.
     */
    private fun formatInput(input: String, maskDelayedPasswordChar: Boolean = false): String {
        val formatted = StringBuilder()
        var overwriteSeen = false
        var shiftPending = false
        var result: String

        cursorPosition = 0

        // Working copy, so consuming characters leaves the input field untouched.
        val pendingInputList = input.toMutableList()

        if (overwriteRightToLeft)
            pendingInputList.reverse()

        for (element in templateList) {
            // Once the input is used up after a shift element, the shift string ends the output
            if (shiftPending && pendingInputList.isEmpty()) {
                formatted.append(shiftString)
                shiftPending = false
                break
            }

            when (element.type) {

                // Fixed characters always appear. The caret passes them only while input remains
                // or before any overwrite slot, so fixed text after the last typed character is
                // not counted.
                TemplateType.Fixed -> {
                    formatted.append(element.literal)
                    // Allow cursor to skip fixed characters
                    if (pendingInputList.isNotEmpty() || !overwriteSeen)
                        cursorPosition++
                }

                // Hidden characters appear only while input is still waiting to be placed, so they
                // vanish beyond the last typed character.
                TemplateType.Hidden -> {
                    if (pendingInputList.isNotEmpty()) {
                        formatted.append(element.literal)
                        cursorPosition++
                    }
                }

                // Marks the shift text as due. It is written once the input runs out at a later
                // slot, which ends the walk, or else after the last slot.
                TemplateType.Shift -> {
                    shiftPending = true
                }

                TemplateType.Overwrite -> {
                    if (pendingInputList.isEmpty()) {
                        formatted.append(element.literal)
                    } else {
                        val charValue = pendingInputList[0]
                        pendingInputList.removeAt(0)
                        when (passwordType) {
                            PasswordType.None -> {
                                formatted.append(charValue)
                            }
                            PasswordType.Immediate -> {
                                formatted.append(passwordChar)
                            }
                            PasswordType.Delayed -> {
                                // Only the most recently typed character stays readable,
                                // unless maskDelayedPasswordChar masks it too.
                                val isNewest = if (overwriteRightToLeft)
                                    // Right to left, the first consumed character is the newest,
                                    // which leaves exactly one fewer pending. Left to right, the
                                    // newest is the last one consumed.
                                    pendingInputList.size == input.length - 1
                                else
                                    pendingInputList.isEmpty()
                                if (isNewest && !maskDelayedPasswordChar)
                                    formatted.append(charValue)
                                else
                                    formatted.append(passwordChar)
                            }
                        }
                        cursorPosition++
                    }
                    // After the first overwrite slot, fixed characters beyond the input no longer
                    // move the caret.
                    overwriteSeen = true
                }
            }
        }

        // Shift text still due after the last slot goes at the end.
        if (shiftPending)
            formatted.append(shiftString)

        // The caret is measured from the right: the offset recorded for empty input is kept as the
        // distance from the end, so in the $_12 example the caret stays at the end.
        if (overwriteRightToLeft) {
            formatted.reverse()
            if (input.isEmpty())
                rightToLeftInitialCursorPosition = cursorPosition
            cursorPosition = formatted.length - rightToLeftInitialCursorPosition
        }

        result = formatted.toString()
        return result
    }

}
