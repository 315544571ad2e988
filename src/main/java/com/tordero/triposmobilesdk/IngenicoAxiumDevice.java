package com.tordero.triposmobilesdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceDisconnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DisplayFormException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Logger;

public class IngenicoAxiumDevice extends IngenicoUppDevice {

    private static final String TAG = "IngenicoAxiumDevice";

    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Built from the string constants below, which are compile-time constants, so their values are
     * already set here. checkIfModelIsSupported tests membership in this list.
     */
    static final List<String> AxiumModels = new ArrayList<String>() {{
        add(IngenicoAxiumDevice.ModelDX8000);
        add(ModelDX4000);
        add(ModelEX8000);
    }};

    public static final String ModelDX8000 = "DX8000";
    public static final String ModelDX4000 = "DX4000";
    public static final String ModelEX8000 = "EX8000";
    public static final String AxiumDeviceModel = "255";

    //make sure to add the model in the list above when a new one is defined here

    IngenicoAxiumDevice(DeviceType deviceType){
        super(deviceType);

        description = "Ingenico Axium Device";
        // Replaces the configuration made by the superclass constructor, so configuration calls
        // reach the Axium overrides.
        ingenicoRbaConfiguration = new IngenicoAxiumConfiguration(this); // recreate the configuration as an Axium device configuration
        ingenicoRbaEmv = new IngenicoAxiumEmv(this);
    }

    @Override
    public void startTcpIpConnection(String ipAddress, int port, final Context applicationContext, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
        logger.debug("startTcpIpConnection: Starting TCP\\IP Connection for UPP device");
        this.applicationContext = applicationContext;
        this.deviceConnectionListener = deviceConnectionListener;

        // ensure that the local Axium server is started
        IngenicoAxiumServer.start(applicationContext);

        super.startTcpIpConnection(ipAddress, port, applicationContext, deviceConnectionListener);

    }

    @Override
    void startConnection(String deviceName, Context applicationContext, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
        // Every connection request goes to the fixed loopback address and port, whatever device
        // name is given.
        startTcpIpConnection("127.0.0.1", 12001, applicationContext, deviceConnectionListener);
    }

    @Override
    void stopConnection() throws DeviceDisconnectionException {
        logger.info(String.format("stopConnection isConnected=%b", isConnected));
        super.stopConnection();
    }

    @Override
    protected void processDeviceModel(String deviceModel)
    {
        logger.info(String.format("processDeviceModel: Processing model %s", deviceModel));
        // If reading variable 255 fails, model and actualDevice keep their previous values and the
        // error is only logged.
        try {
            // obtain the model type from the device
            final String modelVar= ingenicoRbaConfiguration.getVariable("255");
            model = modelVar;
            logger.info (String.format("processDeviceModel: Evaluating using generic model %s from variable 255", modelVar));
            actualDevice = new IngenicoGenericAxiumDevice(this); // recreate the basic generic Ingenico device as a generic Axium
            actualDevice.description = "Ingenico Axium " + modelVar + " Device";
        } catch (DeviceConfigurationException e) {
            logger.error("processDeviceModel: Error obtaining generic device model from Variable 255", e);
        }
    }

    @Override
    IngenicoRbaDisplay getDisplay() {
        // A new display wrapper is created on each call.
        return new IngenicoAxiumDisplay(this);
    }

    @Override
    IngenicoRbaCardInput getCardInput(CardInputListener cardInputListener) {
        return new IngenicoAxiumCardInput(this, cardInputListener);
    }
    @Override
    protected void cleanupEMV() {
        this.ingenicoRbaEmv.cleanupEmvTransaction();
    }

    @Override
    protected boolean isDeviceofType(BluetoothDevice bluetoothDevice) {
        // No Bluetooth device is ever matched as an Axium terminal.
        return false;
    }

    @Override
    void displayIdle() throws DisplayFormException, DeviceNotInitializedException, DeviceNotConnectedException {
        logger.info(String.format("displayIdle: do nothing"));
        // Idle is shown by taking the terminal offline instead of drawing a form.
        ingenicoRbaConfiguration.goOffline();
    }
}
