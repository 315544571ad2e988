/*
 * Key subtype tagging a named field whose value is a list.
 */
package com.alnolix.retail.types.ui.x

class ListKey(value: String): Key(value)
