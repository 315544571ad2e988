/*
 * Result codes for UX operations, parsed back from their name strings and mapped to form
 * exceptions.
 */
package com.alnolix.retail.types.ui.x

import com.alnolix.retail.types.ui.forms.FormException
import com.alnolix.retail.types.ui.forms.FormNotFoundException
import com.alnolix.retail.types.ui.forms.TimeoutFormException
import com.alnolix.retail.types.ui.forms.WrongFormTypeException

enum class Error {
    Success,
    FormNotFound,
    NoData,
    WidgetNotFound,
    WrongWidget,
    WrongFormName,
    Timeout,
    WrongFormatSpecifier,
    NotImplemented,
    SecurityIssue,
    WrongFormType,

    Unknown,
    ;

    companion object {
        /**
         * Matches the exact, case-sensitive enum name, so "Timeout" parses but "timeout" or any
         * other unmatched string yields Unknown.
         */
        fun String.toUxError(): Error {
            return enumValues<Error>().firstOrNull { it.toString() == this } ?: Unknown
        }
    }

    /**
     * Only Timeout, FormNotFound and WrongFormType get dedicated exception types; every other
     * code, Success and Unknown included, becomes a plain FormException.
     */
    fun toFormException(errorText: String): FormException = when (this) {
        Timeout -> TimeoutFormException(errorText)
        FormNotFound -> FormNotFoundException(errorText)
        WrongFormType -> WrongFormTypeException(errorText)
        else -> FormException(errorText)
    }
}
