/*
 * Response keys carrying the form orientation and PIN keypad layout information.
 */
package com.alnolix.retail.types.ui.x

object FormInfoResponse : Message() {
    val ORIENTATION = StringKey("form_info_orientation")
    val PIN_KEYPAD_INFO = ParcelableKey("pin_keypad_info")
}
