package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * Each coordinate defaults to null on its own, so one may be set without the other.
 */
data class Location @ValueConstructor constructor(
    val gpsLatitude: Double? = null, // The GPS latitude
    val gpsLongitude: Double? = null // The GPS longitude
)
