/*
 * Holds three millisecond timeouts for signing stages, each defaulting to zero.
 */
package com.alnolix.retail.types.ui.x

import java.io.Serializable

data class SignatureTimeouts(val startMs: Long = 0L, val completionMs: Long = 0L, val penUpMs: Long = 0L) :
        Serializable {
    companion object {
        private const val serialVersionUID: Long = 0
    }
}
