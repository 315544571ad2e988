package com.tordero.triposmobilesdk;

import com.valnetia.roamreaderunifiedapi.data.LedSequence;

import java.util.EventListener;
import java.util.List;

/**
 * Interface for providing callbacks to provide status to calling code of the device state
 */
interface DeviceConnectionListenerInternal extends EventListener {

    /**
     * Called when the device has connected.
     * @param device The device now connected.
     * @param deviceFriendlyName Device friendly name
     * @param model Model of device
     * @param sn identifying serial number of device
     */
    void onConnected(Device device, String deviceFriendlyName, String model, String sn);

    /**
     * Called when the device has disconnected.
     * @param device The device now disconnected.
     */
    void onDisconnected(Device device);

    /**
     * Called when the device has initialized and ready to process requests.
     * @param device The device now initialized.
     * @param description Description of the device
     * @param model Model of the payment solution device
     * @param sn Serial number of the active payment device.
     * @param emvKernelVersion EMV kernel version of the active payment device
     */
    void onInitialized(Device device, String description, String model, String sn, String emvKernelVersion);

    /**
     * Called with warning information.
     * @param e Warning exception.
     */
    void onWarning(Exception e);

    /**
     * Called when the device battery is low.
     */
    void onBatteryLow();

    /**
     * Called with error information.
     * @param e Error exception.
     */
    void onError(Exception e);

    /**
     * Help method to handle Bluetooth pairing confirmation with user before proceeding. This is available as
     * default implementation, but you should override the method if your app supports Bluetooth devices
     */
    default void onConfirmBTPairing(List<LedSequence> ledSequence, String Message, PairingConfirmationCallback confirmPairingListener)
    {

    }

    /**
     * For communicating payment domain device configuration logic
     */
    default void setDeviceConfigurationConfirmation(boolean confirm)
    {

    }

}
