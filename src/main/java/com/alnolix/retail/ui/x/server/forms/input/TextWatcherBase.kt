/*
 * Checks an EditText's length against MinMax when entry finishes. Enter, Done, or Next with a
 * physical keypad hands the text to onComplete if it is valid. Otherwise it reports an
 * out-of-range error through onDisplayError and, 100 ms later, restores the soft keyboard or the
 * focus. As a TextWatcher it only forwards each non-null change to onTextChanged, so it has to be
 * registered with the EditText to see typing. The nested MaxFilter blocks edits that would exceed
 * max while typing and reports the same error with its flag set to true. A max of -1 turns the
 * upper bound off in both paths.
 */
package com.alnolix.retail.ui.x.server.forms.input

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import com.alnolix.retail.types.ui.resources.TextResource
import com.alnolix.retail.types.ui.x.MinMax
import com.alnolix.retail.ui.x.server.util.shouldHideSoftKeypad
import com.alnolix.retail.ui.x.server.util.showSoftKeyboard

class TextWatcherBase(
    private val activity: Activity,
    private val editText: EditText,
    private val minMax: MinMax,
    private val hasPhysicalKeypad: Boolean = false,
    private val onTextChanged: () -> Unit,
    private val onComplete: (EditText, String) -> Unit,
    private val onDisplayError: (String, String?, Boolean) -> Unit,
) : TextWatcher {

    private val delayHandler: Handler = Handler(Looper.getMainLooper())

    init {
        editText.setOnEditorActionListener { _, actionId, event ->
            if (isEventComplete(event, actionId)) {
                val userEntry = editText.text.toString()
                if (minMax.isValid(userEntry)) {
                    onComplete(editText, userEntry)
                } else {
                    onDisplayError(TextResource.ErrorInputOutOfRange.str, "(${minMax.min}:${minMax.max})", false)
                    // The delay makes the refocus run after this listener has returned and the
                    // default action handling has finished.
                    delayHandler.postDelayed({
                        // Show the soft keyboard if needed, otherwise just request the focus
                        if (!shouldHideSoftKeypad(editText, hasPhysicalKeypad)) {
                            showSoftKeyboard(activity, editText)
                        } else {
                            editText.requestFocus()
                        }
                    }, 100)
                }
            }
            // Returning false lets the EditText's default editor action handling still run after
            // validation.
            false
        }
    }

    private fun isEventComplete(event: KeyEvent?, actionId: Int): Boolean = event?.keyCode == KeyEvent.KEYCODE_ENTER
            || (actionId ==  EditorInfo.IME_ACTION_DONE)
            || (hasPhysicalKeypad && actionId == EditorInfo.IME_ACTION_NEXT)

    // A max of -1 means there is no upper limit
    private fun MinMax.isValid(userEntry: String): Boolean {
        // Lengths are counted in chars. With min 2 and max 5, "ab" and "abcde" pass while "a" and
        // "abcdef" fail; with max -1, any length from 2 up passes.
        if (max == -1) {
            return userEntry.length >= min
        }
        return userEntry.length >= min && userEntry.length <= max
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null) {
            onTextChanged.invoke()
        }
    }

    override fun afterTextChanged(s: Editable?) { }

    class MaxFilter(
        private val minMax: MinMax,
        private val onDisplayError: (String, String?, Boolean) -> Unit
    ) : InputFilter {

        private fun showError() {
            onDisplayError(TextResource.ErrorInputOutOfRange.str, "(${minMax.min}:${minMax.max})", true)
        }

        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Net number of characters this edit would add
            val addedLength = end - start - (dend - dstart)
            // Deletions give addedLength <= 0 and always pass. With max 5 and dest "abcd",
            // inserting "xy" at the end gives 2, and 4 + 2 > 5, so the edit is rejected.
            if (addedLength >= 1 && dest != null && minMax.max != -1 && dest.length + addedLength > minMax.max) {
                showError()
                // An empty result cancels an insertion; for a replacement, returning the replaced
                // text leaves dest unchanged.
                return if (dstart == dend) "" else dest.subSequence(dstart, dend)
            }
            return source ?: ""
        }
    }

}
