package com.alnolix.retail.types.ui.forms

/**
 * Base class for form specific result data.
 */
sealed class FormResults {
    /**
     * Always starts empty for every subclass. It is declared as List, so this type offers no way
     * to add to it.
     */
    val dataResults: List<WidgetDataResult> = ArrayList()
}
