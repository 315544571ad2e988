package com.tordero.triposmobilesdk;

import android.content.Context;

import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;

/**
 * The implementation class for Ingenico MOBY5500 rua device.
 */
public class IngenicoMoby5500RuaDevice extends IngenicoGenericRuaDevice implements
        CardInputDevice,
        UsbDevice {

    /**
     * Instantiate the Ingenico MOBY5500 rua device class
     * @param ingenicoRuaDevice IngenicoRuaDevice object
     */
    public IngenicoMoby5500RuaDevice(IngenicoRuaDevice ingenicoRuaDevice) {
        // All card-input behaviour comes from the generic RUA class. This class adds only the
        // UsbDevice contract.
        super(ingenicoRuaDevice);
    }

    //region UsbDevice
    @Override
    public void scanUsbConnections(Context context, UsbScanListener usbScanListener) {
    }

    @Override
    public void startUsbConnection(Context context, DeviceConnectionListenerInternal deviceConnectionListenerInternal) throws DeviceConnectionException {
    }

    @Override
    public void startUsbConnection(String s, Context context, DeviceConnectionListenerInternal deviceConnectionListenerInternal) throws DeviceConnectionException {
    }
    //endregion

}
