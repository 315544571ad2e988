/*
 * Holds a USB device's serial number and fails validation when the serial number is missing.
 */
package com.tordero.triposmobilesdk

import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException
import com.tordero.triposmobilesdk.logger.Log4jHelper
import org.apache.commons.lang3.StringUtils
import org.apache.logging.log4j.Logger

data class UsbConfiguration(val serialNumber: String) : ConfigurationValidation() {
    @Throws(DeviceConfigurationException::class)
    override fun validateConfiguration() {
        val logger: Logger = Log4jHelper.getLogger(UsbConfiguration::class.java.name)
        // StringUtils.isEmpty is true for null or "", but a whitespace-only serial passes. The
        // failure is logged first and then thrown with a null cause.
        if (StringUtils.isEmpty(serialNumber)) {
            logger.error("Serial number is empty")
            throw DeviceConfigurationException("Serial number is empty", null)
        }
    }
}
