package com.alnolix.retail.types.ui.forms

/**
 * The form's layout does not make up a single known form type.
 */
class WrongFormTypeException(message: String) : FormException(message)
