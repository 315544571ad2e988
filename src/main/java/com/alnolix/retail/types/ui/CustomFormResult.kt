/*
 * Result of a custom form: the UiAction plus field data, which is empty by default.
 */
package com.alnolix.retail.types.ui

class CustomFormResult(
    action: UiAction,
    val data: List<CustomFormResultData> = emptyList()
) : Result(action)
