/*
 * The caller's answer to confirmLedSequence: accept, cancel or restart the sequence.
 */
package com.valnetia.roamreaderunifiedapi.callback;

public interface LedPairingConfirmationCallback {
    void confirm();

    void cancel();

    void restartLedPairingSequence();
}
