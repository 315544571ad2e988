/*
 * Result of an input form: the entered text, with formInfo null unless it is supplied.
 */
package com.alnolix.retail.types.ui

import com.alnolix.retail.types.ui.forms.FormInfo

class ResultInput(action: UiAction, val data: String, val formInfo: FormInfo? = null) : Result(action)
