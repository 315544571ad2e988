package com.alnolix.retail.types.ui.forms

/**
 * The text of an input box, possibly empty.
 */
class InputBoxWidgetDataResult(id: String, val text: String) : WidgetDataResult(id)
