/*
 * Declares the transport a BaseCommunicationManager holds. open and close report through
 * ConnectionCallback, while execute, updateFirmware and triggerRki report through CommandCallback.
 * BaseCommunicationManager delegates isConnected and getActiveCommunicationType here, and forwards
 * setContext once an adapter is set. ConnectionBehavior.connect receives an adapter of this type
 * to set up a connection.
 */
package com.valnetia.roamreaderunifiedapi.communicationadapter;

import android.content.Context;

import com.valnetia.roamreaderunifiedapi.callback.CalibrationListener;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.data.DeviceConnectionInfo;

/** One reader transport: open, close, send commands, firmware, calibration, RKI. */
public interface CommunicationAdapterInterface {
    void setContext(Context context);

    boolean isConnected();

    CommunicationType getActiveCommunicationType();

    void open(DeviceConnectionInfo connectionInfo, ConnectionCallback connectionCallback);

    /**
     * The first argument is a channel string, whereas BaseCommunicationManager.close passes a
     * message in that position.
     */
    void close(String channel, ConnectionCallback connectionCallback);

    void execute(Command command, String commandData, int commandTimeout, CommandCallback commandCallback);

    void updateFirmware(String filePath, DeviceConnectionInfo connectionInfo, CommandCallback commandCallback, ConnectionCallback connectionCallback);

    void cancelFirmwareUpdate();

    void startCalibration(CalibrationListener listener);

    void stopCalibration();

    boolean cancelExecute();

    void triggerRki(String rkiData, DeviceConnectionInfo connectionInfo, CommandCallback callback);

    void cancelOpen();
}
