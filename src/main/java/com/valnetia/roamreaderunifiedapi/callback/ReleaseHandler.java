/*
 * Passed to DeviceManager.release; done signals that release has finished.
 */
package com.valnetia.roamreaderunifiedapi.callback;

public interface ReleaseHandler {
    void done();
}
