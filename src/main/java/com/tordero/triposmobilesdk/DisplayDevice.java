package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DisplayDeviceException;
import com.tordero.triposmobilesdk.exceptions.DisplayFormException;

/**
 * A payment device with a screen that can show a text message.
 */
public interface DisplayDevice {
	void displayMessage(String message)
			throws DisplayDeviceException, DeviceNotInitializedException, DeviceNotConnectedException, DisplayFormException;
}
