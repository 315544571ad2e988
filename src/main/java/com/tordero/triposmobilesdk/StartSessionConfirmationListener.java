/*
 * Device listener that is handed a boolean confirming or refusing the device configuration.
 */
package com.tordero.triposmobilesdk;

public interface StartSessionConfirmationListener extends DeviceListener {
    void setDeviceConfigurationConfirmation(boolean confirm);
}
