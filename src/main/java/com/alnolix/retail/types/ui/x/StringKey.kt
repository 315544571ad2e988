/*
 * Key subclass whose values the map helpers store and read as strings.
 */
package com.alnolix.retail.types.ui.x

class StringKey(value: String) : Key(value)
