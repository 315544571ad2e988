/*
 * Position, size and role of one PIN keypad button; it is serializable so it can travel inside the
 * button list of PinKeypadLayoutInfo.
 */
package com.alnolix.retail.types.ui.x

import java.io.Serializable

data class PinKeypadButtonLayoutInfo(val positionX: Int,
                                     val positionY: Int,
                                     val width: Int,
                                     val height: Int,
                                     val buttonType: PinPadButtonType) : Serializable {
    companion object {
        private const val serialVersionUID = 0L
    }

}
