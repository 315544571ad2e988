/*
 * Serializable sealed base for typed field keys; value holds the field's name string.
 */
package com.alnolix.retail.types.ui.x

import java.io.Serializable

sealed class Key(val value: String) : Serializable
