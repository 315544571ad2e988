package com.alnolix.retail.types.ui.forms

/**
 * The form timed out.
 */
class TimeoutFormException(message: String) : FormException(message)
