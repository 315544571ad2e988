/*
 * Outcome of adapter open and close: success, a failure DeviceStatus, or a close message.
 */
package com.valnetia.roamreaderunifiedapi.communicationadapter;

import com.valnetia.roamreaderunifiedapi.constants.DeviceStatus;

public interface ConnectionCallback {
    void onOpenSuccess();

    void onOpenError(DeviceStatus deviceStatus);

    void onClose(String message);
}
