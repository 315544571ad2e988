package com.alnolix.retail.types.ui.forms

import android.content.pm.ActivityInfo

/**
 * The enumerated type used to specify orientation of forms.
 */
enum class Orientation {
    /**
     * Portrait mode is the mode where the width of the screen is less than its height.
     */
    Portrait,
    /**
     * Landscape mode is the mode where the width of the screen is more than its height.
     */
    Landscape,
    /**
     * Unspecified mode is the mode which changes orientation according to the physical orientation of the device.
     */
    Unspecified;

    /**
     * Maps to ActivityInfo screen orientation constants. The when has no else branch, so a new
     * constant fails to compile until it is mapped here.
     */
    fun toAndroidOrientation(): Int = when (this) {
        Portrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        Landscape -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        Unspecified -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    companion object {
        /**
         * Case-sensitive match on the constant name. Anything else, including "" or "portrait",
         * gives Unspecified.
         */
        fun String.toOrientation(): Orientation {
            return Orientation.values().find { it.toString() == this } ?: Unspecified
        }
    }
}
