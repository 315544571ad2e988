/*
 * Response keys carrying an input field's id and its entered text.
 */
package com.alnolix.retail.types.ui.x

object InputResponse : Message() {
    val INPUT_ID = StringKey("input_id")
    val INPUT_TEXT = StringKey("input_text")

}
