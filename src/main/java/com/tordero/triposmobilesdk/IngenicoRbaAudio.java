/*
 * Makes the terminal sound an error beep by loading beep parameters and processing the beep
 * message through the device's RBA wrapper.
 */
package com.tordero.triposmobilesdk;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.exceptions.AudioEnableException;

class IngenicoRbaAudio {
    private final IngenicoRbaDevice ingenicoRbaDevice;

    IngenicoRbaAudio(IngenicoRbaDevice ingenicoRbaDevice) {
        this.ingenicoRbaDevice = ingenicoRbaDevice;
    }

    void errorBeep() throws AudioEnableException {
        // Parameters are reset first, so values left over from an earlier message are not sent
        // along with the beep.
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P51_REQ_TONE, "3");
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P51_REQ_TIME, "3");
        ERROR_ID result = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M51_BEEP);

        // Only processMessage's result is checked; any non-success result becomes an
        // AudioEnableException that names that result.
        if (result != ERROR_ID.RESULT_SUCCESS) {
            String errMessage = String.format("Failed to error beep result=%s", result.toString());
            throw new AudioEnableException(errMessage, null);
        }
    }
}
