package com.tordero.triposmobilesdk

import com.tordero.triposmobilesdk.enums.DeviceType
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException
import com.tordero.triposmobilesdk.logger.Log4jHelper

/**
 * @class DeviceConnectionInfo
 *
 * This class is used to hold device connection information.
 *
 * @property deviceType The type of the device.
 * @property UsbConfiguration USB configuration of the device.
 * @property description Text to describe the device configuration (location, alias, etc)
 * @property p2peKeySlotIndex Optional P2PE key slot index of the device configuration
 */
data class DeviceConnectionInfo(
        val deviceType: DeviceType,
        val UsbConfiguration: UsbConfiguration,
        val description: String,
        val p2peKeySlotIndex: Int? = 0
) : ConfigurationValidation()  {

    /**
     * Only IngenicoRuaUsb passes this check. Any other device type is logged and rejected before
     * use. USB configuration, description and key slot are not checked here.
     */
    @Throws(DeviceConfigurationException::class)
    override fun validateConfiguration() {
        var logger = Log4jHelper.getLogger(DeviceConnectionInfo::class.java.name)

        if (deviceType != DeviceType.IngenicoRuaUsb)
        {
            logger.error("Device type is not supported")
            throw DeviceConfigurationException("Device type is not supported", null)
        }
    }
}
