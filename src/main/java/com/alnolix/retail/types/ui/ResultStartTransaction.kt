/*
 * A Result for an action, tagged with an optional button ID.
 */
package com.alnolix.retail.types.ui

class ResultStartTransaction(
        action: UiAction, val buttonId: String = ""
) : Result(action)
