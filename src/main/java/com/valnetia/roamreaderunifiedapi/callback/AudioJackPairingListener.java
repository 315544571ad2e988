/*
 * Callbacks of DeviceManager.requestPairing: passkeys to compare, then success, failure or no
 * support.
 */
package com.valnetia.roamreaderunifiedapi.callback;

public interface AudioJackPairingListener {
    void onPairConfirmation(String devicePasskey, String phonePasskey);

    void onPairSucceeded();

    void onPairFailed();

    void onPairNotSupported();
}
