package com.tordero.triposmobilesdk

import com.google.gson.annotations.SerializedName

/**
 * DeviceConfigurationSummary supplies additional information about the device's configuration
 * @property enableWifiRoaming
 */
data class DeviceConfigurationSummary (
        /**
         * Enable dynamic wifi roaming
         */
        @SerializedName("enableWifiRoaming")
        val enableWifiRoaming: Boolean = false
)
