package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.PinInputEnableException;

/**
 * A payment device with a PIN pad. The result arrives through the listener.
 */
public interface PinInputDevice {
	void enablePinInput(String prompt, PinInputListener listener)
			throws DeviceNotConnectedException, DeviceNotInitializedException, PinInputEnableException;

	void enablePinInput(String title, String prompt, PinInputListener listener)
			throws DeviceNotConnectedException, DeviceNotInitializedException, PinInputEnableException;
}
