/*
 * Holds one titled group of InfoScreenItem entries for an info screen.
 */
package com.alnolix.retail.types.util

data class InfoScreenModule(
    val heading: String,
    val items: MutableList<InfoScreenItem>
)
