package com.alnolix.retail.types.ui.forms

/**
 * Base of the form errors; message is never null.
 */
open class FormException(override val message: String) : Exception(message)
