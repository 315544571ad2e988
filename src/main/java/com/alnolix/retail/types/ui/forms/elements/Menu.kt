/*
 * Widget IDs and three form names for menu forms, which present a list box of items with key
 * buttons.
 */
package com.alnolix.retail.types.ui.forms.elements

object Menu {
    /**
     * Same value as WidgetId.ListBox.
     */
    const val MenuItems = "list_box"
    const val Title = "title"

    /**
     * ButtonOK and ButtonNo use the enter and clear key widget IDs.
     */
    const val ButtonOK = "btn_enter"
    const val ButtonNo = "btn_clear"
    const val ButtonYellow = "btn_yellow_key"
    const val ButtonGreen = "btn_green_key"
    const val ButtonCancel = "btn_cancel"
    const val ButtonRed = "btn_red_key"

    const val FormNameDefault = "menu_default"
    const val FormNameSelectAccount = "menu_select_account"
    const val FormNameSelectCashbackAmount = "menu_select_cashback_amount"
}
