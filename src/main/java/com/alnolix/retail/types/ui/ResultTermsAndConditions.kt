package com.alnolix.retail.types.ui

/**
 * Result of a terms and conditions form; buttonId defaults to empty when no button was pressed.
 */
class ResultTermsAndConditions(action: UiAction, val buttonId: String = "") : Result(action)
