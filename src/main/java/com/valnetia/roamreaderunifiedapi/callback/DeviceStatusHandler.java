/*
 * Passed to initialize; reports connection, disconnection and error messages.
 */
package com.valnetia.roamreaderunifiedapi.callback;

public interface DeviceStatusHandler {
    void onConnected();

    void onDisconnected();

    void onError(String message);
}
