/*
 * Serializable holder for an integer minimum and maximum bound.
 */
package com.alnolix.retail.types.ui.x

import java.io.Serializable

data class MinMax(val min: Int, val max: Int) : Serializable {
    companion object {
        private const val serialVersionUID = 0L
    }
}
