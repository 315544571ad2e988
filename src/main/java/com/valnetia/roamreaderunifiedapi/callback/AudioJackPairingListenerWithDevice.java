/*
 * Same callbacks as AudioJackPairingListener, but confirmation and success also carry the Device;
 * failure and no-support do not.
 */
package com.valnetia.roamreaderunifiedapi.callback;

import com.valnetia.roamreaderunifiedapi.data.Device;

public interface AudioJackPairingListenerWithDevice {
    void onPairConfirmation(String devicePasskey, String phonePasskey, Device device);

    void onPairSucceeded(Device device);

    void onPairFailed();

    void onPairNotSupported();
}
