package com.alnolix.retail.types.ui

/**
 * Result of an info screen; buttonId defaults to empty when no button was pressed.
 */
class ResultInfoScreen(action: UiAction, val buttonId: String = "") : Result(action)
