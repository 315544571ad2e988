package com.tordero.triposmobilesdk;

import android.content.Context;

import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;

/**
 * The class inherits and specializes the EmvInputDevice interface for Ingenico IMP627 devices.
 */
class IngenicoImp627RbaDevice extends IngenicoGenericRbaDevice implements DisplayDevice, ChoiceInputDevice, YesNoInputDevice, KeyboardNumericInputDevice, PinInputDevice, TcpIpDevice, CurrencyConversionInputDevice {

    /**
     * Constructor
     *
     * @param ingenicoRbaDevice the IngenicoRbaDevice
     */
    IngenicoImp627RbaDevice(IngenicoRbaDevice ingenicoRbaDevice) {
        // This wraps the RBA device as-is. Card input, EMV and display calls are inherited from
        // the generic RBA wrapper.
        super(ingenicoRbaDevice);
    }

    /**
     * Starts a connection to the terminal
     *
     * @param hostname                        the hostname
     * @param portNumber                      the port number
     * @param context                         the context
     * @param deviceInteractionListenerBluet the device connection listener tcp ip
     */
    @Override
    public void startTcpIpConnection(final String hostname, final int portNumber, final Context context, final DeviceConnectionListenerInternal deviceInteractionListenerBluet) throws DeviceConnectionException {
        // Unlike the generic Axium wrapper's empty override, this opens the connection through the
        // RBA device, with the same host, port, context and listener.
        device.startTcpIpConnection(hostname, portNumber, context, deviceInteractionListenerBluet);
    }
}
