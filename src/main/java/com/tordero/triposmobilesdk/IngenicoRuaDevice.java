package com.tordero.triposmobilesdk;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.callback.LedPairingCallback;
import com.valnetia.roamreaderunifiedapi.callback.LedPairingConfirmationCallback;
import com.valnetia.roamreaderunifiedapi.callback.ReleaseHandler;
import com.valnetia.roamreaderunifiedapi.callback.SearchListener;
import com.valnetia.roamreaderunifiedapi.constants.CardInsertionStatus;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;
import com.valnetia.roamreaderunifiedapi.data.LedSequence;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.BluetoothDeviceScanException;
import com.tordero.triposmobilesdk.exceptions.CardInputEnableException;
import com.tordero.triposmobilesdk.exceptions.CardInputException;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceDisconnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceInitializationException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceResetException;
import com.tordero.triposmobilesdk.exceptions.UnrecognizedDeviceException;
import com.tordero.triposmobilesdk.exceptions.WarningMessageException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * One instance implements the library's search, status, release and pairing callbacks as well as
 * the SDK's USB interfaces, so every event from the searches and connections it starts comes back
 * to this object and its fields. The first constructor builds its own wrappers and Bluetooth
 * adapter; the second takes supplied wrappers and configuration.
 */
public class IngenicoRuaDevice extends Device implements SearchListener, DeviceStatusHandler, ReleaseHandler, LedPairingCallback, UsbDevice, UsbScanListener {
    /**
     * Battery level below which the listener is notified of low battery
     */
    static final int BatteryThreshold = 10;
    /**
     * The constant representing the RUA Moby 5500 device model
     */
    protected static final String DeviceModelMoby5500 = "Moby5500";
    /**
     * The constant representing the RUA Moby 5500 dev device model
     */
    protected static final String DeviceModelMoby5500Dev = "Moby5500-Dev";
    /**
     * The constant representing the RUA Moby 5500M device model
     */
    protected static final String DeviceModelMoby5500M = "Moby5500M";
    /**
     * The constant representing the RUA Moby 5500M dev device model
     */
    protected static final String DeviceModelMoby5500MDev = "Moby5500M-Dev";

    /**
     * 1800000 milliseconds is 30 minutes, the same period as the literal that onDeviceInitialized
     * passes to the battery timer.
     */
    public static final int batteryCheckInterval = 1800000;
    /**
     * A product name that starts with this prefix carries the serial number after the dash: for
     * example a product name "MOB55-12345" gives "12345" through split("-")[1]. Devices without
     * the prefix report it through getSerialNumber instead.
     */
    private static final String MOBY_CL1_PRODUCT_NAME_PREFIX = "MOB55-";
    private static final String TAG = "RUADevice";
    /**
     * isDeviceOfType compares the upper-cased name against this prefix and devicePrefixUsb, so
     * matching ignores case.
     */
    private static final String devicePrefix = "MOB55";
    private static final String devicePrefixUsb = "MOBY55";
    private static Logger logger = Log4jHelper.getLogger(TAG);
    /**
     * Static, so the provisioning asset is read at most once per process while reads succeed. It
     * stays empty until startDeviceConnection loads it, and a failed read leaves it empty, so the
     * next connection tries again.
     */
    private static String provisioningFileData = "";
    /**
     * Monitor for the capabilities callback in getSerialNumberFromDevice, so two responses cannot
     * update serialNumber and notify the listener at the same time.
     */
    private final Object syncObj = new Object();
    /**
     * Flags set when a firmware update is in progress
     */
    protected boolean firmwareUpdateInProgress = false;
    /**
     * Checked in onConnected before firmwareUpdateInProgress. A reconnect while this is set ends
     * initialization and clears both update flags and the pairing flag.
     */
    protected boolean whitelistUpdateInProgress = false;
    protected boolean enableMobyDeviceLogging = false;
    /**
     * Set while pairing to ignore connect and disconnect notifications
     */
    protected boolean ignoreConnectDisconnectNotifications;
    /**
     * Actual device tied to the roam device
     */
    protected IngenicoRuaSubDevice actualDevice;
    /**
     * Application context to be used by bluetooth scan
     */
    Context applicationContext;
    /**
     * Set only by startSession. onUsbDeviceScanned and the session branch of retryConnection read
     * its USB serial number to pick the reader, so it must be set before either runs.
     */
    DeviceConnectionInfo deviceConnectionInfo;
    /**
     * Becomes true once startSession runs and is never cleared here. It is passed to configure and
     * makes retryConnection rescan USB instead of searching again.
     */
    boolean isStartSession;
    protected String certificateCommonName;
    BluetoothAdapter btAdapter;
    /**
     * Timer used to periodically check battery status
     */
    private Timer batteryCheckTimer = new Timer();
    /**
     * Created on the first enableCardInput and then reused, with only its listener replaced on
     * later calls.
     */
    protected IngenicoRuaCardInput cardInput;
    /**
     * Copied from DeviceParameters in initialize. getHexDecimal turns it into the fallback rules
     * given to ingenicoRuaEmv.
     */
    public BigDecimal contactlessDetectionTime;
    /**
     * Upper bound, in seconds, used by initialize and getHexDecimal. The value 2.5 is exact in
     * binary, so the BigDecimal built from the double holds exactly 2.5.
     */
    public BigDecimal maxContactlessDetectionTimeLimit = new BigDecimal(2.5);
    protected boolean isDevUnit;
    protected IngenicoRuaEmv ingenicoRuaEmv;
    protected DeviceStatusHandler customHandler;
    private DeviceType deviceType;
    /**
     * Decides which discovered devices count as matches in onDeviceDiscovered, onDiscoveryComplete
     * and scanBluetoothDevices. Each connection entry point overwrites it.
     */
    private CommunicationType communicationType;
    private RUADeviceManagerWrapper ruaDeviceManagerWrapper;
    private IngenicoRuaConfiguration ingenicoRuaConfiguration;
    private RUADeviceAPIWrapper ruaDeviceWrapper;
    /**
     * Serial number of the last reader that finished onDeviceInitialized. initialize skips
     * configuration when the current serial equals it, and every connection entry point clears it
     * to force a fresh configuration.
     */
    private String connectedSerialNumber;
    /**
     * The reader chosen for connection. startDeviceConnection searches scannedDeviceList only
     * while this is null.
     */
    private com.valnetia.roamreaderunifiedapi.data.Device deviceToConnect;
    /**
     * Filled by onDeviceDiscovered during a search. Each search entry point replaces it with a new
     * empty list before starting.
     */
    private List<com.valnetia.roamreaderunifiedapi.data.Device> scannedDeviceList;
    private BluetoothDeviceScanListener deviceScanListener;
    private DeviceListener inputTimeoutListener;
    /**
     * Name requested by the caller. Blank means the first device that matches the type and
     * connection type is taken.
     */
    private String deviceIdentifier;
    /**
     * Holds at most one pending user-input timeout. startInputTimer cancels any earlier timer
     * before creating a new one.
     */
    private Timer inputTimer;
    /**
     * USB devices are kept by scanUsbConnections only when both their vendor ID and their product
     * ID appear in these lists.
     */
    private final List<Integer> usbVendorIds = Arrays.asList(9969);
    private final List<Integer> usbProductIds = Arrays.asList(0x56B0);
    private final int connectionTimeOut = 5;
    private BroadcastReceiver myUsbReceiver = null;

