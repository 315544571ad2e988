/*
 * Sealed base of the UI results. Each subclass carries a UiAction and must be declared in this
 * package.
 */
package com.alnolix.retail.types.ui

sealed class Result(val action: UiAction)
