/*
 * Provides Activity helpers to show and hide the soft keyboard and to look up resources by name at
 * runtime. It also classifies a view tree into a form type by walking every child recursively and
 * keeping the highest type seen, and fails when a second input element appears.
 */
package com.alnolix.retail.ui.x.server.util

import android.app.Activity
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ListView
import com.alnolix.retail.types.ui.forms.IForm
import com.alnolix.retail.types.ui.forms.WrongFormTypeException
import com.alnolix.retail.ui.x.server.forms.view.ButtonMenuLayout
import com.alnolix.retail.ui.x.server.forms.view.LineDisplayView
import com.alnolix.retail.ui.x.server.forms.view.PaintView
import com.alnolix.retail.ui.x.server.forms.view.PinKeypadLayout
import com.alnolix.retail.ui.x.server.forms.view.TermsAndConditionsView

internal fun hideSoftKeyboard(activity: Activity) {
    val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // The keyboard is hidden only while an input method is accepting text, and only when the root
    // view has a window token.
    if (inputMethodManager.isAcceptingText) {
        activity.findViewById<View>(android.R.id.content)?.rootView?.windowToken?.let {
            inputMethodManager.hideSoftInputFromWindow(it, 0)
        }
    }
}

internal fun showSoftKeyboard(activity: Activity, editText: EditText) {
    editText.requestFocus()
    val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // The token is only checked for presence here; showSoftInput gets the edit text, which was
    // focused first.
    if (inputMethodManager.isAcceptingText) {
        activity.findViewById<View>(android.R.id.content)?.rootView?.windowToken?.let {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

fun getResourceEntryName(activity: Activity, id: Int): String = activity.resources.getResourceEntryName(id)

fun getWidgetId(activity: Activity, name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)

/**
 * Returns null both for an unknown name and when formatting with arg throws, for example when a
 * format specifier does not match arg's type.
 */
fun getStringByName(activity: Activity, name: String, arg: Any?) =
        getStringId(activity, name).let { if (it == 0) null else try { activity.resources.getString(it, arg) } catch (e: Exception) { null } }

fun getStringByName(activity: Activity, name: String) =
        getStringId(activity, name).let { if (it == 0) null else activity.resources.getString(it) }

/**
 * Builds a fully qualified name of the form package:string/name so that the type and package
 * arguments can be null; an unknown name yields 0.
 */
fun getStringId(activity: Activity, name: String) =
        activity.resources.getIdentifier("${activity.packageName}:string/$name", null, null)

fun getLayoutId(activity: Activity, entryName: String): Int =
        activity.resources.getIdentifier("${activity.packageName}:layout/$entryName", null, null)

// This will determine Form Type of the screen
@Throws(WrongFormTypeException::class)
fun determineTheFormType(rootView : ViewGroup) : IForm.Type {

    // Shared by all nested view groups so that a second input element anywhere is detected
    var formType = IForm.Type.Unknown
    // Any plain view or group counts as Basic when it is clickable and as NoInput otherwise.
    fun getTypeForClickable(isClickable : Boolean) : IForm.Type {
        return if (isClickable){
            IForm.Type.Basic
        } else {
            IForm.Type.NoInput
        }
    }

    // scans through the all the views on the screen to find out the type of form being shown
    fun determineTheIFormType(rootView : ViewGroup) : IForm.Type {
        for (id in 0 until rootView.childCount) {
            val child = rootView.getChildAt(id)
            val formTypeNew = when (child) {
                is EditText -> IForm.Type.ClearText
                is PaintView -> IForm.Type.Signature
                is ListView -> IForm.Type.Menu
                is ButtonMenuLayout -> IForm.Type.Menu
                is PinKeypadLayout -> IForm.Type.PinEntry
                is LineDisplayView -> IForm.Type.Basic
                is TermsAndConditionsView -> IForm.Type.TermsAndConditions
                is ViewGroup -> {
                    val clickableType = getTypeForClickable(child.isClickable)
                    val viewGroupType = determineTheIFormType(child)
                    // A group takes the higher of its own clickable type and the result of
                    // scanning its children; types are compared by their enum declaration order.
                    if (clickableType > viewGroupType) clickableType else viewGroupType
                }
                else -> getTypeForClickable(child.isClickable)
            }
            if (formTypeNew > formType) {
                // Once the shared type has reached ClearText or above, any strictly higher type
                // found later throws, and lower or equal types are ignored. For example, if
                // Signature is declared after ClearText, an EditText followed by a PaintView
                // raises the exception.
                if (formType < IForm.Type.ClearText) {
                    formType = formTypeNew
                } else {
                    throw WrongFormTypeException("Two or more input elements on the form.")
                }
            }
        }
        // Returns the shared variable rather than a result for this group alone, so a nested
        // group's value already includes everything scanned before it.
        return formType
    }
    determineTheIFormType(rootView)
    return formType
}

fun shouldHideSoftKeypad(editBox: EditText, hasPhysicalKeypad: Boolean): Boolean {
    // The input type must equal TYPE_CLASS_NUMBER exactly, so a numeric field with extra flags,
    // such as signed or decimal, keeps the soft keypad.
    return hasPhysicalKeypad && editBox.inputType == InputType.TYPE_CLASS_NUMBER
}

internal const val SHOW_KEYBOARD_DELAY = 100L
