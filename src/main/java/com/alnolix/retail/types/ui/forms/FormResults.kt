package com.alnolix.retail.types.ui.forms

/**
 * Base class for form specific result data.
 */
sealed class FormResults {
    /**
     * Always starts empty for every subclass; a form adds the data of its widgets when it completes.
     */
    val dataResults: MutableList<WidgetDataResult> = ArrayList()
}
