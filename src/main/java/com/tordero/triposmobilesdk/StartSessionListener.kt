/*
 * Callback contract for starting a device session: it reports an error, a successful connection
 * with device details, or a request to confirm device configuration.
 */
package com.tordero.triposmobilesdk

import com.tordero.triposmobilesdk.enums.DisplayTextIdentifiers

interface StartSessionListener {
    fun onError(exception: Exception, description: String, address: String)

    fun onConnected(description: String, model: String, serialNumber: String, firmwareVersion: String, batteryLevel: String, deviceDescription: String, address: String)

    fun onRequestConfigureDeviceOnStartSession(displayTextIdentifier: DisplayTextIdentifiers?, confirmationMessage: String, startSessionConfirmationListener: StartSessionConfirmationListener?)
}
