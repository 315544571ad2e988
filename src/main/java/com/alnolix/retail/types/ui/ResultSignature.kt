/*
 * Pairs an action, as a Result, with captured signature points.
 */
package com.alnolix.retail.types.ui

import com.alnolix.retail.types.ui.forms.Point

class ResultSignature(
    action: UiAction, val data: List<Point>, val buttonId: String = ""
) : Result(action)
