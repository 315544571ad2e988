// Stand-in for the BBPOS device SDK's OTA exception of this name (com.bbpos.bbdevice.ota), which no registry serves.
package com.bbpos.bbdevice.ota;

public class BBDeviceControllerNotSetException extends Exception {
    public BBDeviceControllerNotSetException(String message) {
        super(message);
    }
}
