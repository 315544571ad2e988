/*
 * Widget IDs and three PIN form names: two on-glass variants and one physical keypad variant.
 */
package com.alnolix.retail.types.ui.forms.elements

object Pin {
    const val FixedTitle = "fixed_title"
    const val PinDigitsField = "pin_digits_field"

    const val FormNamePinOnGlassNormal = "pin_on_glass_normal"
    const val FormNamePinOnGlassAda = "pin_on_glass_ada"
    const val FormNamePinPhysicalKeypad = "pin_physical_keypad"
}
