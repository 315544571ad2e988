package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * @param month Month component of date.
 * @param year Year component of date.
 * @param day Day component of date. Optional for expiry date.
 */
data class CardDate(
    val month: Int,
    val year: Int,
    val day: Int? = null
)
