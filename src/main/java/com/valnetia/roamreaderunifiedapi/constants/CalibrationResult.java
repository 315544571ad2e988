/*
 * Result handed to CalibrationListener.onComplete: failed, interrupted or succeeded.
 */
package com.valnetia.roamreaderunifiedapi.constants;

public enum CalibrationResult {
    Failed,
    Interrupted,
    Succeeded;
}
