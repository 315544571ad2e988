/*
 * Lists the initialization stages and events the SDK can report, from firmware and file updates to
 * Bluetooth and USB scans and SDK start and completion. Each constant carries an integer position.
 */
package com.tordero.triposmobilesdk;

public enum InitializationStatus {
    None(0),
    UpdatingFirmware(1),
    UpdatingFormFiles(2),
    UpdatingCustomPromptFiles(3),
    UpdatingIdlePromptFiles(4),
    ConfiguringP2pe(5),
    ConfiguringEmv(6),
    SettingClock(7),
    Configuring(8),
    RebootingDevice(9),
    UpdatingFiles(10),
    BluetoothScanStarted(11),
    BluetoothScanCompleted(12),
    SdkInitializationStarted(13),
    SdkInitializationCompleted(14),
    UpdatingConfigSummaryFile(15),
    UpdatingWifiRoamingFile(16),
    UsbScanStarted(17),
    UsbScanCompleted(18),
    SdkInitializationCompletedWithError(19);

    /**
     * The positions run 0 to 19 in declaration order, so each one equals the constant's ordinal.
     */
    private int statusOrderPosition;

    InitializationStatus(int statusOrderPosition){
        this.statusOrderPosition = statusOrderPosition;
    }

    public int getStatusOrderPosition(){
        return this.statusOrderPosition;
    }
}
