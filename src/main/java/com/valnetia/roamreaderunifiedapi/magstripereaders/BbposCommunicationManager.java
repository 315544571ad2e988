/*
 * Provides a BaseCommunicationManager whose work is delegated to a BbposCommunicationAdapter
 * created in its package-private constructor. open reports an error instead of delegating while
 * the manager is not initialized, and close and execute pass straight through. The API version and
 * the device status come directly from the SwiperController library rather than from the adapter.
 */
package com.valnetia.roamreaderunifiedapi.magstripereaders;

import com.bbpos.swiper.SwiperController;
import com.valnetia.roamreaderunifiedapi.callback.CalibrationListener;
import com.valnetia.roamreaderunifiedapi.communicationadapter.CommandCallback;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionCallback;
import com.valnetia.roamreaderunifiedapi.communicationmanager.BaseCommunicationManager;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.DeviceStatus;
import com.valnetia.roamreaderunifiedapi.data.DeviceConnectionInfo;

public class BbposCommunicationManager extends BaseCommunicationManager {

    BbposCommunicationManager() {
        setCommunicationAdapter(new BbposCommunicationAdapter());
    }

    @Override
    public void updateFirmware(String filePath, Integer updateTimeOut, CommandCallback commandCallback, ConnectionCallback connectionCallback) {

    }

    @Override
    public void cancelFirmwareUpdate() {

    }

    @Override
    public void startCalibration(CalibrationListener listener) {

    }

    @Override
    public void stopCalibration() {

    }

    @Override
    public boolean cancelExecute() {
        return true;
    }

    /**
     * Only clears the initialized flag and leaves the adapter and controller as they are. open
     * then reports OPEN_DEVICE_FAILED while the flag stays false.
     */
    @Override
    public void release() {
        setInitialized(Boolean.FALSE);
    }

    @Override
    public String getApiVersion() {
        return SwiperController.getSwiperAPIVersion();
    }

    @Override
    public void triggerRki(String commanData, CommandCallback commandCallback) {

    }

    @Override
    public void cancelOpen() {

    }

    /**
     * Reads the state from the controller singleton, not through the adapter, and converts it with
     * DeviceStatus.getReaderState.
     */
    @Override
    public DeviceStatus getDeviceStatus() {
        return DeviceStatus.getReaderState(SwiperController.getInstance().getSwiperControllerState());
    }

    @Override
    public void close(String program, ConnectionCallback connectionCallback) {

        this.getCommunicationAdapter().close(program, connectionCallback);
    }

    /**
     * connectionBehavior is not passed on, because the adapter's open takes only the info and the
     * callback.
     */
    @Override
    public void open(DeviceConnectionInfo deviceConnectionInfo, ConnectionBehavior connectionBehavior, ConnectionCallback connectionCallback) {
        if (!this.isInitialized()) {
            // The adapter open below is skipped after this error is reported, so the callback
            // receives only the error.
            connectionCallback.onOpenError(DeviceStatus.OPEN_DEVICE_FAILED);
            return;
        }

        this.getCommunicationAdapter().open(deviceConnectionInfo, connectionCallback);
    }

    @Override
    public void execute(Command command, String command_data, int timeout, CommandCallback commandCallback) {
        // Passes commands unchanged, so the adapter's routing, queueing and callback handling
        // apply as is.
        this.getCommunicationAdapter().execute(command, command_data, timeout, commandCallback);
    }
}
