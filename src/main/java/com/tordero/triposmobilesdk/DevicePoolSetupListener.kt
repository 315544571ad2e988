/*
 * Reports each device's setup as success with its details or failure with an exception, plus a
 * result list for the whole pool.
 */
package com.tordero.triposmobilesdk

import java.util.ArrayList

/**
 * Callback listener for responding on any device pool setups
 */
interface DevicePoolSetupListener {
    fun onDeviceSetupCompleted(deviceInformation: String?, model: String?, serialNumber: String?,
                               firmwareVersion: String?, batteryLevel: String?, deviceDescription: String?, address: String?);
    /**
     * Both the description and the address may be null.
     */
    fun onDeviceSetupError(exception: Exception, description: String?, address: String?);
    fun onDevicePoolSetupCompleted(deviceSetupResult: ArrayList<DeviceSetupResult>);
}
