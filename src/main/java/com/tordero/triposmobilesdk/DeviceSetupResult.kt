package com.tordero.triposmobilesdk

/**
 * Result of a device setup operation
 */
data class DeviceSetupResult @JvmOverloads constructor(
    val didConfigureSuccessfully: Boolean,
    val exception: Exception?,
    val deviceInformation: String? = "",
    val model: String? = "",
    val serialNumber: String? = "",
    val firmwareVersion: String? = "",
    val batteryLevel: String? ="",
    val deviceDescription: String?,
    val address: String?,
)
