package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.YesNoInputEnableException;

/**
 * A payment device that can ask a yes/no question. The answer arrives through the listener.
 */
public interface YesNoInputDevice {
	void enableYesNoInput(YesNoInputListener listener)
			throws DeviceNotConnectedException, DeviceNotInitializedException, YesNoInputEnableException;

	void enableYesNoInput(String message, YesNoInputListener listener)
			throws DeviceNotConnectedException, DeviceNotInitializedException, YesNoInputEnableException;
}
