/*
 * Receives the outcome of closing a session: success, or a disconnection error.
 */
package com.tordero.triposmobilesdk

import com.tordero.triposmobilesdk.exceptions.DeviceDisconnectionException

interface CloseSessionListener {
    fun onSessionClosed()
    fun onError(exception: DeviceDisconnectionException)
}
