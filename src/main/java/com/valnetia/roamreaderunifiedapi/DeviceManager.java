/*
 * Declares what a reader-specific manager must provide. RoamReaderUnifiedAPI.getDeviceManager
 * hands out implementations for MOBY5500, MOBY9500 and RP450c, and returns null for any other
 * type. Calls that talk to the reader over time take a listener or handler for their outcome; this
 * covers search, initialize, pairing, calibration, battery and firmware. Getters such as isReady,
 * getAvailableDevices and getType return their answer directly. Card work goes through the
 * TransactionManager it hands out, and its asynchronous commands answer through
 * DeviceResponseHandler maps keyed by Parameter.
 */
package com.valnetia.roamreaderunifiedapi;

import android.content.Context;

import com.valnetia.roamreaderunifiedapi.callback.AudioJackPairingListener;
import com.valnetia.roamreaderunifiedapi.callback.AudioJackPairingListenerWithDevice;
import com.valnetia.roamreaderunifiedapi.callback.CalibrationListener;
import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.callback.LedPairingCallback;
import com.valnetia.roamreaderunifiedapi.callback.ReleaseHandler;
import com.valnetia.roamreaderunifiedapi.callback.SearchListener;
import com.valnetia.roamreaderunifiedapi.callback.TurnOnDeviceCallback;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.data.CalibrationParameters;
import com.valnetia.roamreaderunifiedapi.data.Device;

import java.io.IOException;
import java.util.List;

/**
 * Manages one reader type: search, connect (initialize), release, firmware, battery, and hands out its configuration and transaction managers.
 */
public interface DeviceManager {

    /**
     * Returns a boolean directly; the overload below instead hands completion to
     * ReleaseHandler.done.
     */
    boolean release();

    void release(ReleaseHandler releaseHandler);

    ConfigurationManager getConfigurationManager();

    TransactionManager getTransactionManager();

    List<Device> getAvailableDevices();

    void cancelSearch();

    void confirmPairing(Boolean value);

    boolean isReady();

    /**
     * Seven initialize overloads add options one by one: Bluetooth power, an LED number, a MAC
     * address, calibration parameters, or LED pairing through LedPairingCallback. Only the
     * MAC-address and lccMode variants declare IOException.
     */
    boolean initialize(Context context, DeviceStatusHandler deviceStatusHandler);

    boolean initialize(Context context, boolean bluetoothPowerOn, DeviceStatusHandler deviceStatusHandler);

    boolean initialize(Context context, boolean bluetoothPowerOn, int ledNumber, DeviceStatusHandler deviceStatusHandler);

    boolean initialize(Context context, boolean bluetoothPowerOn, int ledNumber, String macAddress, DeviceStatusHandler deviceStatusHandler) throws IOException;

    /**
     * The CalibrationParameters here are of the kind CalibrationListener.onComplete delivers after
     * startCalibration.
     */
    boolean initialize(Context context, DeviceStatusHandler deviceStatusHandler, CalibrationParameters calibrationParameters);

    boolean initialize(Context context, Boolean iLEDLevel, DeviceStatusHandler deviceStatusHandler, LedPairingCallback ledPairingCallback);

    boolean initialize(Context context, Boolean iLEDLevel, int ledCounts, String lccMode, DeviceStatusHandler handler, LedPairingCallback callback) throws IOException;

    void registerDeviceStatusHandler(DeviceStatusHandler deviceStatusHandler);

    CommunicationType getActiveCommunicationType();

    /**
     * The WithDevice overload differs only in receiving the Device in onPairConfirmation and
     * onPairSucceeded.
     */
    void requestPairing(AudioJackPairingListener audioJackPairingListener);

    void requestPairing(AudioJackPairingListenerWithDevice audioJackPairingListenerWithDevice);

    void startCalibration(Context context, CalibrationListener calibrationListener);

    void stopCalibration(Context context);

    void stopInitialization();

    void getBatteryStatus(DeviceResponseHandler deviceResponseHandler);

    void enableFirmwareUpdateMode(DeviceResponseHandler deviceResponseHandler);

    /**
     * The page count is a boxed Integer; the two-argument overload below leaves it out.
     */
    void updateFirmware(String filePath, Integer numberOfPagesToSendBeforeWaitingForAnAckFromTheDevice, DeviceResponseHandler rbaDeviceResponseHandler);

    void updateFirmware(String filePath, DeviceResponseHandler rbaDeviceResponseHandler);

    void getAlreadyPairedDevices(Context context, String namePrefixFilter, DeviceResponseHandler deviceResponseHandler);

    void cancelFirmwareUpdate();

    void turnOnDeviceViaAudioJack(Context context, TurnOnDeviceCallback turnOnDeviceCallback);

    void searchDevices(Context context, SearchListener searchListener);

    void searchDevices(Context context, boolean enableLogging, SearchListener searchListener);

    /**
     * The widest search overload takes a Long timeout, an RSSI window as Short minimum and
     * maximum, and the CommunicationType values to search over. All of these are boxed.
     */
    void searchDevices(Context context, Boolean enableLogging, Long timeout, Short minRSSISignalStrength, Short maxRSSISignalStrength, List<CommunicationType> communicationTypeList, SearchListener searchListener);

    DeviceType getType();

    /**
     * The Javadoc of these two types limits them to readers that have a display or a PIN pad;
     * KeyPadControl reports its PIN_TYPE.
     */
    DisplayControl getDisplayControl();

    KeyPadControl getKeypadControl();
}
