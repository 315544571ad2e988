/*
 * Connects a FormatSpecifier to an EditText as its TextWatcher. Construction parses the specifier
 * and either shows the initial rendering or disables the box. Each edit is reduced to one added or
 * removed character and passed to the formatter, and the box is then rewritten with the new
 * rendering and caret. Editor actions complete the entry when the formatter accepts its length;
 * otherwise they bring back the keyboard or focus after a short delay.
 */
package com.alnolix.retail.ui.x.server.forms.input

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.alnolix.retail.types.ui.x.Error
import com.alnolix.retail.types.ui.x.MinMax
import com.alnolix.retail.ui.x.server.util.shouldHideSoftKeypad
import com.alnolix.retail.ui.x.server.util.showSoftKeyboard

internal class FormatSpecifierWatcher(
    private val activity: Activity?,
    private val editBox: EditText,
    specifier: String,
    defaultMinMax: MinMax,
    private val hasPhysicalKeypad: Boolean = false,
    private val onTextChanged: () -> Unit,
    private val onComplete: (editBox: EditText, finalResult: String) -> Unit,
    onDisplayError: (message: String, detail: String, useCursor: Boolean) -> Unit,
    onError: (error: Error, details: String) -> Unit,
) : TextWatcher {

    /**
     * Holds the raw input and the cursor; the box text is only its rendering.
     */
    private val formatSpecifier = FormatSpecifier(onDisplayError)

    /**
     * Main-thread handler for the delayed keyboard request in onEditorAction.
     */
    private val delayHandler = Handler(Looper.getMainLooper())

    init {
        val displayText = formatSpecifier.parse(specifier, defaultMinMax, onError)
        if (displayText != null) {
            editBox.isEnabled = true
            setText(editBox, displayText)
        } else {
            editBox.isEnabled = false
        }

        editBox.setOnEditorActionListener { _, actionId, event ->
            onEditorAction(actionId, event, hasPhysicalKeypad)
        }
    }

    override fun afterTextChanged(text: Editable?) {}

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

        val watcher = this
        text ?: return

        // Detached while the box is rewritten; otherwise setText would call this method again for
        // its own change.
        editBox.removeTextChangedListener(watcher)

        // More characters than before means one was typed, and the one at start + before is passed
        // on, which for a plain insertion is the typed character. Fewer means a deletion. Equal
        // counts change nothing in the formatter and leave the box text as edited.
        if (isNewChar(before, count)) {
            setText(editBox, formatSpecifier.addChar(text[start + before]))
        } else if (isDeleteChar(before, count)) {
            setText(editBox, formatSpecifier.removeChar())
        }

        onTextChanged.invoke()

        editBox.addTextChangedListener(watcher)
    }


    internal fun onEditorAction(actionId: Int, event: KeyEvent?, hasPhysicalKeypad: Boolean): Boolean {
        // Enter key, "done", or "next" when a physical keypad is present
        fun isEventComplete(event: KeyEvent?, actionId: Int, hasPhysicalKeypad: Boolean) =
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                (hasPhysicalKeypad && actionId == EditorInfo.IME_ACTION_NEXT)

        // canComplete runs only for completing actions, and it reports its own error when the
        // length is out of bounds.
        if (isEventComplete(event, actionId, hasPhysicalKeypad) && formatSpecifier.canComplete()) {
            onComplete.invoke(editBox, formatSpecifier.input)
        } else {
            // Actions that don't complete, or whose completion is rejected, re-show the soft
            // keyboard 100 ms later, or just refocus the box when the keyboard should stay hidden.
            if (activity != null) {
                delayHandler.postDelayed({
                    if (!shouldHideSoftKeypad(editBox, hasPhysicalKeypad)) {
                        showSoftKeyboard(activity, editBox)
                    } else {
                        editBox.requestFocus()
                    }
                }, 100)
            }
        }
        // Returning false leaves the action unconsumed, so the platform's default handling still
        // runs.
        return false
    }

    private fun setText(editText: EditText, text: String) {
        // numerical inputs which cannot accommodate the other chars require extra processing
        if (isTypeNumber(editText.inputType))
            editText.setText(text.trim())
        else
            editText.apply {
                this.text.clear()
                append(text)
            }
        // Trimming can make the text shorter than the formatter's caret, so the selection is
        // clamped to the end of the text.
        if (formatSpecifier.cursorPosition < editText.text.length) {
            editText.setSelection(formatSpecifier.cursorPosition)
        } else {
            editText.setSelection(editText.text.length)
        }
    }

    /**
     * Kotlin's infix and binds tighter than ==, so the class bits are masked before the
     * comparison.
     */
    private fun isTypeNumber(inputType: Int) = inputType and InputType.TYPE_CLASS_NUMBER == InputType.TYPE_CLASS_NUMBER

    private fun isDeleteChar(before: Int, count: Int) = before > count

    private fun isNewChar(before: Int, count: Int) = before < count

}
