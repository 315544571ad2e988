/*
 * Mutable, serializable layout of a PIN keypad: its own position and size, plus the layout of each
 * button it contains.
 */
package com.alnolix.retail.types.ui.x

import java.io.Serializable

data class PinKeypadLayoutInfo(var positionX: Int,
                               var positionY: Int,
                               var width: Int,
                               var height: Int,
                               var pinButtons: List<PinKeypadButtonLayoutInfo>) : Serializable {
    companion object {
        private const val serialVersionUID = 0L
    }
}
