package com.alnolix.retail.types.ui

/**
 * Result of a message form; buttonId defaults to empty when no button was pressed.
 */
class ResultShowMessage(action: UiAction, val buttonId: String = "") : Result(action)
