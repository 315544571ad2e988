package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.KeyboardNumericInputPromptId;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.KeyboardNumericInputEnableException;

/**
 * A payment device with a numeric keypad. The entry arrives through the listener.
 */
public interface KeyboardNumericInputDevice {
	void enableKeyboardNumericInputWithPromptId(KeyboardNumericInputPromptId promptId, KeyboardNumericInputListener listener)
			throws DeviceNotConnectedException, DeviceNotInitializedException, KeyboardNumericInputEnableException;
}
