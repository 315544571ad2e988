package com.alnolix.retail.types.ui.forms.elements

/**
 * Shared table of widget ID strings; the per-form objects in this package repeat these same values
 * under their own names.
 */
object WidgetId {
    const val InfoText = "info_text"
    const val Title = "title"
    const val FixedTitle = "fixed_title"
    const val ButtonRed = "btn_red_key"
    const val ButtonGreen = "btn_green_key"
    const val ButtonYellow = "btn_yellow_key"
    const val ButtonCancel = "btn_cancel"
    const val ButtonClear = "btn_clear"
    /**
     * Menu exposes ButtonEnter and ButtonClear as ButtonOK and ButtonNo.
     */
    const val ButtonEnter = "btn_enter"
    const val LineDisplay = "line_display"
    const val ButtonManualEntry = "btn_manual_entry"
    const val ErrorText = "error_text"
    const val InputBox = "input_box"
    const val ListBox = "list_box"
    /**
     * An ID of this kind is what IForm.setMinimumSizeSignature expects.
     */
    const val PaintView = "paint_view"
    const val ScrollView = "scroll_view"
    const val TcText = "tc_text"
    const val PinDigitsField = "pin_digits_field"
}
