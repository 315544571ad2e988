package com.alnolix.retail.types.ui.forms

/**
 * A form that ended because its timeout elapsed.
 */
class TimeoutResult : FormResults()
