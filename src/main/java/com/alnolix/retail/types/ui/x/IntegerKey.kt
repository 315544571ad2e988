/*
 * Key subtype tagging a named field as integer-valued, such as selected_index.
 */
package com.alnolix.retail.types.ui.x

class IntegerKey(value: String) : Key(value)
