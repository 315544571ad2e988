/*
 * Calibration progress, messages and result; AudioJackManager completes with -1 and null.
 */
package com.landicorp.emv.comm.api;

public interface CalibrateParamCallback {
    void onProgress(double progressPercentage);

    void onInformation(String information);

    void onComplete(int result, CommParameter commParameter);
}
