/*
 * Three status message form name variants, plus widget IDs for title, text, line display and
 * buttons.
 */
package com.alnolix.retail.types.ui.forms.elements

object StatusMessage {
    const val Title = "title"
    const val Text = "info_text"
    const val LineDisplay = "line_display"

    /**
     * ButtonOk uses the enter key widget ID, the same value as Menu.ButtonOK.
     */
    const val ButtonOk = "btn_enter"
    const val ButtonCancel = "btn_cancel"
    const val ButtonRed = "btn_red_key"
    const val ButtonGreen = "btn_green_key"

    const val FormNameDefault = "status_message_default"
    const val FormNameMessageOnly = "status_message_only"
    const val FormNameTitleOnly = "status_title_only"
}
