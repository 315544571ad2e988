/*
 * Form name and title widget ID for the offline form.
 */
package com.alnolix.retail.types.ui.forms.elements

object Offline {
    const val Title = "title"

    const val FormName = "offline"
}
