package com.alnolix.retail.types.ui

/**
 * Result of a confirmation form; the action tells whether it was confirmed.
 */
class ResultConfirm(action: UiAction) : Result(action)
