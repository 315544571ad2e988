/*
 * Handles the reply to the cancel-pairing command: once the command has been sent, it tells the
 * manager to report cancellation to the stored pairing callback, or logs if none is stored.
 * Success and error replies are ignored, so the base class's failure reporting never runs for this
 * command.
 */
package com.valnetia.roamreaderunifiedapi.landi.emvreaders;

import android.util.Log;

import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;

class CancelLedPairingCallback extends MOBY5500DeviceManager.PairingCommandCallback {
    final MOBY5500DeviceManager deviceManager;

    CancelLedPairingCallback(MOBY5500DeviceManager deviceManager) {
        // PairingCommandCallback is an inner class, so the enclosing manager instance must be
        // bound explicitly through this qualified super call.
        deviceManager.super();
        this.deviceManager = deviceManager;
    }

    @Override
    public void onCommandSent(Command command, String message) {
        super.onCommandSent(command, message);
        if (this.deviceManager.hasLedPairingCallback()) {
            this.deviceManager.notifyPairingCanceled();
        } else {
            Log.wtf("MOBY5500DeviceManager","pairing cancelled - callback not initalized");
        }
    }

    @Override
    public void onSuccess(Command command, byte[] response) {
    }

    @Override
    public void onError(Command command, ErrorCode errorCode, String message, byte[] response) {

    }
}
