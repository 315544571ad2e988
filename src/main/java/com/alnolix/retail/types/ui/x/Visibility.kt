package com.alnolix.retail.types.ui.x

/**
 * Enum describing different visibilities for a component
 */
enum class Visibility {
    Visible,
    Hidden,
    Gone;

    companion object {
        /**
         * Unmatched or differently cased names fall back to Hidden, not Visible.
         */
        fun String.toVisibility(): Visibility = values().firstOrNull { it.toString() == this } ?: Hidden
    }
}
