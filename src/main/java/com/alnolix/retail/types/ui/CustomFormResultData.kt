package com.alnolix.retail.types.ui

/**
 * One result field of a custom form, keyed by the id of the element it came from.
 */
open class CustomFormResultData(val id: String)
