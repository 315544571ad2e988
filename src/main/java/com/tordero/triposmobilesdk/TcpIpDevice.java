/*
 * Opens a device connection over TCP/IP to the given address and port. Progress is reported to the
 * internal connection listener.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;

import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;

public interface TcpIpDevice {
    void startTcpIpConnection(String ipAddress, int port, Context context, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException;
}
