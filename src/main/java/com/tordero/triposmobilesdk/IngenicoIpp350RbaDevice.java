/*
 * Adapts the generic RBA terminal to a model whose display, choice, yes/no, numeric, PIN and
 * currency conversion input all come from the superclass, adding only a TCP/IP connection that is
 * passed through to the wrapped device.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;

import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;

/**
 * Implementation class for Ingenico IPP350 printless device.
 */
class IngenicoIpp350RbaDevice extends IngenicoGenericRbaDevice implements
        DisplayDevice,
        ChoiceInputDevice,
        YesNoInputDevice,
        KeyboardNumericInputDevice,
        PinInputDevice,
        TcpIpDevice,
        CurrencyConversionInputDevice{

    IngenicoIpp350RbaDevice(IngenicoRbaDevice ingenicoRbaDevice) {
        super(ingenicoRbaDevice);
    }

    //region TcpIpDevice
    @Override
    public void startTcpIpConnection(String iPAddress, int port, Context context, DeviceConnectionListenerInternal deviceConnectionListenerInternal)
            throws DeviceConnectionException {
        // No checkDevice call comes first; the arguments go to the device unchanged.
        this.device.startTcpIpConnection(iPAddress, port, context, deviceConnectionListenerInternal);
    }
    //endregion

}
