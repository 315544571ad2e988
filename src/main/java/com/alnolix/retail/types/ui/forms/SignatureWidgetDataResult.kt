package com.alnolix.retail.types.ui.forms

/**
 * The points drawn on a paint view, pen-up markers included.
 */
class SignatureWidgetDataResult(id: String, val data: List<Point>) : WidgetDataResult(id)
