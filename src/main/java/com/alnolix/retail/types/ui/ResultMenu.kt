/*
 * Result of a menu form. If not given, selectedIdx is -1 and buttonId is empty.
 */
package com.alnolix.retail.types.ui

class ResultMenu(action: UiAction, val selectedIdx: Int = -1, val buttonId: String = "") : Result(action)
