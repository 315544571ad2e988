package com.alnolix.retail.types.ui.forms

/**
 * The requested form does not exist.
 */
class FormNotFoundException(message: String) : FormException(message)
