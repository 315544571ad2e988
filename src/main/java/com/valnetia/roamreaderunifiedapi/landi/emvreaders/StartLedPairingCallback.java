/*
 * Handles the reader's reply to the start-LED command sent when pairing begins. A reply whose hex
 * form equals the command payload FFFFFFFF01 reports the device ready at once. Any other reply is
 * treated as LED sequences: the app's pairing callback is stored on the manager before they are
 * shown. Errors go to the shared PairingCommandCallback handling.
 */
package com.valnetia.roamreaderunifiedapi.landi.emvreaders;

import com.valnetia.roamreaderunifiedapi.callback.LedPairingCallback;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.utils.ByteUtils;

class StartLedPairingCallback extends MOBY5500DeviceManager.PairingCommandCallback {
    final MOBY5500DeviceManager deviceManager;
    final LedPairingCallback callback;

    StartLedPairingCallback(MOBY5500DeviceManager deviceManager, LedPairingCallback callback) {
        // PairingCommandCallback is an inner class, so the enclosing manager must be bound
        // explicitly.
        deviceManager.super();
        this.deviceManager = deviceManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Command command, byte[] response) {
        if ("FFFFFFFF01".equals(ByteUtils.byteArray2HexString(response))) {
            this.deviceManager.postDeviceStatusOnUiThread(this.deviceManager.currentDeviceStatusHandler, true, null);
        } else {
            // Must be set before showLedSequences, whose posted runnable reads this field to
            // deliver the sequences; the base onError also checks it to report failure.
            this.deviceManager.ledPairingCallback = this.callback;
            this.deviceManager.showLedSequences(response);
        }
    }

    @Override
    public void onError(Command command, ErrorCode errorCode, String message, byte[] response) {
        super.onError(command, errorCode, message, response);
    }
}
