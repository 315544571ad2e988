/*
 * Contents of a list box, plus the index of its default selected item.
 */
package com.alnolix.retail.types.ui.x

import java.io.Serializable

data class ListBoxData(val items : List<String>, val defaultIndex: Int): Serializable {
    companion object {
        private const val serialVersionUID = 0L
    }
}
