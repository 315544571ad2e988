package com.alnolix.retail.types.ui

/**
 * Base of the updateForm requests; id names the form element to update.
 */
open class UpdateFormRequestData(val id: String)
