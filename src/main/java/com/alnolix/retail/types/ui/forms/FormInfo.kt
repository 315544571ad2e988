package com.alnolix.retail.types.ui.forms

import com.alnolix.retail.types.ui.x.PinKeypadLayoutInfo

/**
 * Configurable settings for a form.
 *
 * @property orientation The orientation to use when displaying the form contents. A value of null retains the default orientation.
 * @property pinKeypadLayoutInfo The information provided to the shop about the keypad layout for PIN entry forms. A value of null have no visible effect.
 */
data class FormInfo(
    val orientation: Orientation? = null,
    val pinKeypadLayoutInfo: PinKeypadLayoutInfo? = null
)
