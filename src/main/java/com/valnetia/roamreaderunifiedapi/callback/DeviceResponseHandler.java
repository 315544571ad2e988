/*
 * Receives command results as a Map keyed by Parameter, and interim ProgressMessage updates with
 * detail text.
 */
package com.valnetia.roamreaderunifiedapi.callback;

import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;

import java.util.Map;

public interface DeviceResponseHandler {
    void onResponse(Map<Parameter, Object> data);

    void onProgress(ProgressMessage message, String details);
}
