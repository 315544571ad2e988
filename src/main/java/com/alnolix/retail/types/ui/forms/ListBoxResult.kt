package com.alnolix.retail.types.ui.forms

/**
 * A form completed by picking an item of the list box id.
 */
class ListBoxResult(val id: String, val selectedItem: String, val selectedIndex: Int) : FormResults()
