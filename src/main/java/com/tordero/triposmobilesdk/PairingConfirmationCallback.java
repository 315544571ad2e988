package com.tordero.triposmobilesdk;

/**
 * LED pairing sequence device notification callback
 */
public interface PairingConfirmationCallback {

    /**
     * Notifies pairing was unsuccessful, and allows to retry process
     */
    void restartPairingSequence();

    /**
     * Notifies the pairing was successful and allows to continue activating the device
     */
    void confirmPairing();

    /**
     * Cancels the pairing process.
     */
    void cancelPairing();
}
