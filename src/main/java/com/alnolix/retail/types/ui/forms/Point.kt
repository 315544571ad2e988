package com.alnolix.retail.types.ui.forms

import java.io.Serializable

/**
 * One signature point. A negative coordinate marks a pen-up. Serializable, as the points travel
 * in the UX broadcast data.
 */
data class Point(val x: Short, val y: Short) : Serializable
