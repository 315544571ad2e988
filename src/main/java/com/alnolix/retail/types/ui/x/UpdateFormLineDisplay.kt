/*
 * Serializable value pairing a line display action with its string data, with serialVersionUID
 * fixed at zero.
 */
package com.alnolix.retail.types.ui.x

import com.alnolix.retail.types.ui.forms.elements.LineDisplayAction
import java.io.Serializable

class UpdateFormLineDisplay(val action: LineDisplayAction, val data: String) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 0
    }
}
