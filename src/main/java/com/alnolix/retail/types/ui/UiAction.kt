package com.alnolix.retail.types.ui

/**
 * How a form ended, carried by every Result as its action.
 */
enum class UiAction {
    Confirm,
    Cancel,
    Timeout,
    Error
}
