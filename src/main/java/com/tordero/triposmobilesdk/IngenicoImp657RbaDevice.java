/*
 * Adapts the generic RBA terminal to a model that also reads barcodes, with display, choice,
 * yes/no, numeric, PIN and currency conversion input coming from the superclass. It adds a TCP/IP
 * connection passed straight to the wrapped device and a barcode API. Each barcode command calls
 * checkDevice and then forwards to one IngenicoRbaBarcodeInput built in the constructor over the
 * same device object. Barcode messages coming back through handleBarcodeMessage reach that same
 * helper, so commands and incoming messages share one object.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;

import com.alnolix.rba_sdk.MESSAGE_ID;
import com.tordero.triposmobilesdk.enums.BarcodeImageMode;
import com.tordero.triposmobilesdk.enums.BarcodeLightingMode;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputDisableUsingTriggerException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputEnableUsingTriggerException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputPowerOffException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputPowerOnException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputStartScanException;
import com.tordero.triposmobilesdk.exceptions.BarcodeInputStopScanException;
import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;

/**
 * Implementation class for Ingenico Imp657 barcode device.
 */
class IngenicoImp657RbaDevice extends IngenicoGenericRbaDevice implements
        DisplayDevice,
        ChoiceInputDevice,
        YesNoInputDevice,
        KeyboardNumericInputDevice,
        PinInputDevice,
        TcpIpDevice,
        BarcodeInputDevice,
        IngenicoRbaBarcodeMessageHandler,
        CurrencyConversionInputDevice{

    /**
     * The single helper used both by the barcode command methods and by handleBarcodeMessage; the
     * shown code assigns it only in the constructor.
     */
    private IngenicoRbaBarcodeInput barcodeInput;

    IngenicoImp657RbaDevice(IngenicoRbaDevice ingenicoRbaDevice) {
        super(ingenicoRbaDevice);
        // this.device is the superclass's field and is read here only after super(...) has run, so
        // the helper wraps the same device the superclass uses.
        this.barcodeInput = new IngenicoRbaBarcodeInput(this.device);
    }

    //region TcpIpDevice
    @Override
    public void startTcpIpConnection(String iPAddress, int port, Context context, DeviceConnectionListenerInternal deviceConnectionListenerInternal)
            throws DeviceConnectionException {
        // Unlike the barcode methods, no checkDevice call comes first; all arguments reach the
        // device unchanged.
        this.device.startTcpIpConnection(iPAddress, port, context, deviceConnectionListenerInternal);
    }
    //endregion

    //region BarcodeInputDevice
    @Override
    public void powerOnBarcodeReader(BarcodeInputListener barcodeInputListener)
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            BarcodeInputPowerOnException{

        // Convenience overload that turns aim and beep on and uses 1D image mode with shorter
        // exposure lighting, then goes through the full overload and its device check.
        powerOnBarcodeReader(true,
                true,
                BarcodeImageMode.Mode1D,
                BarcodeLightingMode.ShorterExposure,
                barcodeInputListener);
    }

    @Override
    public void powerOnBarcodeReader(boolean enableAim,
                                     boolean enableBeep,
                                     BarcodeImageMode imageMode,
                                     BarcodeLightingMode lightMode,
                                     BarcodeInputListener barcodeInputListener)
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            BarcodeInputPowerOnException{

        // Runs before the helper is touched, so the power-on request is forwarded only if
        // checkDevice returns without throwing.
        checkDevice();
        this.barcodeInput.powerOnBarcodeReader(enableAim,
                enableBeep,
                imageMode,
                lightMode,
                barcodeInputListener);
    }

    @Override
    public void powerOffBarcodeReader()
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            BarcodeInputPowerOffException{

        // Every barcode command below follows the same two steps, checkDevice first and then
        // delegation to the helper.
        checkDevice();
        this.barcodeInput.powerOffBarcodeReader();
    }

    @Override
    public void enableBarcodeInputUsingTrigger()
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            BarcodeInputEnableUsingTriggerException{

        checkDevice();
        this.barcodeInput.enableBarcodeInputUsingTrigger();
    }

    @Override
    public void disableBarcodeInputUsingTrigger()
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            BarcodeInputDisableUsingTriggerException{

        checkDevice();
        this.barcodeInput.disableBarcodeInputUsingTrigger();
    }

    @Override
    public void startBarcodeScan()
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            BarcodeInputStartScanException{

        checkDevice();
        this.barcodeInput.startBarcodeScan();
    }

    @Override
    public void stopBarcodeScan()
            throws DeviceNotConnectedException,
            DeviceNotInitializedException,
            BarcodeInputStopScanException{

        checkDevice();
        this.barcodeInput.stopBarcodeScan();
    }

    @Override
    public void handleBarcodeMessage(MESSAGE_ID messageID) {
        // The IngenicoRbaBarcodeMessageHandler entry point skips checkDevice and passes the
        // message ID straight to the helper that issued the commands.
        this.barcodeInput.handleBarcodeMessage(messageID);
    }
    //endregion

}
