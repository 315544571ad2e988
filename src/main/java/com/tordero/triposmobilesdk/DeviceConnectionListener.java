package com.tordero.triposmobilesdk;

import java.util.EventListener;
import java.util.List;

/**
 * Interface for providing callbacks to provide status to calling code of the device state
 */
public interface DeviceConnectionListener extends EventListener {

    /**
     * Called when the device has connected.
     * @param device The device now connected.
     */
    void onConnected(Device device, String deviceFriendlyName, String description, String model);

    /**
     * Called when the device has disconnected.
     * @param device The device now disconnected.
     */
    void onDisconnected(Device device);

    /**
     * Called when the device battery is low.
     */
    void onBatteryLow();

    /**
     * Called with warning information.
     * @param e Warning exception.
     */
    void onWarning(Exception e);

    /**
     * Called with error information.
     * @param e Error exception.
     */
    void onError(Exception e);

    /**
     * Help method to handle Bluetooth pairing confirmation with user before proceeding. This is available as
     * default implementation, but you should override the method if your app supports Bluetooth devices
     */
    default void onConfirmPairing(List<BTPairingLedSequence> ledSequence, String Message, ConfirmPairingListener confirmPairingListener)
    {
        // By default pairing is cancelled. An app that never overrides this cannot complete
        // Bluetooth pairing; to proceed it must call confirmPairing or restartPairingSequence.
        confirmPairingListener.cancelPairing();
    }

    /**
     * Listener for providing feedback for Bluetooth pairing process.
     */
    interface ConfirmPairingListener{
        /**
         * Use this method when the user has selected that they want to proceed with the Bluetooth pairing
         */
        void confirmPairing();

        /**
         * Use this method when the user has selected that they want to override this attempt of pairing and try again
         */
        void restartPairingSequence();

        /**
         * Use this method when the user has selected that they want to opt out the Bluetooth pairing process
         */
        void cancelPairing();
    }


}
