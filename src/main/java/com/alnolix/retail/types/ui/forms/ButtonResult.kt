package com.alnolix.retail.types.ui.forms

/**
 * A form completed by a button; id is the button's element ID (passed as key).
 */
class ButtonResult(key: String) : FormResults() {
    val id: String = key
}
