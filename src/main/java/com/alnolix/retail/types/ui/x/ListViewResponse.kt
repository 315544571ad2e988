/*
 * Response keys for a list view selection: the view id, the selected item's text and its index.
 */
package com.alnolix.retail.types.ui.x

object ListViewResponse : Message() {
    val LISTVIEW_ID = StringKey("listview_id")
    val SELECTED_ITEM = StringKey("selected_item")
    val SELECTED_INDEX = IntegerKey("selected_index")
}
