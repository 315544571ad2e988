/*
 * Key subtype that tags a named field as boolean-valued, such as form_timeout.
 */
package com.alnolix.retail.types.ui.x

class BooleanKey(value: String) : Key(value)
