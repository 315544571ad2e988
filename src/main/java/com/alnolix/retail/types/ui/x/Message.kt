/*
 * Serializable sealed base for the response objects that declare their field keys.
 */
package com.alnolix.retail.types.ui.x

import java.io.Serializable

sealed class Message : Serializable
