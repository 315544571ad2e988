/*
 * Device listener for PIN entry: gets the PIN block with its key serial number, or an error.
 */
package com.tordero.triposmobilesdk;

public interface PinInputListener extends DeviceListener {
    void onPinInputCompleted(String pinBlock, String keySerialNumber);

    void onPinInputError(Exception e);
}
