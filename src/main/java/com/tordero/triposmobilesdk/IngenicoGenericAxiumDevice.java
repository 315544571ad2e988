package com.tordero.triposmobilesdk;

import android.content.Context;

import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;

/**
 * Generic device wrapper for Ingenico Axium devices.
 */
public class IngenicoGenericAxiumDevice extends IngenicoGenericUppDevice implements PinInputDevice, TcpIpDevice {

    /**
     * startTcpIpConnection below has an empty body. It never opens a connection, never calls the
     * listener and never throws.
     */
    IngenicoGenericAxiumDevice(IngenicoUppDevice ingenicoUppDevice) {
        super(ingenicoUppDevice);
    }

    /**
     * Does nothing for this device.
     *
     * @param hostname                      the hostname
     * @param portNumber                    the port number
     * @param context                       the context
     * @param deviceConnectionListenerBluet the device connection listener tcp ip
     */
    @Override
    public void startTcpIpConnection(final String hostname, final int portNumber, final Context context, final DeviceConnectionListenerInternal deviceConnectionListenerBluet) throws DeviceConnectionException {
    }
}
