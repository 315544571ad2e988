package com.alnolix.retail.types.ui

/**
 * Base of the showCustomForm inputs; id names the form element the input is for.
 */
open class CustomFormRequestData(val id: String)
