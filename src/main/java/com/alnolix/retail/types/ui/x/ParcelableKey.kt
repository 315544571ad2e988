/*
 * Key subtype tagging a named field with a parcelable value, such as pin_keypad_info.
 */
package com.alnolix.retail.types.ui.x

class ParcelableKey(value: String) : Key(value)