    /**
     * Receives the permission reply broadcast that managePermission requests. It handles only its
     * own action string.
     */
    private final BroadcastReceiver requestUsbPermissionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("RBA_SDK.REQUEST_USB_PERMISSION")) {
                // Unregisters on the first reply so that each registration in managePermission
                // handles exactly one answer; the next permission request registers it again.
                applicationContext.unregisterReceiver(this);
                // Locks the receiver object itself, not the device, so this does not serialize
                // against other methods of the device.
                synchronized (this) {
                    // retrieve the UsbDevice object from the intent response
                    doUsbPermissionRequest(intent);
                }
            }
        }
    };

    /**
     * True when a scan's results go back to deviceScanListener as a list of names. False when the
     * scan's outcome drives startDeviceConnection instead.
     */
    boolean sendBackScanResults = false;


    /**
     * Instantiates a new Ingenico rua device.
     *
     * @param deviceType the device type
     */
    public IngenicoRuaDevice(DeviceType deviceType) {
        ruaDeviceWrapper = new RUADeviceAPIWrapper();
        this.deviceType = deviceType;
        // Only DeviceType.IngenicoRuaUsb maps to USB; every other type starts out as Bluetooth.
        // The startConnection variants overwrite this later.
        communicationType = deviceType.equals(DeviceType.IngenicoRuaUsb) ? CommunicationType.Usb : CommunicationType.Bluetooth;
        ruaDeviceManagerWrapper = new RUADeviceManagerWrapper();
        ruaDeviceManagerWrapper.setDebugLogs(true);
        // The configuration wraps the manager's configuration manager, so it must be created after
        // ruaDeviceManagerWrapper.
        ingenicoRuaConfiguration = new IngenicoRuaConfiguration(this, getRuaDeviceManagerWrapper().getConfigurationManager());
        ingenicoRuaEmv = new IngenicoRuaEmv(this);
        certificateCommonName = "";
        // getDefaultAdapter returns null when the hardware has no Bluetooth, and
        // startBluetoothConnection checks for that.
        this.btAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Instantiates a new Ingenico rua device with the given wrappers and configuration.
     *
     * @param deviceType                   -      the device type
     * @param ruaDeviceManagerWrapper      -   the RUADeviceManagerWrapper to use
     * @param ruaDeviceWrapper             -          the RUADeviceAPIWrapper to use
     * @param mockedIngenicoRuaConfiguration -   the IngenicoRuaConfiguration to use
     */
    public IngenicoRuaDevice(DeviceType deviceType, RUADeviceAPIWrapper ruaDeviceWrapper, RUADeviceManagerWrapper ruaDeviceManagerWrapper, IngenicoRuaConfiguration mockedIngenicoRuaConfiguration) {
        // btAdapter is left null here, so startBluetoothConnection on an instance built by this
        // constructor reports the adapter error and returns without searching.
        this.deviceType = deviceType;
        communicationType = deviceType.equals(DeviceType.IngenicoRuaUsb) ? CommunicationType.Usb : CommunicationType.Bluetooth;
        this.ruaDeviceWrapper = ruaDeviceWrapper;
        this.ruaDeviceManagerWrapper = ruaDeviceManagerWrapper;
        this.ingenicoRuaConfiguration = mockedIngenicoRuaConfiguration;
        ingenicoRuaEmv = new IngenicoRuaEmv(this);
        certificateCommonName = "";
    }

    /**
     * Gets rua device manager wrapper.
     *
     * @return the rua device manager wrapper
     */
    public RUADeviceManagerWrapper getRuaDeviceManagerWrapper() {
        return ruaDeviceManagerWrapper;
    }

    /**
     * Uses the shared DeviceCommon.UserInputTimeout as the delay.
     */
    void startUserInputTimer(DeviceListener deviceListener) {
        startInputTimer(DeviceCommon.UserInputTimeout, deviceListener);
    }

    /**
     * Replaces any running timer and listener, so only the latest request can time out. When the
     * delay passes, the timer thread runs handleInputTimeout.
     */
    void startInputTimer(long millis, DeviceListener deviceListener) {
        stopInputTimer();
        inputTimer = new Timer();
        inputTimeoutListener = deviceListener;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handleInputTimeout();
            }
        };

        // Runs once. A Timer that has been cancelled cannot be scheduled again, which is why a new
        // Timer is created above.
        inputTimer.schedule(task, millis);
    }

    /**
     * Safe to call repeatedly, because the field is nulled after the cancel.
     */
    void stopInputTimer() {
        if (inputTimer != null) {
            inputTimer.cancel();
            inputTimer = null;
        }
    }

    /**
     * Runs on the timer thread. It cancels the EMV transaction before notifying, so the listener
     * sees an already stopped transaction; the listener stored by startInputTimer must not be
     * null.
     */
    void handleInputTimeout() {
        ingenicoRuaEmv.cancelOnTimeOut();
        inputTimeoutListener.onInputTimeout(new TimeoutException("User input timed out"));
    }

    @Override
    void initialize(DeviceParameters deviceParameters) throws DeviceInitializationException {
        logger.debug("initialize: Initialize Device with device parameters");
        logger.debug("Current serial number : " + serialNumber + ". Previous serial number " + (StringUtils.isEmpty(connectedSerialNumber) ? "NONE" : connectedSerialNumber));
        // A repeat initialize for a reader already configured in this connection skips
        // configuration. For example, with serial "A1" already stored in connectedSerialNumber,
        // the call only re-runs onDeviceInitialized. serialNumber must be non-null here.
        if (serialNumber.equals(connectedSerialNumber)) {
            isInitialized = true;
            onDeviceInitialized();
            return;
        }
        if (deviceParameters == null) {
            logger.debug("initialize: Device parameters is null. Stopping initialization.");
            throw new DeviceInitializationException("Device Parameters is null", null);
        }

        contactlessDetectionTime = deviceParameters.contactlessDetectionTime;
        // compareTo returns 1 only for a value strictly above 2.5. For example, 2.5 gives no
        // warning, while 2.6 warns and later maps to "FF" in getHexDecimal.
        if (contactlessDetectionTime.compareTo(maxContactlessDetectionTimeLimit) == 1) {
            deviceConnectionListener.onWarning(new Exception("Contactless Detection time is 2.5 seconds."));
        }
        // This runs before the connection check, so the EMV fallback rules are updated even when
        // the call then throws because the reader is disconnected.
        ingenicoRuaEmv.MagStripeFallbackString = getHexDecimal(contactlessDetectionTime);
        if(!isConnected){
            logger.debug("initialize: Device is connected. Stopping initialization.");
            throw new DeviceInitializationException("Device is not connected", null);
        }
        try {
            logger.debug("initialize: Configure the device");
            // Interruption during configuration is reported as an initialization failure, like a
            // configuration error.
            ingenicoRuaConfiguration.configure(deviceParameters, "MOBY5500", applicationContext, isStartSession);

        } catch (DeviceConfigurationException | InterruptedException e) {
            throw new DeviceInitializationException("Error during configuration", e);
        }
    }

    @Override
    void quickInitialize(DeviceParameters deviceParameters) throws DeviceInitializationException {
        // No separate quick path exists: this performs the same work as initialize.
        initialize(deviceParameters);
    }

    @Override
    void startConnection(Context context, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
        logger.debug("Starting connection with application Context and listener");
        // Clearing the stored serial and the heartbeat handler makes the next initialize configure
        // the reader fully and report errors normally.
        connectedSerialNumber = "";
        customHandler = null;

        // A null identifier means a blank name, so the first matching reader found by the scan is
        // taken.
        startConnection(null,
                context,
                deviceConnectionListener);
    }

    @Override
    void startConnection(String identifier, Context context, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
        logger.debug(String.format("Starting connection with Identifier: %s, context and listener", identifier));
        connectedSerialNumber = "";
        // Forced to Bluetooth even for an instance built as a USB type, because this path always
        // searches over Bluetooth.
        communicationType = CommunicationType.Bluetooth;
        deviceToConnect = null;
        sendBackScanResults = false;
        this.deviceIdentifier = identifier;
        this.applicationContext = context;
        this.deviceConnectionListener = deviceConnectionListener;
        // A null customHandler makes startDeviceConnection report "No devices found" and install
        // this object as the status handler.
        customHandler = null;
        startBluetoothConnection(identifier, context, deviceConnectionListener);
    }

    @Override
    public void startUsbConnection(Context context, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
        logger.debug("Starting USB connection with application Context and listener");
        startUsbConnection(null, context, deviceConnectionListener);
    }

    @Override
    public void scanUsbConnections(Context context, UsbScanListener deviceConnectionListener) {
        logger.info("Scanning for USB devices");
        applicationContext = context;
        HashMap<String, android.hardware.usb.UsbDevice> deviceList;
        UsbManager usbManager = (UsbManager) applicationContext.getSystemService(Context.USB_SERVICE);

        deviceList = usbManager.getDeviceList();

        if (deviceConnectionListener != null) {
            // An empty system list and a list with no matching reader are reported with the same
            // message.
            if (deviceList.isEmpty()) {
                logger.info("No USB devices identified");
                deviceConnectionListener.onUsbScanError("No USB devices found");
            } else {
                HashMap<String, android.hardware.usb.UsbDevice> usbDeviceMap = new HashMap<>();
                // keep only the devices matching the Moby vendor and product IDs
                for (Map.Entry<String, android.hardware.usb.UsbDevice> entry : deviceList.entrySet()) {
                    if (usbVendorIds.contains(entry.getValue().getVendorId()) && usbProductIds.contains(entry.getValue().getProductId())) {
                        logger.debug("USB Scan: Moby device connected on {}", entry.getKey());
                        usbDeviceMap.put(entry.getKey(), entry.getValue());
                        String productName = entry.getValue().getProductName();
                        // Readers without the prefix expose their serial only through
                        // getSerialNumber. On recent Android versions that call requires USB
                        // permission, which is why permission is requested first.
                        if (!productName.startsWith(MOBY_CL1_PRODUCT_NAME_PREFIX)) {
                            logger.debug("USB Scan: {} is CL3 device. Product name -> {}", entry.getKey(), entry.getValue().getProductName());
                            if (!usbManager.hasPermission(entry.getValue())) {
                                logger.debug("USB Scan: Requesting permission before reading serial number for {}", entry.getKey());
                                managePermission(entry.getValue(), usbManager);
                            }
                            String serialNumber = entry.getValue().getSerialNumber();
                            logger.debug("USB Scan: Serial Number {} for {}", serialNumber, entry.getKey());
                        } else {
                            logger.debug("USB Scan: Device is CL1 with serial number in product name {}-{}", productName, entry.getKey());
                        }
                    }
                }
                if (usbDeviceMap.isEmpty()) {
                    logger.warn("No Moby devices found from scan.");
                    deviceConnectionListener.onUsbScanError("No USB devices found");
                } else {deviceConnectionListener.onUsbDeviceScanned(usbDeviceMap);}
            }
        }
    }

    /**
     * Registers the one-shot receiver before asking for permission, so the system's reply
     * broadcast has a receiver to reach. The result is only logged, by doUsbPermissionRequest.
     */
    private void managePermission(android.hardware.usb.UsbDevice usbDevice, UsbManager usbManager) {
        logger.debug("Starting to manage permissions");
        final IntentFilter filter = new IntentFilter("RBA_SDK.REQUEST_USB_PERMISSION");
        applicationContext.registerReceiver(requestUsbPermissionBroadcastReceiver, filter);
        PendingIntent mPermissionIntent;
        int flag = 0;
        // Android 12 and later require PendingIntents to state whether they are mutable, so
        // FLAG_IMMUTABLE is set there; older versions use no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE;
            mPermissionIntent = PendingIntent.getBroadcast(applicationContext, 0, new Intent("RBA_SDK.REQUEST_USB_PERMISSION"), flag);
        } else {
            mPermissionIntent = PendingIntent.getBroadcast(applicationContext, 0, new Intent("RBA_SDK.REQUEST_USB_PERMISSION"), flag);
        }
        usbManager.requestPermission(usbDevice, mPermissionIntent);
    }

    /**
     * Only logs the outcome: a missing device, a refusal, or the granted device's serial number.
     * It changes no state.
     */
    private void doUsbPermissionRequest(Intent intent) {
        android.hardware.usb.UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        if (usbDevice == null) {
            logger.debug("USB Permission -> Device is null");
            return;
        }

        if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
            logger.debug("Permission not granted to device : {}", usbDevice.getDeviceName());
            if (StringUtils.isBlank(usbDevice.getProductName())) {
                usbDevice.getDeviceName();
            }
        } else {
            logger.debug("Permission check complete for {} with serialNumber {}", usbDevice.getDeviceName(), usbDevice.getSerialNumber());
        }

    }

    @Override
    public void startUsbConnection(String identifier, Context context, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
        logger.debug(String.format("Starting USB connection with Identifier: %s, context and listener", identifier));
        connectedSerialNumber = "";
        communicationType = CommunicationType.Usb;
        deviceToConnect = null;
        sendBackScanResults = false;
        this.deviceIdentifier = identifier;
        this.applicationContext = context;
        this.deviceConnectionListener = deviceConnectionListener;
        // A blank identifier runs a 6-second USB search and lets the discovery callbacks choose
        // the reader.
        if (StringUtils.isBlank(identifier)) {
            logger.debug("startUsbConnection: USB identifier is blank. Starting USB device scan");
            startUsbDeviceConnection();
        } else {
            int size = identifier.length();
            // The identifier must be at least five characters long. For example,
            // "/dev/bus/usb/001/002" gives "1/002" and, once the slash is removed, the serial
            // "1002".
            String SN = identifier.substring(size - 5);
            String SerialNumber = SN.replace("/", "");
            deviceToConnect = new com.valnetia.roamreaderunifiedapi.data.Device(com.valnetia.roamreaderunifiedapi.constants.DeviceType.MOBY5500, CommunicationType.Usb, identifier, SerialNumber);
            logger.debug("startDeviceConnection with " + deviceToConnect);
            // deviceToConnect is already set, so startDeviceConnection skips scanning and connects
            // directly.
            startDeviceConnection();
        }
    }

    /**
     * Searches USB only, for 6000 ms, with the same numeric bounds as scanBluetoothDevices. The
     * list is reset so the callbacks collect only this search's devices.
     */
    void startUsbDeviceConnection() throws DeviceConnectionException {
        ArrayList<CommunicationType> communicationTypes = new ArrayList<>();
        communicationTypes.add(CommunicationType.Usb);

        scannedDeviceList = new ArrayList<>();
        ruaDeviceManagerWrapper.searchDevices(applicationContext, false, 6000L, (short) -100, (short) -26, communicationTypes, this);
    }

    /**
     * A disabled adapter opens the system enable prompt and reports an error at once. The caller
     * must start the connection again once Bluetooth is on. Results arrive through
     * onDeviceDiscovered and onDiscoveryComplete.
     */
    void startBluetoothConnection(String identifier, Context context, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
        logger.debug(String.format("Starting connection with Identifier: %s, context and listener", identifier));
        if(btAdapter == null) {
            deviceConnectionListener.onError(new BluetoothDeviceScanException("Unable to access bluetooth adapter"));
            return;
        }
        if (!btAdapter.isEnabled()) {
            promptEnableBtAdapter(context);
            deviceConnectionListener.onError(new BluetoothDeviceScanException("Please turn on the bluetooth from devices settings."));
            return;
        }
        ruaDeviceManagerWrapper.searchDevices(context, false, this);
    }

    private void promptEnableBtAdapter(Context context) {
        Intent enableBtIntent = new Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, for example an
        // application context.
        enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, enableBtIntent, null);
    }

    @Override
    void stopConnection() throws DeviceDisconnectionException {
        logger.debug("stopConnection: Stop device connection");
        // The search is cancelled before release so that no late discovery callback can start a
        // new connection. release reports back through done().
        ruaDeviceManagerWrapper.cancelSearch();
        ruaDeviceManagerWrapper.release(this);
    }

    @Override
    boolean checkIfDeviceIsConnectedOrTryToReconnet() {
        logger.debug("checkIfDeviceIsConnectedOrTryToReconnect: Check device connection status");
        return isConnected;
    }

    /**
     * Uses deviceToConnect when it is already set. Otherwise it takes the first scanned device
     * whose name equals deviceIdentifier, or any name when the identifier is blank, and whose name
     * has a reader prefix. It then initializes the manager, which answers through onConnected or
     * onError.
     */
    void startDeviceConnection() {
        if (deviceToConnect == null) {
            // No search has run since construction, so there is nothing to choose from.
            if (scannedDeviceList == null) {
                deviceConnectionListener.onError(new Exception("No devices found to connect"));
                return;
            }
            Optional<com.valnetia.roamreaderunifiedapi.data.Device> deviceOptional = null;
            if (scannedDeviceList != null) {
                deviceOptional = scannedDeviceList
                        .stream()
                        .filter(x -> ((x.getName() != null && x.getName().equals(deviceIdentifier))
                                || StringUtils.isBlank(deviceIdentifier)) &&
                                isDeviceOfType(x.getName()))
                        .findFirst();
            }

            if (deviceOptional == null || !deviceOptional.isPresent()) {
                logger.debug("No devices found to connect");
                // During a heartbeat retry customHandler is set, so a missing reader stays silent
                // and the heartbeat logic decides what to report.
                if (customHandler == null) {
                    deviceConnectionListener.onError(new Exception("No devices found to connect"));
                }
                return;
            } else {
                deviceToConnect = deviceOptional.get();
            }
        }
        logger.debug("startDeviceConnection: Device found. Starting connection to " + deviceToConnect.getName());

        // A failed activation is only logged; initialization is still attempted.
        if (!ruaDeviceManagerWrapper.getConfigurationManager().activateDevice(deviceToConnect))
            logger.info("Connection to {} failed.", deviceToConnect.getName());

        if (StringUtils.isEmpty(provisioningFileData)) {
            provisioningFileData = loadJsonString(applicationContext, "MobyEmvProvisioningConfig.json");
        }
        try {
            // During a heartbeat retry the manager reports connection events to customHandler,
            // which filters out duplicates, instead of to this object. A false result means the
            // manager refused to start.
            if (!ruaDeviceManagerWrapper.initialize(applicationContext, true, 5, provisioningFileData, customHandler != null ? customHandler : this, this)) {
                logger.debug("startDeviceConnection: Error initializing connection");
                deviceConnectionListener.onError(new Exception("Error initializing connection"));
            }
        } catch (IOException e) {
            //HandleProvision file Loading error
            logger.error("IOException : " + e.getLocalizedMessage());
            deviceConnectionListener.onError(new Exception("Error initializing connection"));

        }
    }

    /**
     * Used to activate the input from the card reader. This method must be called before onCardDetected.
     * When card interaction is complete, the DeviceCardInputListener should be closed using {@link #disableCardInput}.
     *
     * @param prompt                             Optional message to display on devices that have a screen.
     * @param allowKeyedInput                    Allow card number to be typed in using a keypad
     * @param promptForSecurityCode              Should the CVV or CVC value also be prompted for?
     * @param allowIccInput                      Allow for cards to be tapped or inserted
     * @param allowContactlessInput              Allow for contactless cards, devices, and other technology
     * @param allowSwipeInput                    Allow for cards that employ magnetic stripe technology
     * @param transactionType                    Type of transaction being performed. This value may be required by contactless cards
     * @param purchaseAmount                     Amount associated with the transaction, if known
     * @param cashBackAmount                     Any cashback amount associated with the transaction, if known
     * @param externalAidSelectionHandler        handler for external AID selection
     * @param cardInputListener                  a DeviceCardInputListener that maps to callback functions defined in the interface.
     * @param deviceInteractionListener          the DeviceInteractionListener used for notifying interested clients.
     * @throws DeviceNotConnectedException    if the device is not connected to the test application
     * @throws DeviceNotInitializedException  when the configuration specified by initialize has not been applied.
     * @throws CardInputEnableException when an unexpected exception happens while enabling the card input layer of the device.
     */
    public void enableCardInput(String prompt,
                                boolean allowKeyedInput,
                                boolean promptForSecurityCode,
                                boolean allowIccInput,
                                boolean allowContactlessInput,
                                boolean allowSwipeInput,
                                TransactionType transactionType,
                                BigDecimal purchaseAmount,
                                BigDecimal cashBackAmount,
                                ExternalAidSelectionHandler externalAidSelectionHandler,
                                CardInputListener cardInputListener,
                                DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        logger.info(String.format("enableCardInput prompt=%s allowKeyed=%b promptForSecurityCode=%b allowIcc=%b allowContactless=%b transactionType=%s purchaseAmount=%.4f otherAmount=%.4f",
                prompt,
                allowKeyedInput,
                promptForSecurityCode,
                allowIccInput,
                allowContactlessInput,
                transactionType,
                purchaseAmount,
                cashBackAmount));
        // Throws before any listener is touched when the reader is not connected or not
        // initialized.
        checkDevice();
        if (cardInputListener == null) {
            throw new CardInputEnableException("cardInputListener is null", null);
        } else {
            // cardInput is created once and keeps its state between transactions; later calls only
            // swap in the new listener.
            if (cardInput == null) {
                cardInput = getCardInput(cardInputListener);
            } else {
                cardInput.setCardInputListener(cardInputListener);
            }
        }
        cardInput.enableCardInput(prompt, allowKeyedInput, promptForSecurityCode, allowIccInput, allowContactlessInput, allowSwipeInput, transactionType, purchaseAmount, cashBackAmount, externalAidSelectionHandler,  cardInputListener,  deviceInteractionListener);
    }

    /**
     * Kept as a separate package-private factory, so a subclass can supply another card input
     * object.
     */
    IngenicoRuaCardInput getCardInput(CardInputListener cardInputListener) {
        return new IngenicoRuaCardInput(this, cardInputListener);
    }

    @Override
    void scanBluetoothDevices(Context context, BluetoothDeviceScanListener deviceScanListener) throws Exception {
        logger.debug("scanBluetoothDevices: Start bluetooth scan");
        ArrayList<CommunicationType> communicationTypes = new ArrayList<>();
        communicationTypes.add(communicationType);
        this.deviceScanListener = deviceScanListener;
        scannedDeviceList = new ArrayList<>();
        sendBackScanResults = true;
        ruaDeviceManagerWrapper.searchDevices(context, false, 5000L, (short) -100, (short) -26, communicationTypes, this);
    }

    @Override
    public void onDeviceDiscovered(com.valnetia.roamreaderunifiedapi.data.Device device) {
        logger.debug("onDeviceDiscovered: Device name " + device.getName());
        // In connect mode, an exact name match with the right connection type and device type
        // stops the search and connects at once. This check reads the device type's display name,
        // while startDeviceConnection filters on the device name.
        if (!sendBackScanResults &&
                StringUtils.isNotBlank(deviceIdentifier) &&
                deviceIdentifier.equals(device.getName()) &&
                device.getConnectionType().equals(communicationType) &&
                isDeviceOfType(device.getDeviceType().getDisplayName())) {
            logger.debug("onDeviceDiscovered: Device with specified identifier found");
            ruaDeviceManagerWrapper.cancelSearch();
            deviceToConnect = device;
            startDeviceConnection();
            return;
        }
        // The list can still be null when discovery callbacks arrive for a search started without
        // resetting it.
        if (scannedDeviceList == null) {
            scannedDeviceList = new ArrayList<>();
        }
        scannedDeviceList.add(device);
    }

    @Override
    public void onDiscoveryComplete() {
        // Reached on timeout or after cancelSearch. What happens next depends on
        // sendBackScanResults and deviceIdentifier.
        logger.debug("onDiscoveryComplete: Completed device scan. Found " + (scannedDeviceList != null ? scannedDeviceList.size() : 0));
        ruaDeviceManagerWrapper.cancelSearch();
        // With no requested name, the first named device of the right type and connection type is
        // chosen. When none matches, deviceToConnect keeps its value and startDeviceConnection
        // falls back to its own name filter.
        if (!sendBackScanResults && StringUtils.isBlank(deviceIdentifier)) {
            if (scannedDeviceList != null) {

                Optional<com.valnetia.roamreaderunifiedapi.data.Device> optionalDevice =
                        scannedDeviceList.stream()
                                .filter(x -> x.getName() != null && isDeviceOfType(x.getDeviceType().getDisplayName()) && x.getConnectionType().equals(communicationType))
                                .collect(Collectors.toList())
                                .stream()
                                .findFirst();
                if (optionalDevice.isPresent()) {
                    deviceToConnect = optionalDevice.get();
                }

            }

        }
        if (sendBackScanResults) {
            // Only names are returned, filtered the same way as above. scannedDeviceList must be
            // non-null here, which scanBluetoothDevices and retryBTConnection ensure.
            List<String> list = scannedDeviceList.stream()
                    .filter(x -> x.getName() != null && x.getConnectionType().equals(communicationType) && isDeviceOfType(x.getDeviceType().getDisplayName()))
                    .map(x -> x.getName())
                    .collect(Collectors.toList());
            deviceScanListener.onBluetoothDeviceScanCompleted(new ArrayList<>(list));
        } else {
            // With a requested name that was not matched early, startDeviceConnection searches the
            // collected list by name.
            startDeviceConnection();
        }
    }

    @Override
    public void onConnected() {
        // deviceToConnect must be set at this point, since its name is logged.
        logger.debug(String.format("onConnected: Connected to %s. Ignore connect disconnect notifications : %b", deviceToConnect.getName(), ignoreConnectDisconnectNotifications));
        // A reconnect that ends a whitelist update only finishes initialization; the reader's
        // identity is not read again.
        if (whitelistUpdateInProgress) {
            firmwareUpdateInProgress = false;
            whitelistUpdateInProgress = false;
            ignoreConnectDisconnectNotifications = false;
            ingenicoRuaConfiguration.initializationCompleted();
        } else {
            // After a firmware update the firmware version is read again and configuration
            // resumes, without rebuilding actualDevice.
            if (firmwareUpdateInProgress) {
                ingenicoRuaConfiguration.getDeviceFirmwareVersion(null);
                ingenicoRuaConfiguration.continueInitializationAfterFirmwareUpdate();
            } else {
                // A normal connection takes the model from the discovered device type, marks the
                // device connected, rebuilds actualDevice and then asks for the serial number. The
                // listener hears about the connection only from that serial number response.
                model = deviceToConnect.getDeviceType().getDisplayName();
                emvKernelVersion = null;
                isConnected = true;
                actualDevice = null;
                processDeviceModel(model);
                getSerialNumberFromDevice();
                logger.debug(String.format("Mode : %s, description : %s", model, description));
            }
        }
    }

    @Override
    public void onDisconnected() {
        logger.info("onDisconnected: Device disconnected. Ignore connect\\disconnect notifications : " + ignoreConnectDisconnectNotifications);
        // A disconnect during a firmware update starts reconnection instead of clearing state: USB
        // runs a fresh scan, while Bluetooth reuses deviceToConnect.
        if (firmwareUpdateInProgress) {
            if (communicationType == CommunicationType.Usb) {
                findDevicePostReconnect();
            } else {
                startDeviceConnection();
            }
        } else {
            // The sub-device is cleared together with this object, so both report disconnected and
            // uninitialized.
            if (actualDevice != null) {
                actualDevice.isConnected = false;
                actualDevice.isInitialized = false;
                actualDevice.description = null;
                actualDevice.model = null;
                actualDevice.serialNumber = null;
            }
            isConnected = false;
            isInitialized = false;
            description = null;
            model = null;
            serialNumber = null;
            // While LED pairing is in progress the pairing flag suppresses the notification. The
            // listener receives actualDevice, whose fields have just been cleared.
            if (!ignoreConnectDisconnectNotifications) {
                if (deviceConnectionListener != null) {
                    deviceConnectionListener.onDisconnected(actualDevice);
                }
            }
            // Stops battery polling. onDeviceInitialized creates a new timer on the next
            // initialization.
            if (batteryCheckTimer != null)
                batteryCheckTimer.cancel();
        }
    }

    /**
     * Clears the requested name so that any matching USB reader is accepted. Failures to start the
     * search are only logged.
     */
    private void findDevicePostReconnect() {
        try {
            deviceIdentifier = "";
            sendBackScanResults = false;
            startUsbDeviceConnection();
        } catch (Exception e) {
            logger.error("Exception caught during find device post reconnect for USB: " + e.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        logger.error("onError received from device: " + error);
        deviceConnectionListener.onError(new Exception(error));
    }

    @Override
    public void confirmLedSequence(List<LedSequence> list, final LedPairingConfirmationCallback ledPairingConfirmationCallback) {
        logger.debug("Confirm LED sequence for pairing");
        // The flag stays set until notSupported, success, fail or canceled clears it. Until then
        // disconnects are not reported and the heartbeat counts the reader as connected.
        ignoreConnectDisconnectNotifications = true;
        // Wraps the library's confirmation callback in the SDK's own callback, so the app can
        // confirm, cancel or restart pairing without depending on the library's types.
        deviceConnectionListener.onConfirmBTPairing(list, deviceToConnect.getName(), new PairingConfirmationCallback() {
            @Override
            public void confirmPairing() {
                ledPairingConfirmationCallback.confirm();
            }

            @Override
            public void cancelPairing() {
                ledPairingConfirmationCallback.cancel();
            }

            @Override
            public void restartPairingSequence() {
                ledPairingConfirmationCallback.restartLedPairingSequence();
            }
        });
    }

    @Override
    public void notSupported() {
        logger.debug("notSupported: Pairing not supported");
        ignoreConnectDisconnectNotifications = false;
    }

    @Override
    public void success() {
        logger.debug("success: Pairing was successful");
        ignoreConnectDisconnectNotifications = false;
    }

    @Override
    public void fail() {
        logger.debug("fail: Pairing failed.");
        ignoreConnectDisconnectNotifications = false;
    }

    @Override
    public void canceled() {
        logger.debug("canceled: Pairing cancelled");
        ignoreConnectDisconnectNotifications = false;
    }

    /**
     * Process device model - instantiates the proper Device subclasses based on the provided mode;
     *
     * @param deviceModel the device model to process
     */
    public void processDeviceModel(String deviceModel) {
        logger.debug("processDeviceModel: Mode Name : " + deviceModel);
        // The model is upper-cased, and only the one model string in the switch creates a
        // sub-device. Any other model leaves actualDevice null, which getSerialNumberFromDevice
        // reports as an UnrecognizedDeviceException.
        switch (deviceModel.toUpperCase()) {
            case "MOBY5500":
                actualDevice = new IngenicoMoby5500RuaDevice(this);
                break;
        }
    }

    boolean isDeviceOfType(String deviceName) {
        // For example "mob55-123" upper-cases to "MOB55-123" and matches; a null or blank name
        // never matches.
        return StringUtils.isNotBlank(deviceName) &&
                (deviceName.toUpperCase().startsWith(IngenicoRuaDevice.devicePrefix) ||
                        deviceName.toUpperCase().startsWith(IngenicoRuaDevice.devicePrefixUsb));
    }

    /**
     * Used to clear any primed transaction data.
     */
    @Override
    public void clearDevice() {
        // Unlike reset, this leaves any running user-input timer in place.
        ingenicoRuaEmv.stopEmvTransaction();
    }

    /**
     * Used to clear any primed transaction data as well as to reset/reboot the device to its domain application state.
     * For example:  some devices may prompt the user whether to continue a prior transaction or to reset the device. This method should clear the transaction if any and reset/reboot the device
     *
     * @throws DeviceResetException throws when device was unable to reset or reboot
     */
    @Override
    public void reset() throws DeviceResetException {
        logger.info("reset");
        // The timer is stopped first so that a pending timeout cannot fire on the transaction that
        // is being stopped.
        stopInputTimer();
        ingenicoRuaEmv.stopEmvTransaction();
    }

    @Override
    public void cancelCurrentTransaction() throws DeviceResetException {
        // Cancelling is the same as reset: the timer stops and the EMV transaction ends.
        reset();
    }

    /**
     * Asks the reader for its capabilities asynchronously. On the ReadCapabilities response it
     * stores serialNumber and tells the listener connected, or unrecognized when actualDevice is
     * null. A blank serial adds a warning, but onConnected is still sent.
     */
    void getSerialNumberFromDevice() {
        ruaDeviceManagerWrapper.getConfigurationManager().getDeviceCapabilities(new DeviceResponseHandler() {
            @Override
            public void onResponse(Map<Parameter, Object> map) {
                synchronized (syncObj) {
                    if ((Command) map.get(Parameter.Command) == Command.ReadCapabilities) {
                        logger.debug("onResponse: Received response for Read Capabilities command");
                        serialNumber = (String) map.get(Parameter.InterfaceDeviceSerialNumber);
                        logger.debug("onResponse: Device serial number : " + serialNumber);

                        if ((serialNumber == null || StringUtils.isBlank(serialNumber)) && deviceConnectionListener != null) {
                            deviceConnectionListener.onWarning(new com.tordero.triposmobilesdk.exceptions.WarningMessageException("Device serialNumber is null or empty"));
                        }

                        if (deviceConnectionListener != null) {
                            if (actualDevice != null) {
                                deviceConnectionListener.onConnected(actualDevice, description, model, serialNumber);
                            } else
                                deviceConnectionListener.onError(new UnrecognizedDeviceException("The device model " + getModel() + " was not recognized as a supported device."));
                        }
                    }
                }
            }

            @Override
            public void onProgress(ProgressMessage progressMessage, String details) {
            }
        });
    }


    void onDeviceInitialized() {
        description = "Firmware version: " + firmwareVersion;
        // A new Timer is needed because onDisconnected cancels the old one, and a cancelled Timer
        // cannot be reused. The first check runs after 5 seconds and then every 30 minutes.
        batteryCheckTimer = new Timer();
        batteryCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkBatteryStatus();
            }
        }, 5000, 1800000);
        // A one-element array, because the anonymous handler may only capture effectively final
        // locals but still needs to write a result.
        final String[] batteryInfo = new String[1];
        getRuaDeviceManagerWrapper().getBatteryStatus(new DeviceResponseHandler() {
            @Override
            public void onResponse(Map<Parameter, Object> map) {
                logger.debug(String.format("Command : %s \t Status : %s", map.get(Parameter.Command).toString(), map.get(Parameter.ResponseCode)));
                Command command = (Command) map.get(Parameter.Command);
                if (command.equals(Command.BatteryInfo)) {
                    // A failed battery query still reports initialization, with an empty battery
                    // level.
                    if (map.get(Parameter.ResponseCode) == ResponseCode.Success) {
                        batteryInfo[0] = getStringFormat(map.get(Parameter.BatteryLevel));
                        logger.debug("onResponse: Battery level " + batteryInfo[0]);
                    } else
                        batteryInfo[0] = "";
                    logger.debug(String.format("Connected and initialized \"%s\" with serial number : %s", model, serialNumber));
                    deviceConnectionListener.onInitialized(actualDevice, description, model, serialNumber, batteryInfo[0]);
                }
            }

            @Override
            public void onProgress(ProgressMessage progressMessage, String details) {

            }
        });
        // Stored so that a later initialize of the same reader returns early.
        connectedSerialNumber = serialNumber;
        // Copies the final description and identity to the sub-device that the listener holds, but
        // only when the caller has already set isInitialized.
        if (deviceConnectionListener != null && isInitialized) {
            actualDevice.firmwareVersion = firmwareVersion;
            description = "Config version: " + configurationVersion + " Firmware version: " + firmwareVersion;
            actualDevice.description = description;
            actualDevice.serialNumber = serialNumber;
            actualDevice.model = model;
            actualDevice.isInitialized = isInitialized;
        }
    }

    /**
     * Used to disable active card input mechanisms (RFID for contactless, direct read for ICC, magnetic stripe read for ICC, and keypad for keyed input).
     *
     */
    public void disableCardInput() {
        // Card input ends by stopping the EMV transaction; no separate reader command is sent
        // here.
        if (ingenicoRuaEmv != null) {
            ingenicoRuaEmv.stopEmvTransaction();
        }
    }


    /**
     * This method is used to continue emv transaction.
     *
     * @param amount                     Amount associated with the transaction.
     * @param cashbackAmount             Any cash back amount associated with the transaction.
     * @param isAppApprovedOnTerminal    TRUE if the Transaction was approved on Terminal else FALSE.
     * @param emvDefinedTags             List of EMV Tags to be removed from Transaction request.
     * @param continueEmvTransactionListener  as an extension of the general listener DeviceCardInputListener .
     */
    public void continueEmvTransaction(PaymentType paymentType,
                                       BigDecimal amount,
                                       BigDecimal cashbackAmount,
                                       boolean isAppApprovedOnTerminal,
                                       EmvDefinedTag[] emvDefinedTags,
                                       ContinueEmvTransactionListener continueEmvTransactionListener) {
        // All EMV steps go to ingenicoRuaEmv, which holds the transaction state for this reader.
        ingenicoRuaEmv.continueEmvTransaction(paymentType, amount, cashbackAmount, isAppApprovedOnTerminal, emvDefinedTags, continueEmvTransactionListener);
    }

    /**
     * Stops the current active EMV transaction.
     */
    public void stopEmvTransaction() {
        ingenicoRuaEmv.stopEmvTransaction();
    }


    /**
     * Finishes an in-progress emv transaction.
     *
     * @param emvTags                    The ones available.
     * @param isAppApprovedOnTerminal    TRUE if the Transaction was approved on Terminal else FALSE.
     * @param listener                   as an extension of the general listener DeviceCardInputListener .
     */
    public void finalizeEmvTransaction(TlvCollection emvTags, boolean isAppApprovedOnTerminal, FinalizeEmvTransactionListener listener) {
        ingenicoRuaEmv.finalizeEmvTransaction(emvTags, isAppApprovedOnTerminal, listener);
    }


    /**
     * Method to allow for cashback if contactless transaction is declined.
     *
     * @param amount                         Amount associated with the transaction.
     * @param cashBackAmount                 cashback amount to be applied for the transaction.
     * @param quickChipCashbackListener      as an extension of the general listener DeviceCardInputListener.
     */

    public void continueEmvQuickChipTransaction(BigDecimal amount, BigDecimal cashBackAmount, QuickChipCashbackListener quickChipCashbackListener){
        // Passes the amounts straight through; no check is made here.
        ingenicoRuaEmv.continueEmvQuickChipTransaction(amount,cashBackAmount,quickChipCashbackListener);
    }

    /**
     * Not supported on this device; always returns null.
     *
     * @param emvDefinedTags              The ones available.
     */
    public TlvCollection getEmvTags(EmvDefinedTag[] emvDefinedTags)
    {
        return null;
    }

    /**
     * Indicates if card is inserted into the device. Only applicable to devices that support inserted card input. A value of false will be returned for devices that do not support this method.
     *
     * @return true if card is inserted, false otherwise
     * @throws DeviceNotInitializedException if the device has not yet been initialized
     * @throws DeviceNotConnectedException   if the device is not currently connected
     */
    public boolean isCardInserted() throws DeviceNotInitializedException, DeviceNotConnectedException {
        // Blocks the calling thread for up to 2 seconds while it waits for the reader. If no
        // response arrives in that time, it returns false, the initial value.
        checkDevice();
        logger.debug("isCardInserted: Checking card insertion status. Card Inserted Flag " + ingenicoRuaEmv.isCardInserted);
        // Used only as the monitor for wait and notify; its boolean value is never read.
        final AtomicBoolean processed = new AtomicBoolean(true);
        final AtomicBoolean cardInserted = new AtomicBoolean(false);
        synchronized (processed) {
            ruaDeviceManagerWrapper.getConfigurationManager().getCardInsertionStatus(new DeviceResponseHandler() {
                @Override
                public void onResponse(Map<Parameter, Object> map) {
                    if (map != null && map.get(Parameter.CardInsertionStatus) != null) {
                        logger.debug("onResponse: Received card insertion status " + getStringFormat(map.get(Parameter.CardInsertionStatus)));
                        // Only FullyInserted counts as inserted, so any other reported status
                        // gives false.
                        cardInserted.set(((CardInsertionStatus) map.get(Parameter.CardInsertionStatus)) == CardInsertionStatus.FullyInserted);
                    } else {
                        logger.debug("onResponse: Card insertion status not available.");
                        // With no status in the response, the flag that ingenicoRuaEmv keeps is
                        // used instead.
                        cardInserted.set(ingenicoRuaEmv.isCardInserted);
                    }
                    synchronized (processed) {
                        processed.notify();
                    }
                }

                @Override
                public void onProgress(ProgressMessage progressMessage, String details) {
                    logger.debug("onProgress: " + progressMessage.name());
                }
            });
            try {
                processed.wait(2000);
            } catch (InterruptedException e) {
                logger.error("isCardInserted: Error obtaining card insertion status", e);
                // An interrupted wait is reported as no card.
                return false;
            }
        }
        logger.debug(String.format("isCardInserted: Card insertion status %b", cardInserted.get()));
        return cardInserted.get();
    }

    /**
     * Prompt the user to remove the card
     *
     * @param prompt Message to display on the device.
     */

    public void promptToRemoveCard(String prompt) {
        // The prompt text is only logged; the reader is not asked to show it. Only the RemoveCard
        // status event is sent.
        logger.debug("VTP status promptToRemoveCard prompt message-"+prompt);
        VtpModule.provideVtpProcessStatusListener().onStatusChanged(VtpStatus.RemoveCard);
    }

    /**
     * Prompt the user to remove the card
     * Input - None
     * Output - None
     * Just trigger status event - VtpStatus.RemoveCard
     */
    public void promptToRemoveCard() {
        logger.debug("VTP status promptToRemoveCard-");
        VtpModule.provideVtpProcessStatusListener().onStatusChanged(VtpStatus.RemoveCard);
    }

    /**
     * Check Battery status
     * <p>
     * If the battery level is -1 the device has no battery and the periodic check is stopped.
     * A level below the threshold notifies the listener of low battery.
     */
    public void checkBatteryStatus() {
        logger.debug("checkBatteryStatus: Checking battery status");
        getRuaDeviceManagerWrapper().getBatteryStatus(new DeviceResponseHandler() {
            @Override
            public void onResponse(Map<Parameter, Object> map) {
                logger.debug(String.format("Command : %s \t Status : %s", map.get(Parameter.Command).toString(), map.get(Parameter.ResponseCode)));
                Command command = (Command) map.get(Parameter.Command);
                if (command.equals(Command.BatteryInfo)) {
                    if (map.get(Parameter.ResponseCode) == ResponseCode.Success) {
                        Object object = map.get(Parameter.BatteryLevel);
                        String batteryInfo = getStringFormat(object);
                        logger.debug("onResponse: Battery level " + batteryInfo);
                        if (StringUtils.isNotBlank(batteryInfo) && Integer.parseInt(batteryInfo) == -1) {
                            logger.debug("onResponse: Device does not have battery. Stopping the battery check schedule");
                            // Cancelling stops all later runs of this timer until
                            // onDeviceInitialized creates a new one.
                            batteryCheckTimer.cancel();
                        } else if ((StringUtils.isNotBlank(batteryInfo) && Integer.parseInt(batteryInfo) < BatteryThreshold) && deviceConnectionListener != null) {
                            deviceConnectionListener.onBatteryLow();
                        }
                    }
                }
            }

            @Override
            public void onProgress(ProgressMessage progressMessage, String details) {

            }
        });
    }

    /**
     * Turns null into an empty string, so the callers' isNotBlank checks skip missing values.
     */
    private String getStringFormat(Object object) {
        return object != null ? object.toString() : "";
    }

    /**
     * Enable input of keyed data using the keypad
     *
     * @param prompt                    Message to display for user if device has display
     * @param allowKeyedInput           Allow card number to be typed in using a keypad
     * @param promptForSecurityCode     Should the CVV or CVC value also be prompted for?
     * @param allowIccInput             Allow for cards to be tapped or inserted
     * @param allowContactlessInput     Allow for contactless cards, devices, and other technology
     * @param allowSwipeInput           Allow for cards that employ magnetic stripe technology
     * @param transactionType           Type of transaction being performed. This value may be required by contactless cards
     * @param purchaseAmount            Amount associated with the transaction, if known
     * @param cashBackAmount            Any cashback amount associated with the transaction, if known
     * @param cardInputListener         a DeviceCardInputListener that maps to callback functions defined in the interface.
     */
    public void enableKeyedOnlyInput(String prompt,
                                     boolean allowKeyedInput,
                                     boolean promptForSecurityCode,
                                     boolean allowIccInput,
                                     boolean allowContactlessInput,
                                     boolean allowSwipeInput,
                                     TransactionType transactionType,
                                     BigDecimal purchaseAmount,
                                     BigDecimal cashBackAmount,
                                     CardInputListener cardInputListener) {
        // Reports the error at once through the listener, which must not be null; nothing is sent
        // to the reader.
        cardInputListener.onCardInputError(new CardInputException("Keyed input not supported on device", null));
    }

    @Override
    public boolean sendHeartbeatConnection() {
        // During LED pairing the reader may drop and come back, so the heartbeat treats it as
        // connected instead of starting a retry.
        if(ignoreConnectDisconnectNotifications){
            logger.debug("Heartbeat- isDeviceConnected - Ignoring connection status during initialization");
            return true;
        }
        boolean result = getIsConnected();
        logger.debug("Heartbeat- isDeviceConnected - " + result);
        return result;
    }


    @Override
    public void closeSessionAfterHeartBeat(Device device) {
        // A null device is ignored. A failure to disconnect is only logged, so the heartbeat
        // continues.
        if(device != null) {
            try {
                device.stopConnection();
            } catch (DeviceDisconnectionException e) {
                logger.error("Failed to Stop Connection: "+e.getMessage());
            }
        }
    }

    @Override
    public void retryConnection(Device device) {
        // The chained assignment installs the handler as customHandler at once, so every branch
        // below starts the manager with it and startDeviceConnection stays silent when nothing is
        // found. It forwards a connect only when the device is disconnected and a disconnect only
        // when it is connected, so repeated events do not reach the listener twice.
        DeviceStatusHandler heartbeatStatusHandler = customHandler = new DeviceStatusHandler() {
            @Override
            public void onConnected() {
                 logger.debug("on connected - Heartbeat");
                 if (!isConnected)
                 IngenicoRuaDevice.this.onConnected();
            }
            @Override
            public void onDisconnected() {
                logger.debug("on Disconnected - Heartbeat");
                if (isConnected)
                IngenicoRuaDevice.this.onDisconnected();
            }

            @Override
            public void onError(String error) {
                logger.error("Device connection failed - " + error);
            }
        };
        // Sessions started by startSession reconnect by rescanning USB and matching the session's
        // serial number. Other connections reconnect by their communication type.
        if (isStartSession) {
            this.scanUsbConnections(applicationContext, new UsbScanListener() {
                @Override
                public void onUsbDeviceScanned(HashMap<String, android.hardware.usb.UsbDevice> usbDeviceList) {
                    if (usbDeviceList == null) {
                        logger.info("No USB devices connected");
                        return;
                    }

                    // Prefixed serials are cut to the part after the dash. The comparison below
                    // then uses endsWith, so for example a session serial "MOB55-12345" becomes
                    // "12345" and matches a device whose product name is "MOB55-12345".
                    String deviceSerialNumber = deviceConnectionInfo.getUsbConfiguration().getSerialNumber().trim();
                    if (deviceSerialNumber.startsWith(MOBY_CL1_PRODUCT_NAME_PREFIX))
                        deviceSerialNumber = deviceSerialNumber.split("-")[1];
                    for (android.hardware.usb.UsbDevice device : usbDeviceList.values()) {
                        if (device == null) continue;

                        String serialNumberFromConnectedDevice = device.getProductName().startsWith(MOBY_CL1_PRODUCT_NAME_PREFIX) ? device.getProductName().split("-")[1] : device.getSerialNumber();
                        logger.debug("Serial number from device: {}. Serial number for session: {}", serialNumberFromConnectedDevice, deviceSerialNumber);
                        if (serialNumberFromConnectedDevice != null && deviceSerialNumber != null &&
                                deviceSerialNumber.trim().endsWith(serialNumberFromConnectedDevice.trim())) {
                            // The device name becomes the identifier, and its last five characters
                            // without slashes become the serial, as in startUsbConnection.
                            deviceToConnect = new com.valnetia.roamreaderunifiedapi.data.Device(com.valnetia.roamreaderunifiedapi.constants.DeviceType.MOBY5500, CommunicationType.Usb, device.getDeviceName(), device.getDeviceName().trim().substring(device.getDeviceName().length() - 5).replace("/", ""));
                            break;
                        }
                    }
                    if (deviceToConnect == null) {
                        logger.info("Device is not connected");
                        return;
                    }

                    // Connects only when the chosen device has a non-empty identifier.
                    if (!deviceToConnect.getIdentifier().isEmpty()) {
                        logger.debug("startDeviceConnection with " + deviceToConnect);
                        startDeviceConnection();
                    }
                    logger.info("deviceInfo: " + deviceToConnect);

                }

                @Override
                public void onUsbDeviceDisconnected(android.hardware.usb.UsbDevice device) {
                    logger.info(device);
                }

                @Override
                public void onUsbScanError(String errorMessage) {
                    logger.error(errorMessage);
                }
            });
        } else {
            logger.debug("Heartbeat- retryConnection - startDeviceConnection()");
            if (communicationType == CommunicationType.Usb) {
                findDevicePostReconnect();
            } else {
                retryBTConnection(heartbeatStatusHandler);
            }
        }
    }

    /**
     * Blocks the caller for up to 30 seconds until the Bluetooth scan completes or fails.
     * sendBackScanResults routes onDiscoveryComplete to the listener below, which switches back to
     * connect mode, installs the heartbeat handler and calls startDeviceConnection.
     * deviceToConnect is not cleared, so a reader kept from earlier is reconnected directly
     * without searching the new list.
     */
    private void retryBTConnection(DeviceStatusHandler heartbeatStatusHandler) {
        CountDownLatch latch = new CountDownLatch(1);
        sendBackScanResults = true;
        deviceScanListener = new BluetoothDeviceScanListener() {
            @Override
            public void onBluetoothDeviceScanCompleted(ArrayList<String> deviceList) {
                logger.debug("Heartbeat - Scan completed. Ready to start connection retry. Found : " + scannedDeviceList.size());
                sendBackScanResults = false;
                customHandler = heartbeatStatusHandler;
                // The latch is released before connecting, so the waiting thread can return while
                // initialization is still running on the callback thread.
                latch.countDown();
                startDeviceConnection();
            }

            @Override
            public void onBluetoothDeviceScanError(Exception e) {
                logger.error(e.getMessage(), e);
                latch.countDown();
            }
        };
        scannedDeviceList = new ArrayList<>();
        ruaDeviceManagerWrapper.searchDevices(applicationContext, false, this);
        try {
            if (!latch.await(30, TimeUnit.SECONDS)) {
                logger.debug("reconnect process did not complete within expected time");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        logger.debug("Completed reconnect process returning back the thread");
    }

    @Override
    public void sendHeartbeatError() {
        logger.error("Heartbeat- Heartbeat failed to connect to device after 10 attempts");
        // The message text fixes the attempt count; the count itself is controlled by the
        // heartbeat caller.
        deviceConnectionListener.onError(new DeviceConnectionException("Heartbeat failed to connect to device after 10 attempts", new Exception()));
    }

    @Override
    public void done() {

    }

    /**
     * Writes slot 2 of ingenicoRuaEmv.MagStripeFallbackRules and returns all slots joined. Above
     * 2.5 it writes "FF" and exactly 0 writes "64". Otherwise the seconds are multiplied by 100,
     * truncated and written as upper-case hex without padding: 1.5 gives "96", 2.5 gives "FA", 0.1
     * gives "A", and 1.239 gives 123, which is "7B".
     */
    public String getHexDecimal(BigDecimal magStripeRules) {
        if (magStripeRules.compareTo(maxContactlessDetectionTimeLimit) == 1){
            ingenicoRuaEmv.MagStripeFallbackRules[2] = "FF";
           return String.join("",ingenicoRuaEmv.MagStripeFallbackRules);
        }
        else if(magStripeRules.compareTo(new BigDecimal(0))==0)
        {
            ingenicoRuaEmv.MagStripeFallbackRules[2] = "64";
           return String.join("",ingenicoRuaEmv.MagStripeFallbackRules);
        }
        else {
            int numberN = magStripeRules.multiply(new BigDecimal(100)).intValue();
            char[] hexDigits = {
                    '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
            };


            String conversion = "";

            // Values that truncate to zero or less, such as 0.004, leave the loop at once and give
            // an empty slot.
            while (numberN > 0) {
                conversion = hexDigits[numberN % 16] + conversion;
                numberN = numberN / 16;
            }
            ingenicoRuaEmv.MagStripeFallbackRules[2] = conversion;
            return String.join("",ingenicoRuaEmv.MagStripeFallbackRules);
        }
    }

    @Override
    public void startSession(Context context,DeviceConnectionInfo deviceConnectionInfo,DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException{
        // These fields must be set before the scan, because onUsbDeviceScanned reads
        // deviceConnectionInfo and the listener synchronously when scanUsbConnections reports.
        this.applicationContext = context;
        this.deviceConnectionListener = deviceConnectionListener;
        this.deviceConnectionInfo = deviceConnectionInfo;
        isStartSession = true;
        scanUsbConnections(context, this);
    }

    @Override
    public void pushConfig(boolean fullConfigurationRequired) {
        logger.debug("fullConfigurationRequired: "+fullConfigurationRequired);
        // Only a full configuration starts the firmware check; false does nothing here.
        if(fullConfigurationRequired) {
            this.ingenicoRuaConfiguration.checkDeviceFirmware();
        }
    }

    void requestConfiguration(boolean fullConfigurationRequired) {
        // Passes the decision to the listener and takes no other action here.
        deviceConnectionListener.setDeviceConfigurationConfirmation(fullConfigurationRequired);
    }

    @Override
    public void onUsbDeviceScanned(HashMap<String, android.hardware.usb.UsbDevice> usbDeviceList) {
        if (usbDeviceList == null) {
            deviceConnectionListener.onError(new DeviceConnectionException("No USB devices connected",null));
            return;
        }

        String deviceSerialNumber = deviceConnectionInfo.getUsbConfiguration().getSerialNumber().trim();
        if(deviceSerialNumber.startsWith(MOBY_CL1_PRODUCT_NAME_PREFIX))
            deviceSerialNumber = deviceSerialNumber.split("-")[1];

        for (android.hardware.usb.UsbDevice device : usbDeviceList.values()) {
            if(device == null) continue;

            String serialNumberFromConnectedDevice = device.getProductName().startsWith(MOBY_CL1_PRODUCT_NAME_PREFIX) ? device.getProductName().split("-")[1] : device.getSerialNumber();
            logger.debug("Serial number from device: {}. Serial number for session: {}", serialNumberFromConnectedDevice, deviceSerialNumber);
            if (serialNumberFromConnectedDevice != null && deviceSerialNumber != null &&
                    deviceSerialNumber.trim().endsWith(serialNumberFromConnectedDevice.trim())) {
                deviceToConnect = new com.valnetia.roamreaderunifiedapi.data.Device(com.valnetia.roamreaderunifiedapi.constants.DeviceType.MOBY5500, CommunicationType.Usb, device.getDeviceName(), device.getDeviceName().trim().substring(device.getDeviceName().length() - 5).replace("/", ""));
                break;
            }
        }
        // A match leaves deviceToConnect set, so startDeviceConnection connects without searching.
        if (deviceToConnect == null) {
            deviceConnectionListener.onError(new DeviceConnectionException("Device is not connected",null));
            return;
        }

        if (!deviceToConnect.getIdentifier().isEmpty()) {
            logger.debug("startDeviceConnection with " + deviceToConnect);
            startDeviceConnection();
        }
    }

    @Override
    public void onUsbDeviceDisconnected(android.hardware.usb.UsbDevice device) {
        // A USB detach is reported as a connection error, not through onDisconnected.
        deviceConnectionListener.onError(new DeviceConnectionException("Device Disconnected "+device.getDeviceName(), null));
    }

    @Override
    public void onUsbScanError(String errorMessage) {
        deviceConnectionListener.onError(new DeviceConnectionException(errorMessage, null));
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. Any
     * IOException is logged and gives an empty string, which leaves provisioningFileData empty for
     * the next attempt.
     */
    String loadJsonString(Context context, String filename){
        Logger logger = Log4jHelper.getLogger("AssetUtility");
        logger.info(String.format("fileName=%s", filename));
        String json;
        try {
            InputStream is = context.getAssets().open(filename);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            json = new String(buffer, "UTF-8");

            return json;

        } catch (IOException e) {
            logger.error("IOException: " + e.getLocalizedMessage());
            return "";
        }

    }

    @Override
    boolean isContactlessSupported() {
        // Always true for this reader; the contactless settings come from initialize.
        return true;
    }
}
