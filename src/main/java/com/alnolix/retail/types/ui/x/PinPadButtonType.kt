/*
 * Roles a PIN pad button can have: the ten digits, clear, cancel and confirm.
 */
package com.alnolix.retail.types.ui.x

enum class PinPadButtonType {
     KEY_0,
     KEY_1,
     KEY_2,
     KEY_3,
     KEY_4,
     KEY_5,
     KEY_6,
     KEY_7,
     KEY_8,
     KEY_9,
     KEY_CLEAR,
     KEY_CANCEL,
     KEY_CONFIRM
}
