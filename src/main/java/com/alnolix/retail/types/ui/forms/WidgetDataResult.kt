package com.alnolix.retail.types.ui.forms

/**
 * Data of one form widget, reported with a ButtonResult; id is the widget's element ID.
 */
sealed class WidgetDataResult(val id: String)
