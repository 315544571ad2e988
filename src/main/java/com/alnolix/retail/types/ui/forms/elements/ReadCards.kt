/*
 * Form name and widget IDs for reading cards, including a manual entry button.
 */
package com.alnolix.retail.types.ui.forms.elements

object ReadCards {
    const val Title = "title"

    const val ButtonCancel = "btn_cancel"
    const val ButtonRed = "btn_red_key"
    const val ButtonManualEntry = "btn_manual_entry"

    const val FormName = "read_cards"
}
