/*
 * Response key identifying which button was pressed, by its id.
 */
package com.alnolix.retail.types.ui.x

object ButtonResponse : Message() {
    val BUTTON_ID = StringKey("button_id")
}
