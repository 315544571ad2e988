/*
 * Reports calibration started by DeviceManager.startCalibration: progress percentages, information
 * text and a CalibrationResult with CalibrationParameters, which an initialize overload accepts.
 */
package com.valnetia.roamreaderunifiedapi.callback;

import com.valnetia.roamreaderunifiedapi.constants.CalibrationResult;
import com.valnetia.roamreaderunifiedapi.data.CalibrationParameters;

public interface CalibrationListener {
    void onProgress(double progressPercentage);

    void onInformation(String information);

    void onComplete(CalibrationResult result, CalibrationParameters parameters);
}
