package com.alnolix.retail.types.ui.forms

/**
 * The checked item of a list box and its index.
 */
class ListBoxWidgetDataResult(id: String, val selectedItem: String, val selectedIndex: Int) : WidgetDataResult(id)
