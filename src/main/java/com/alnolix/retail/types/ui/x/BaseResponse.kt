/*
 * Typed keys for common response fields: form name and type, error code and text, and a timeout
 * flag.
 */
package com.alnolix.retail.types.ui.x

object BaseResponse : Message() {
    val FORM_NAME = StringKey("form_name")
    val FORM_TYPE = StringKey("form_type")
    val ERROR_CODE = StringKey("error_code")
    val ERROR_TEXT = StringKey("error_text")
    val FORM_TIMEOUT = BooleanKey("form_timeout")
}
