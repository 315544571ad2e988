/*
 * Names of the numeric and alpha input forms and the widget IDs they use.
 */
package com.alnolix.retail.types.ui.forms.elements

object Input {
    const val FormNameNumeric = "input_numeric"
    const val FormNameAlpha = "input_alpha"

    const val FixedTitle = "fixed_title"
    const val InputBox = "input_box"
    /**
     * Each widget value here equals the same-named constant in WidgetId.
     */
    const val ErrorText = "error_text"
    const val ButtonCancel = "btn_cancel"
    const val ButtonRed = "btn_red_key"
}
