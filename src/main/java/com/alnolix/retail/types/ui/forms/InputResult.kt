package com.alnolix.retail.types.ui.forms

/**
 * A form completed by entering text into the input box id.
 */
class InputResult(val id: String, val text: String) : FormResults()
