package com.tordero.triposmobilesdk;

import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.alnolix.ipclbridge.iPclBridge;
import com.alnolix.pclutilities.PclUtilities;
import com.alnolix.rba_sdk.Comm_Settings;
import com.alnolix.rbasdk_android_adapter.RBASDKAdapter;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceDisconnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceFirmwareValidationException;
import com.tordero.triposmobilesdk.exceptions.DeviceInitializationException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceResetException;
import com.tordero.triposmobilesdk.exceptions.DeviceUnknownException;
import com.tordero.triposmobilesdk.exceptions.DisplayFormException;
import com.tordero.triposmobilesdk.exceptions.UnrecognizedDeviceException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LocalizationUtility;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * Class representing the Ingenico UPP device.
 * </p>
 *
 */
public class IngenicoUppDevice extends IngenicoRbaDevice implements iPclBridge.Delegate, TpUsbDevice{

    private static final String TAG = IngenicoUppDevice.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);
    /**
     * Short model names that the switch in processDeviceModel maps to model-specific device
     * objects.
     */
    static final String ModelMove5000   = "M5000";
    static final String ModelLane3000   = "L3000";
    static final String ModelLane3600   = "L3600";
    static final String ModelLink2500   = "LK2500";
    static final String ModelLink2500LE = "LK2500_LE";

    /**
     * Longer model strings that processDeviceModel also maps to the Link2500 device, both through
     * the arrays below and through the switch.
     */
    static final String ModelLink2500_LE_Level3  = "TMF70913679A";
    static final String ModelLink2500_V1_Level3  = "TMF30910411A";
    static final String ModelLink2500_V2_Level3  = "TMF30912009T";

    /**
     * processDeviceModel checks these arrays before its switch; each match creates an
     * IngenicoLink2500UppDevice.
     */
    static final String[] Link2500Models = {ModelLink2500_V1_Level3, ModelLink2500_V2_Level3};
    static final String[] Link2500LEModels = {ModelLink2500_LE_Level3};

    /**
     * Set only by startPCLConnection and cleared by BridgeDidClose after an intended stop, so it
     * can be null; disConnectBridge checks for that.
     */
    public iPclBridge bridge;
    IngenicoPCLWrapper pclBridgeWrapper;

    /**
     * Local endpoint the PCL bridge listens on. BridgeDidOpenFor points the parent's TCP/IP
     * connection here, so RBA reaches a Bluetooth terminal through the bridge.
     */
    static final String bridgeHostIPAddress = "127.0.0.1";
    static final int bridgePort = 12000;

    /**
     * checkUsbPermissions takes a USB device only when both its vendor ID and its product ID
     * appear in these lists.
     */
    static final List<Integer> usbVendorIds = Arrays.asList(0x0B00);
    static final List<Integer> usbProductIds = Arrays.asList(0x0083, 0x0084, 0x00A2, 0x00A4);

    public Context applicationContext;

    /**
     * Set to true when the bridge closes without stopConnection having been called. While it is
     * true, BridgeDidOpenFor does not start a new RBA TCP connection.
     */
    private boolean shouldReconnectRba = false;

    /**
     * Receives the USB permission result that checkUsbPermissions asked for. It is also registered
     * for attach and detach actions, but it only acts on the permission action.
     */
    private final BroadcastReceiver requestUsbPermissionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("RBA_SDK.REQUEST_USB_PERMISSION")) {
                // The receiver unregisters itself on the first permission result, so each
                // registration handles exactly one result. Because of this, checkUsbPermissions
                // registers it again before each new request.
                applicationContext.unregisterReceiver(this);
                synchronized (this) {
                    doUsbPermissionRequest(intent);
                }
            }
        }
    };

    /**
     * @param deviceType Device Type we're connecting against.
     */
    IngenicoUppDevice(DeviceType deviceType) {
        // The parent constructor runs first; its configuration and EMV helpers are then replaced
        // with the UPP variants, which this class's methods use from then on.
        super(deviceType);
        ingenicoRbaConfiguration = new IngenicoUppConfiguration(this);
        ingenicoRbaEmv = new IngenicoUppEmv(this);
        pclBridgeWrapper = new IngenicoPCLWrapper();
    }

    @Override
    void initialize(DeviceParameters deviceParameters) throws DeviceInitializationException {
        logger.info(String.format("initialize isConnected=%b isInitialized=%b", isConnected, isInitialized));

        // Display and audio are created before the null and connection checks, so they exist even
        // when initialize throws.
        display = getDisplay();

        audio = new IngenicoRbaAudio(this);

        if (deviceParameters == null) {
            logger.error("deviceParameters is null");
            throw new DeviceInitializationException("deviceParameters is null", null);
        }

        if (!isConnected) {
            logger.error("Device is not connected");
            throw new DeviceInitializationException("Device is not connected", null);
        }

        try {
            // Needs model and rbaVersion, which are filled in while connecting. That is why
            // initialize rejects a device that is not connected.
            ingenicoRbaConfiguration.configure(deviceParameters, this.model, rbaVersion, this.applicationContext);
        } catch (DeviceFirmwareValidationException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new DeviceInitializationException(e.getMessage(), e);
        } catch (DeviceConfigurationException e) {
            logger.error(e.getLocalizedMessage(), e);
            // Only configuration failures turn connect/disconnect notifications back on before
            // rethrowing. Firmware validation failures keep their own message and leave that
            // setting unchanged.
            setIgnoreConnectDisconnectNotifications(false);
            throw new DeviceInitializationException("Error configuring RBA", e);
        }

        actualDevice.setIsInitialized(this.isInitialized);
        // The language index is always reset to "1" here, whatever the locale. reset can later
        // switch it through updateTerminalLanguage.
        configuredLanguageIndex = "1";
        actualDevice.setConfiguredLanguageIndex(configuredLanguageIndex);
    }

    @Override
    IngenicoRbaDisplay getDisplay(){
        return new IngenicoUppDisplay(this);
    }

    @Override
    public void startTcpIpConnection(String ipAddress, int port, Context context, DeviceConnectionListenerInternal listener) throws DeviceConnectionException {
        logger.debug("startTcpIpConnection: Starting TCP\\IP Connection for UPP device");

        // Stores the context before delegating, because getConnectionComm_Settings and the bridge
        // callbacks read applicationContext later.
        this.applicationContext = context;
        super.startTcpIpConnection(ipAddress, port, context, listener);
    }

    @Override
    void startConnection(String identifier, Context context, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
        // identifier is kept as the Bluetooth name that getConnectionComm_Settings puts into
        // BT_Name when a connection is retried.
        this.identifier = identifier;
        logger.info(String.format("startConnection: identifier=%s", identifier));

        this.applicationContext = context;
        // Ensure that required permissions is available before attempting bluetooth connection
        checkForRequiredPermissions(context);

        this.deviceConnectionListener = deviceConnectionListener;
        // The RBA connection is not opened here. It starts from BridgeDidOpenFor once the bridge
        // is up, and errors reach the listener asynchronously.
        startPCLConnection(identifier);
    }

    @Override
    public void startUsbConnection(Context context, DeviceConnectionListenerInternal listener) throws DeviceConnectionException {
        logger.debug("startUsbConnection");
        applicationContext = context;
        deviceConnectionListener = listener;

        // RBA setup runs before the permission check. This means connectUppUsb may run right away
        // on this thread, or later on a new thread after the permission broadcast.
        setupRba();

        checkUsbPermissions();
    }

    private void checkUsbPermissions() throws DeviceConnectionException {
        logger.debug("checkUsbPermissions");
        UsbManager usbManager = (UsbManager) applicationContext.getSystemService(Context.USB_SERVICE);
        HashMap<String, android.hardware.usb.UsbDevice> usbDeviceHashMap = usbManager.getDeviceList();
        android.hardware.usb.UsbDevice usbDevice = null;
        android.hardware.usb.UsbDevice tmpUsbDevice;
        // getDeviceList returns a HashMap, whose iteration order is unspecified. If several
        // terminals match, which one gets picked is not defined.
        Iterator i = usbDeviceHashMap.values().iterator();
        while (i.hasNext()) {
            tmpUsbDevice = (android.hardware.usb.UsbDevice) i.next();
            logger.debug("usbDevice VendorId:" + tmpUsbDevice.getVendorId());
            logger.debug("usbDevice ProductId:" + tmpUsbDevice.getProductId());
            if (usbVendorIds.contains(tmpUsbDevice.getVendorId()) && usbProductIds.contains(tmpUsbDevice.getProductId())) {
                usbDevice = tmpUsbDevice;
                break;
            }
        }

        if (usbDevice == null) {
            throw new DeviceConnectionException("No Ingenico USB devices connected", null);
        }

        boolean usbDevicePermission = usbManager.hasPermission(usbDevice);
        logger.debug(usbDevice.getDeviceName() + ":" + "usbDeviceHasPermission:" + (usbDevicePermission ? "true" : "false"));

        if (usbDevicePermission) {
            // Permission is already held, so the connection is made synchronously and any
            // DeviceConnectionException reaches the caller directly.
            connectUppUsb();
        } else {
            IntentFilter intentFilter = new IntentFilter("RBA_SDK.REQUEST_USB_PERMISSION");
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            // The receiver must be registered before requestPermission, so that the result
            // broadcast is not missed.
            applicationContext.registerReceiver(requestUsbPermissionBroadcastReceiver, intentFilter);

            PendingIntent permissionIntent;
            // From Android 12 (API 31) a PendingIntent must declare its mutability. It is mutable
            // here so the system can add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED to the
            // broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionIntent = PendingIntent.getBroadcast(applicationContext, 0, new Intent("RBA_SDK.REQUEST_USB_PERMISSION"), PendingIntent.FLAG_MUTABLE);
            } else {
                permissionIntent = PendingIntent.getBroadcast(applicationContext, 0, new Intent("RBA_SDK.REQUEST_USB_PERMISSION"), 0);
            }

            usbManager.requestPermission(usbDevice, permissionIntent);
        }
    }

    /**
     * Runs from the broadcast callback, which has no caller to throw to. For that reason every
     * outcome, including failures, goes to deviceConnectionListener.
     */
    private void doUsbPermissionRequest(Intent intent) {
        android.hardware.usb.UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

        if (usbDevice == null) {
            deviceConnectionListener.onError(new DeviceUnknownException("Device is missing in USB device access request", null));
            return;
        }

        boolean usbDevicePermission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
        if (!usbDevicePermission) {
            // The error message prefers the USB product name and falls back to the system device
            // path when that name is blank or null.
            String usbDeviceName = usbDevice.getProductName();
            if (StringUtils.isBlank(usbDeviceName)) {
                usbDeviceName = usbDevice.getDeviceName();
            }

            deviceConnectionListener.onError(new DeviceUnknownException("Access denied to use USB device " + usbDeviceName, null));
            return;
        }

        // onReceive runs on the main thread when no handler is given, so the blocking RBA connect
        // is moved to a worker thread. Its failure is reported to the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connectUppUsb();
                } catch (DeviceConnectionException e) {
                    deviceConnectionListener.onError(e);
                }
            }
        }).start();
    }

    private void connectUppUsb() throws DeviceConnectionException {
        logger.debug("connectUppUsb");
        // The adapter gets the context before connectRba, because the USB transport needs it to
        // reach the USB system service.
        RBASDKAdapter.SetApplicationContext(applicationContext);

        Comm_Settings commSettings = new Comm_Settings();
        // Set to USB
        commSettings.Interface_id = 6;

        // Ask for Auto Detection
        commSettings.AutoDetect = 1;

        connectRba(commSettings);
    }

    private String GetFirstAvailableUSBPclDeviceAddress(){
        Set<PclUtilities.UsbCompanion> devices = iPclBridge.GetUsbDevices(applicationContext);
        if(!devices.isEmpty()){
            String deviceAddress = null;
            logger.info("List of available USB devices is:");
            for (PclUtilities.UsbCompanion device : devices) {
                deviceAddress = device.getName();
                logger.info("USB companion device: " + deviceAddress);
            }
            return deviceAddress;
        }
        logger.error("No any USB device available");
        return null;
    }

    @Override
    void stopConnection() throws DeviceDisconnectionException {
        logger.info(String.format("stopConnection isConnected=%b", isConnected));
        // Marks the next bridge close as intended, so BridgeDidClose clears the bridge rather than
        // flagging an RBA reconnect.
        stopConnectionCalled = true;
        super.stopConnection();
    }

    @Override
    protected void processDeviceModel(String model) {

        // The array checks run before the switch. For example, "TMF30912009T" matches
        // Link2500Models, and "M5000" falls through to the switch and creates a Move5000 device.
        // The model must not be null, because a switch on a null String throws
        // NullPointerException.
        if (Arrays.asList(Link2500Models).contains(model)) {
            actualDevice = new IngenicoLink2500UppDevice(this);
        } else if (Arrays.asList(Link2500LEModels).contains(model)) {
            actualDevice = new IngenicoLink2500UppDevice(this);
        }else {
            switch (model) {
                case ModelLink2500:
                case ModelLink2500_LE_Level3:
                case ModelLink2500_V1_Level3:
                case ModelLink2500_V2_Level3:
                    actualDevice = new IngenicoLink2500UppDevice(this);
                    break;
                case ModelMove5000:
                    actualDevice = new IngenicoMove5000UppDevice(this);
                    break;
                case ModelLane3000:
                    actualDevice = new IngenicoLane3000UppDevice(this);
                    break;
                case ModelLane3600:
                    actualDevice = new IngenicoLane3600UppDevice(this);
                    break;
                // An unknown model leaves actualDevice as it was and only logs a warning.
                default:
                    logger.warn(LoggingUtility.logInfo("processDeviceModel: switch default case",model));
                    break;
            }
        }
    }

    @Override
    IngenicoRbaCardInput getCardInput(CardInputListener cardReaderListener){
        return new IngenicoUppCardInput(this, cardReaderListener);
    }

    @Override
    protected void disConnectBridge() {
        logger.debug("disConnectBridge: Disconnecting from the bridge");
        // The bridge is null if it was never started or was cleared by an intended close. In that
        // case there is nothing to stop.
        if(bridge != null) {
        	bridge.Stop();
        }
    }

    /**
     * getBtPclDeviceAddress uses this as a filter when it walks the paired Bluetooth devices.
     */
    @Override
    protected boolean isDeviceofType(BluetoothDevice device) {
        // This is a case-insensitive substring test, so a name such as "LINK/2500" or "LK2500"
        // matches. A device with a null name does not match.
        return device.getName() != null && (device.getName().toLowerCase().contains(ModelLink2500.toLowerCase()) || device.getName().toLowerCase().contains("LINK".toLowerCase()) || device.getName().toLowerCase().contains(ModelMove5000.toLowerCase()));
    }

    /**
     * Read only by BridgeDidClose. stopConnection sets it to true, and startPCLConnection clears
     * it just before starting a fresh bridge.
     */
    private boolean stopConnectionCalled = false;

    void startPCLConnection(String deviceId){
        logger.info(String.format("startPCLConnection: identifier=%s",deviceId));
        // If the wrapper reports a running bridge, the call does nothing: no new bridge starts and
        // the listener gets no callback.
        if(pclBridgeWrapper.isRunning()){
            logger.debug("PCL Bridge Service already running");
        }else{
            iPclBridge.DeviceType deviceType = iPclBridge.DeviceType.Bluetooth;
            String devAddress = getBtPclDeviceAddress(deviceId);
            // With no matching paired device, the failure is reported through the listener instead
            // of being thrown, and no bridge is started.
            if (devAddress == null) {
                DeviceConnectionException ex = new DeviceConnectionException("No Ingenico UPP bluetooth devices found.", null);
                deviceConnectionListener.onError(ex);
                logger.debug("No Ingenico UPP bluetooth devices found.");
            }else{
                logger.debug("Initiating the PCL bridge for " + deviceType + " " + devAddress);
                stopConnectionCalled = false;
                // The bridge listens on port 12000 in the device direction, with this object as
                // delegate. BridgeDidOpenFor, BridgeDidClose and IPclBridgeLogEntry are called
                // back on it.
                bridge = pclBridgeWrapper.initiateBridgeFor(IngenicoUppDevice.bridgePort, devAddress, deviceType, iPclBridge.Direction.ToDevice, this, applicationContext);
                logger.debug("IngenicoUppDevice " + LoggingUtility.logInfo("Starting the PCL service: version", bridge.Version()));
                bridge.EnablePclLibTrace(false);
                bridge.Start();
            }
        }
    }

    /**
     * With a blank name, the first paired device that passes isDeviceofType is chosen. Otherwise
     * the match is an exact, case-insensitive name comparison. Returns null when nothing matches.
     */
    String getBtPclDeviceAddress(String btDeviceName){
        String deviceAddress = null;
        // The set's iteration order decides which device counts as first when no name is given.
        Set<PclUtilities.BluetoothCompanion> devices = pclBridgeWrapper.getPairedDevices(applicationContext);
        if(devices == null || devices.isEmpty()){
            logger.debug("No Ingenico UPP bluetooth devices found.");
        }else{
            logger.info("List of available BT devices is:");
            for (PclUtilities.BluetoothCompanion device : devices) {
                if(isDeviceofType(device.getBluetoothDevice())){
                    if (StringUtils.isBlank(btDeviceName)){
                        deviceAddress = device.getBluetoothDevice().getAddress();
                        logger.debug("Found first BT companion device: " + device.getBluetoothDevice().getAddress() + " - "+ device.getBluetoothDevice().getName());
                        break;
                    }
                    // getName is not null here, because isDeviceofType already rejected devices
                    // without a name. For example, a requested "link2500-x" matches a device named
                    // "LINK2500-X".
                    if(device.getBluetoothDevice().getName().equalsIgnoreCase(btDeviceName)){
                        deviceAddress = device.getBluetoothDevice().getAddress();
                        logger.debug("Found specified BT companion device: " + device.getBluetoothDevice().getAddress() + " - "+ device.getBluetoothDevice().getName());
                        break;
                    }
                }
            }
        }
        return deviceAddress;
    }

    @Override
    public void BridgeDidOpenFor(String s, Integer integer) {
        logger.debug("BridgeDidOpenFor: Opened the bridge for the port and host");
        // Only opens when no reconnect flag is set. After a close that was not requested,
        // shouldReconnectRba stays true, and this callback does not open a TCP connection for
        // later bridge openings either.
        if (!shouldReconnectRba) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        logger.debug("On Bridge Opened: Starting connection in TCP/IP mode");
                        IngenicoUppDevice.super.startTcpIpConnection(bridgeHostIPAddress, bridgePort, applicationContext, deviceConnectionListener);
                    } catch (DeviceConnectionException e) {
                        logger.error(e.getMessage(), e);
                        deviceConnectionListener.onError(e);
                    }
                }
            }).start();
        }
    }

    @Override
    public void BridgeDidClose(String reason) {
        /**
         * If connection is intentionally stopped we set stopConnectionCalled flag to TRUE
         * else this flag is FALSE so we set the shouldReconnectRba to TRUE, indicating to automatically reconnect the RBA client
         */
        if (!stopConnectionCalled) {
            shouldReconnectRba = true;
        } else {
            // After an intended stop, the bridge reference is dropped and the wrapper is called
            // with port 0 and null arguments. The reconnect flag is also cleared, so a later
            // startPCLConnection and bridge open start a fresh RBA TCP connection.
            bridge = null;
            pclBridgeWrapper.initiateBridgeFor(0, null, null, iPclBridge.Direction.ToDevice, null, null);
            shouldReconnectRba = false;
        }
        logger.debug("BridgeDidClose: Bridge closed.");
    }

    @Override
    public void IPclBridgeLogEntry(String tag, String message, iPclBridge.Severity severity) {
        switch (severity) {
            case DEBUG:
                logger.debug(message, tag);
                break;
            case INFO:
                // INFO, WARNING and ERROR entries are logged at the matching log4j level, with the
                // bridge tag appended after a colon.
                logger.info(message + ":" + tag);
                break;
            case WARNING:
                logger.warn(message + ":" + tag);
                break;
            case ERROR:
                logger.error(message + ":" + tag);
                break;
            default:
                logger.debug(LoggingUtility.logInfo("IPclBridgeLogEntry: switch default case",severity.toString()));
                break;
        }
    }

    @Override
    protected void cleanupEMV() {
        logger.info("cleanupEMV");
        ingenicoRbaEmv.cleanupEmvTransaction();
    }

    @Override
    protected void processOfflineMessage() {

        logger.info("processOfflineMessage");

        // The idle screen is shown only when a display object exists. Display errors are logged
        // and not passed to the caller.
        if(this.display != null) {
            try {
                displayIdle();
            } catch (DisplayFormException | DeviceNotInitializedException | DeviceNotConnectedException e) {
                e.printStackTrace();
                logger.error("processOfflineMessage: Error displaying Idle Message",e);
            }
        }
    }

    protected String getConfiguredLanguageIndex(String defaultConfiguredLanguage) {
        //If the language string contains ‘fr’ the variable 0007_0002 must be set to 3.
        //Otherwise, plan to keep setting it to 1 to default the language to English.
        return (defaultConfiguredLanguage.contains("fr")) ? "3" : "1";
    }

    @Override
    public void reset() throws DeviceResetException {
        logger.info("reset");
        String defaultConfiguredLocalIndex = getConfiguredLanguageIndex(LocalizationUtility.getConfiguredLanguage());
        logger.info("defaultConfiguredLocalIndex: " + defaultConfiguredLocalIndex);
        // The language variable is written before the parent reset runs, and the default locale is
        // restored only after it. If the language update fails, the error is printed and reset
        // still goes ahead.
        updateTerminalLanguage(defaultConfiguredLocalIndex);
        super.reset();
        LocalizationUtility.setDefaultLocale();
    }

    @Override
    public void cancelCurrentTransaction() throws DeviceResetException {
        ingenicoRbaEmv.cancelEmvTransaction();

        // Log the cancellation after a short delay
        int delayToCallback = 100;
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                logger.debug("Cancelling current emv transaction before device reset through cleanup process.");
            }
        };
        timer.schedule(timerTask, delayToCallback);
    }

    protected void updateTerminalLanguage(String configuredLanguageIndex) {
        try {
            logger.info("updateTerminalLanguage: configuredLanguageIndex: " + configuredLanguageIndex);
            HashMap<String, String> tmpConfiguredVariables = new HashMap<>();
            // The map holds a single entry, so only variable 0007_0002 is written. Configuration
            // errors are printed and not rethrown, so callers never see them.
            tmpConfiguredVariables.put("0007_0002", configuredLanguageIndex);
            ingenicoRbaConfiguration.setConfiguration(tmpConfiguredVariables);
        } catch (DeviceConfigurationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean sendHeartbeatConnection() {
        boolean heartbeatSuccessful;

        // While connect/disconnect notifications are ignored, the heartbeat reports success
        // without contacting the terminal.
        if (getIgnoreConnectDisconnectNotifications()) {
            logger.debug("Heartbeat- isDeviceConnected - Ignoring connection status during initialization");
            heartbeatSuccessful = true;
        } else {
            heartbeatSuccessful =  this.sendHeartbeat();
        }
        return heartbeatSuccessful;
    }

    @Override
    public void retryConnection(Device device) {
        //If commSettingsBackup is null, build it from the current device type
        if (commSettingsBackup == null) {
            logger.info("heartbeat:commSettingsBackup is null");
            commSettingsBackup = getConnectionComm_Settings(device);
        }
        this.reconnectDevice(device);
    }

    @Override
    public void sendHeartbeatError() {
        //Notify client on last heartbeat failure.
        if (deviceConnectionListener != null) {
            logger.error("Heartbeat failed to connect to the device after 10 attempts.");
            deviceConnectionListener.onError(new DeviceConnectionException("Heartbeat failed to connect to the device after 10 attempts.", new Exception()));
        }
    }

    @Override
    void getModelAndSerialNumber() {
        // Variable 255 holds the model name; on the Link2500, variable 0013_0023 is set to 1
        String modelName;
        try {
            modelName = ingenicoRbaConfiguration.getVariable("255");
        } catch (DeviceConfigurationException e) {
            logger.error("error obtaining model name: ", e);
            deviceConnectionListener.onError(new UnrecognizedDeviceException("Error while obtaining model/serial number"));
            return;
        }

        // This is a substring test, so both "LK2500" and "LK2500_LE" turn on 0013_0023 before the
        // parent lookup runs.
        if (modelName != null && modelName.contains("LK2500")) {
            try {
                ingenicoRbaConfiguration.setConfiguration("0013_0023", "1");
            } catch (DeviceConfigurationException e) {
                logger.error("error in getModelAndSerialNumber while setting 0013_0023: ", e);
                deviceConnectionListener.onError(new UnrecognizedDeviceException("Error while obtaining model/serial number"));

                // No point in continuing if we can't configure this; return here
                return;
            }
        }

        // Reached only when the model was read and, for LK2500 models, the variable was set.
        super.getModelAndSerialNumber();
    }

    /**
     * Chooses settings from the deviceType field; the device argument is not read. Types not
     * listed get a default Comm_Settings with nothing filled in.
     */
    protected Comm_Settings getConnectionComm_Settings(Device device) {

        Comm_Settings commSettings = new Comm_Settings();

        switch (deviceType) {
            case IngenicoUppTcpIp:
                // Initialize to Ethernet
                commSettings.Interface_id = 0;
                // ipAddress and portNumber are fields inherited from the parent and are expected
                // to be set by an earlier TCP/IP connection.
                commSettings.IP_Address = ipAddress;
                commSettings.Port_Num = Integer.toString(portNumber);
                break;

            case IngenicoUppBluetooth:
                logger.info(String.format("connectRbaBluetooth: IngenicoUppBluetooth identifier=%s",identifier));
                // Set to Bluetooth
                commSettings.Interface_id = 0x03;
                // identifier is the value stored by startConnection, so a retry targets the same
                // Bluetooth terminal by name.
                commSettings.BT_Name = identifier;
                break;

            case IngenicoUppUsb:
                logger.debug("IngenicoUppUsb");
                // As in connectUppUsb, the adapter needs the context before a USB connection is
                // made with these settings.
                RBASDKAdapter.SetApplicationContext(applicationContext);
                // Set to USB
                commSettings.Interface_id = 0x06;
                // Ask for Auto Detection
                commSettings.AutoDetect = 1;
                break;
            default:
                break;
        }

        return commSettings;
    }

    @Override
    public boolean isContactlessSupported() {
        // Reports contactless support for every UPP model, whichever actualDevice was chosen.
        return true;
    }
}
