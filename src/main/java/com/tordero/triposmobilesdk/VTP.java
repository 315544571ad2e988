package com.tordero.triposmobilesdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import com.tordero.triposmobilesdk.binlookup.BinDataRefreshInterface;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.enums.PaymentProcessor;
import com.tordero.triposmobilesdk.exceptions.CrossConfigurationCompatibilityException;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceUnknownException;
import com.tordero.triposmobilesdk.exceptions.OperationNotAllowedException;
import com.tordero.triposmobilesdk.flows.DaggerVtpDependencyBuilder;
import com.tordero.triposmobilesdk.flows.VtpDependencyBuilder;
import com.tordero.triposmobilesdk.heartbeat.HeartbeatManager;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.storeandforward.AutoForwardWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoreAndForwardCleanUpWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;
import com.tordero.triposmobilesdk.utilities.CrossConfigurationCompatibilityUtility;
import com.tordero.triposmobilesdk.utilities.EmvCertificationUtility;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * SDK entry point that owns the device connection and the store-and-forward watchers. It
 * implements the connection and OTA listener interfaces so that devices report back to it, and it
 * forwards their events to the caller's listeners.
 */
public class VTP implements DeviceConnectionListenerInternal, OTAUpdateListener {

    private static final String TAG = "VTP";
    private static final String MOBY_CL1_SERIAL_PREFIX = "MOB55-";
    /**
     * Lock guarding the init/deinit guard checks, so an initialize call cannot pass its checks
     * while deinitialize is setting or clearing its flag.
     */
    private final Object syncObj = new Object();

    Configuration configuration;
    Context applicationContext;
    ExecutorService executor;
    private OTAUpdateListener otaUpdateListener;
    private DeviceConnectionListener deviceConnectionListener;
    private ArrayList<String> initializedDevices;
    private CloseSessionListener closeSessionListener;
    private boolean isSessionStart;
    private static Logger logger;
    private StoredTransactionDatabase storedTransactionDatabase;
    private BinDataRefreshInterface binDataRefreshManager;
    VtpDependencyBuilder vtpDependencyBuilder;
    private HeartbeatManager heartbeatManager;
    private AutoForwardWatcher autoForwardWatcher;
    private StoreAndForwardCleanUpWatcher storeAndForwardCleanUpWatcher;
    private boolean isInitialized;
    private boolean isDeinitInProgress;
    private DevicePoolSetupListener devicePoolSetupListener;
    private StartSessionListener startSessionListener;

    private boolean isPoolOperationInProgress;
    private DeviceConnectionInfo currentDeviceConnectionInfo;
    private InitializationStatus currentStatus = InitializationStatus.None;

    private Future currentFlow = null;
    private InitializationProgressStatusListener initializationProgressStatusListener;
    private VtpProcessStatusListener statusListener;
    private VtpStatus currentFlowStatus = VtpStatus.None;
    /**
     * Poll interval in milliseconds for the wait loops below. Each loop re-checks currentStatus
     * every 10 ms.
     */
    private final int TIMEOUT_MILLISECONDS = 10;
    public static final String hostedPaymentsResponseReturnUrlSale = "https://localhost/HostedPaymentsSaleResponse";
    public static final String hostedPaymentsResponseReturnUrlAuthorization = "https://localhost/HostedPaymentsAuthorisationResponse";
    private Device device;
    private static Timer preReadTimer;
    private final AtomicBoolean confirmationDone = new AtomicBoolean(false);

    private static final String HEALTHCARE_EXCEPTION_MESSAGE = "triPOS is not currently configured " +
            "to support passing healthcare values in the request.";

    private static final String KEYED_INPUT_DEVICE_CONFIGURATION_ERROR = "triPOS is not currently " +
            "configured to support keyed transactions.";

    private ArrayList<DeviceSetupResult> setupResultArrayList = new ArrayList<>();

    /**
     * Publishes the currency code to VtpModule, or null when no transaction configuration is
     * given.
     */
    VTP(Configuration configuration) {
        this.configuration = configuration;
        if(this.configuration.transactionConfiguration != null){
            VtpModule.setTransactionCurrencyCode(this.configuration.transactionConfiguration.getCurrencyCode());
        }
        else{
            VtpModule.setTransactionCurrencyCode(null);
        }
    }

    VTP(BinDataRefreshInterface binDataRefreshManagerOverride) {
        this(binDataRefreshManagerOverride, null);
    }

    /**
     * Passing null for the heartbeat manager gets a default one. The single-thread executor makes
     * submitted pool setups run one after another. preReadTimer is static, so creating a VTP
     * cancels a timer started by any earlier instance.
     */
    VTP(BinDataRefreshInterface binDataRefreshManagerOverride, HeartbeatManager heartbeatManagerOverride) {
        this.binDataRefreshManager = binDataRefreshManagerOverride;
        this.heartbeatManager = (heartbeatManagerOverride==null) ? new HeartbeatManager() : heartbeatManagerOverride;
        isInitialized = false;
        isDeinitInProgress = false;
        applicationContext = null;
        configuration = null;
        device = null;
        deviceConnectionListener = null;
        otaUpdateListener = null;
        executor = Executors.newSingleThreadExecutor();
        setStatusListener(null);
        if (preReadTimer!=null)
        {
            preReadTimer.cancel();
        }
    }

    /**
     * Initializes the SDK and the connection to the device. A connection to the device is established in an asynchronous manner. The result of the connection is made known via interface callbacks.
     *
     * @param context                   Android Application context.
     * @param configuration             Configuration for the triPOS transaction SDK.
     * @param deviceConnectionListener  Callback to indicate if the device connection was successful.
     * @param updateListener            Callback to indicate Device Update Status.
     * @throws Exception Exception
     */

    public void initialize(Context context, Configuration configuration, DeviceConnectionListener deviceConnectionListener, OTAUpdateListener updateListener) throws Exception {
        this.otaUpdateListener = updateListener;
        initialize(context, configuration, deviceConnectionListener);
    }

    /**
     * Initializes the SDK.
     *
     * @param context                   Android Application context.
     * @param configuration             Configuration for the triPOS transaction SDK.
     * @param devicePoolSetupListener   Callback to indicate if the device pool setup was successful.
     * @param updateListener            Callback to indicate Device Update Status.
     * @throws Exception Exception
     */
    public void initializeDevicePool(final Context context, final Configuration configuration,
                                     final DevicePoolSetupListener devicePoolSetupListener,
                                     OTAUpdateListener updateListener) throws Exception {
        this.otaUpdateListener = updateListener;
        initializeDevicePool(context, configuration, devicePoolSetupListener);
    }

    /**
     * Initializes the SDK.
     *
     * @param context                   Android Application context.
     * @param configuration             Configuration for the triPOS transaction SDK.
     * @param devicePoolSetupListener   Callback to indicate if the device pool setup was successful.
     * @throws Exception Exception
     *
     */
    public void initializeDevicePool(final Context context, final Configuration configuration,
                                     final DevicePoolSetupListener devicePoolSetupListener) throws Exception {
        Log4jHelper.configureLog4j(context);
        logger = Log4jHelper.getLogger(TAG);
        logger.info("initializeDevicePool");
        // Order of checks: a running deinitialize is rejected first, then an existing
        // initialization, then a pool setup that is still running.
        synchronized (syncObj) {
            if (isDeinitInProgress) {
                throw new OperationNotAllowedException("Cannot initialize when deinitialize is still in progress", null);
            }

            if (isInitialized) {
                throw new OperationNotAllowedException("triPOS SDK is already initialized. Cannot initialize again", null);
            }

            if (isPoolOperationInProgress) {
                throw new OperationNotAllowedException("Request is already in process", null);
            }
        }

        // Validation runs before any state changes, so a throw here leaves the listener, the
        // results and the in-progress flag untouched.
        configuration.deviceConfiguration.validateConfiguration();

        // Results are collected per call and delivered only in onDevicePoolSetupCompleted.
        setupResultArrayList.clear();
        this.devicePoolSetupListener = devicePoolSetupListener;
        isPoolOperationInProgress = true;

        try {
            logger.info("Initializing device pool with {} devices", configuration.deviceConfiguration.getDevicePool().size());

            // The shared setup runs once for the whole pool with a null listener. Warnings from
            // these steps are therefore only logged, not delivered.
            preDeviceSetup(context, configuration, null);
            postDeviceSetup(context, configuration, null);

            // Runs on the executor thread. Devices are set up strictly in pool order, one at a
            // time. Exceptions thrown here never reach the catch block below.
            executor.submit(() -> {
                int deviceIndex = 0;
                for (DeviceConnectionInfo deviceConnectionInfo : configuration.getDeviceConfiguration().getDevicePool()) {
                    deviceIndex++;
                    logger.debug("Starting device pool setup for Device#{} with serial Number: {}. P2PE Key Index: {}", deviceIndex,
                            deviceConnectionInfo.getUsbConfiguration().getSerialNumber(), deviceConnectionInfo.getP2peKeySlotIndex());
                    try {
                        currentDeviceConnectionInfo = deviceConnectionInfo;
                        // The shared device configuration is overwritten for each pool entry. The
                        // identifier is reset to "" so that an empty identifier after the scan
                        // means no match for this entry. A null key slot index becomes 0.
                        this.configuration.deviceConfiguration.setDeviceType(deviceConnectionInfo.getDeviceType());
                        this.configuration.deviceConfiguration.setIdentifier("");
                        this.configuration.deviceConfiguration.setP2peKeySlotIndex((deviceConnectionInfo.getP2peKeySlotIndex() == null) ?
                                0 : deviceConnectionInfo.getP2peKeySlotIndex());
                        isInitialized = false;
                        updateUsbPortIntoConfiguration(context, deviceConnectionInfo.getUsbConfiguration().getSerialNumber().trim());

                        // An empty identifier means no USB device matched. The status is set to
                        // completed so the pool moves on to the next entry without connecting.
                        if (StringUtils.isEmpty(configuration.deviceConfiguration.getIdentifier())) {
                            logger.warn("Device#{}: No Usb device found with provided serial number", deviceIndex);
                            currentStatus = InitializationStatus.SdkInitializationCompleted;
                            DeviceConfigurationException exception = new DeviceConfigurationException("No Usb device found with provided serial number", null);

                            DeviceSetupResult deviceSetupResult = new DeviceSetupResult(false, exception, deviceConnectionInfo.getDescription(), deviceConnectionInfo.getUsbConfiguration().getSerialNumber());
                            setupResultArrayList.add(deviceSetupResult);
                            devicePoolSetupListener.onDeviceSetupError(exception, currentDeviceConnectionInfo.getDescription(), currentDeviceConnectionInfo.getUsbConfiguration().getSerialNumber());
                        } else {
                            logger.info("Device#{}: Found device - starting setup", deviceIndex);
                            currentStatus = InitializationStatus.SdkInitializationStarted;
                            setupDevice(context, configuration.deviceConfiguration.getDeviceType());
                            device.setInitializationProgressStatusListener(getInitializationProgressStatusListener());

                            /* Wait till Device initialization is complete. */
                            synchronized (deviceConnectionInfo) {
                                while (currentStatus != InitializationStatus.SdkInitializationCompleted &&
                                        currentStatus != InitializationStatus.SdkInitializationCompletedWithError) {
                                    try {
                                        deviceConnectionInfo.wait(TIMEOUT_MILLISECONDS);
                                    } catch (InterruptedException e) {
                                        logger.error("Device#{}: InterruptedException: {}", deviceIndex, e.getLocalizedMessage());
                                    }
                                }

                                if (currentStatus == InitializationStatus.SdkInitializationCompletedWithError) {
                                    // After an error, waits a further 3 s before the next device.
                                    // The monitor is released during the wait.
                                    deviceConnectionInfo.wait(3000);
                                }
                            }

                            // A successfully set-up device is disconnected so that the next pool
                            // entry can be connected. Pool setup only records results.
                            if (currentStatus == InitializationStatus.SdkInitializationCompleted) {
                                device.stopConnection();
                            }
                        }
                    } catch (Exception e) {
                        logger.error("Device#{}: Error initializing device pool: {}", deviceIndex, e.getLocalizedMessage());
                        isPoolOperationInProgress = false;
                        currentStatus = InitializationStatus.SdkInitializationCompleted;

                        DeviceSetupResult deviceSetupResult = new DeviceSetupResult(false, e, deviceConnectionInfo.getDescription(), deviceConnectionInfo.getUsbConfiguration().getSerialNumber());
                        setupResultArrayList.add(deviceSetupResult);
                        devicePoolSetupListener.onDeviceSetupError(e, currentDeviceConnectionInfo.getDescription(), currentDeviceConnectionInfo.getUsbConfiguration().getSerialNumber());

                        return;
                    }
                }

                isPoolOperationInProgress = false;
                configuration.getDeviceConfiguration().setIdentifier("");
                // An empty pool is only detected after the loop. The listener gets an error with
                // an empty description and serial, and the SDK stays uninitialized.
                if(configuration.deviceConfiguration.getDevicePool().isEmpty()) {
                    logger.error("Device pool is empty");
                    devicePoolSetupListener.onDeviceSetupError(
                            new DeviceConfigurationException("Device pool is empty", null), "", ""
                    );
                    return;
                }
                logger.debug("setupResultArrayList : " + setupResultArrayList.toString());
                this.devicePoolSetupListener.onDevicePoolSetupCompleted(setupResultArrayList);
                // Set only after the completion callback returns.
                isInitialized = true;
            });
        } catch (Exception e) {
            logger.error("Error occurred during initializing device pool: " + e.getLocalizedMessage());
            isPoolOperationInProgress = false;
            currentStatus = InitializationStatus.SdkInitializationCompleted;
            throw e;
        }

        currentFlow = null;
    }

    /**
     * Blocks the caller until the USB scan callback reports completion. On a match,
     * deviceConfiguration's identifier is set to the USB device name.
     */
    private void updateUsbPortIntoConfiguration(Context context, final String serialNumber) throws DeviceUnknownException {
        currentStatus = InitializationStatus.UsbScanStarted;
        String strippedSerialNumber = serialNumber;
        // Worked example: "MOB55-1234" becomes "1234". With more dashes only the second segment is
        // kept, so "MOB55-1234-5" becomes "1234".
        if (serialNumber.startsWith(MOBY_CL1_SERIAL_PREFIX)) {
            strippedSerialNumber = serialNumber.split("-")[1];
        }
        logger.debug("Serial number passed in {}. Modified serial number : {}", serialNumber, strippedSerialNumber);
        final String modifiedSerialNumber = strippedSerialNumber;

        scanUsbDevicesWithConfiguration(context, new UsbScanListener() {
            @Override
            public void onUsbDeviceScanned(HashMap<String, android.hardware.usb.UsbDevice> deviceList) {
                for (android.hardware.usb.UsbDevice device : deviceList.values()) {
                    // Devices without a product name cannot be matched and are skipped.
                    if (device == null || device.getProductName() == null){
                        continue;
                    }
                    String model = device.getProductName().trim();
                    // Devices whose product name starts with the prefix are matched by that name:
                    // either equal to the stripped serial ignoring case, or ending with it. Other
                    // devices are matched by a USB serial number ending with the stripped serial.
                    // The first match wins.
                    if (model.startsWith(MOBY_CL1_SERIAL_PREFIX)) {
                        if (modifiedSerialNumber.trim().equalsIgnoreCase(model) || model.endsWith(modifiedSerialNumber)) {
                            configuration.deviceConfiguration.setIdentifier(device.getDeviceName().trim());
                            break;
                        }
                    } else {
                        if (device.getSerialNumber() != null && device.getSerialNumber().trim().endsWith(modifiedSerialNumber.trim())) {
                            configuration.deviceConfiguration.setIdentifier(device.getDeviceName().trim());
                            break;
                        }
                    }
                }

                // Completion is set with or without a match. The identifier alone tells the caller
                // whether one was found.
                currentStatus = InitializationStatus.UsbScanCompleted;
            }

            @Override
            public void onUsbScanError(String message) {
                // A scan error also completes the scan so that the wait loop exits. The identifier
                // is left as it was.
                currentStatus = InitializationStatus.UsbScanCompleted;
            }

            @Override
            public void onUsbDeviceDisconnected(android.hardware.usb.UsbDevice device) {}
        });

        // The serial number string serves only as the monitor for a timed wait. The loop ends by
        // polling currentStatus every 10 ms.
        synchronized (serialNumber) {
            while (currentStatus != InitializationStatus.UsbScanCompleted) {
                try {
                    serialNumber.wait(TIMEOUT_MILLISECONDS);
                } catch (InterruptedException e) {
                    logger.error("InterruptedException: " + e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * Single-device initialization. The connection result arrives later through onConnected, which
     * forwards it to deviceConnectionListener. If both guards fail, the "already initialized"
     * exception is thrown, because it overwrites the deinit one.
     */
    public void initialize(Context context, Configuration configuration, DeviceConnectionListener deviceConnectionListener) throws Exception {
        Log4jHelper.configureLog4j(context);
        logger = Log4jHelper.getLogger(TAG);
        Exception exception = null;
        synchronized (syncObj) {
            if (isDeinitInProgress) {
                exception = new OperationNotAllowedException("Cannot initialize when deinitialize is still in progress", null);
            }

            if (isInitialized) {
                exception = new OperationNotAllowedException("triPOS SDK is already initialized. Cannot initialize again", null);
            }

            if (exception != null) {
                logger.error(exception.getLocalizedMessage(), exception);
                throw exception;
            }
        }
        currentStatus = InitializationStatus.SdkInitializationStarted;
        // preDeviceSetup must run first. It validates and stores the configuration and builds the
        // database and watchers that postDeviceSetup uses.
        preDeviceSetup(context, configuration, deviceConnectionListener);
        setupDevice(context, configuration.deviceConfiguration.getDeviceType());
        device.setInitializationProgressStatusListener(getInitializationProgressStatusListener());
        postDeviceSetup(context, configuration, deviceConnectionListener);
        // Set once the connection has been started, before onConnected has reported success.
        isInitialized = true;

        // Heartbeats are not started while a device pool setup is running.
        if (!isPoolOperationInProgress) {
            manageHeartBeat();
        }
    }

    /**
     * Heartbeats start only when a device configuration exists and enables them. Otherwise the
     * caller is warned that a lost connection will not be re-established.
     */
    private void manageHeartBeat() {
        if (configuration.deviceConfiguration != null && configuration.deviceConfiguration.isHeartbeatEnabled()) {
            heartbeatManager.startHeartbeat(device, isSessionStart);
        }
        else{
            logger.info("Heartbeats to device disabled. Will not send heartbeats to device to maintain connectivity");
            if(deviceConnectionListener != null){
                deviceConnectionListener.onWarning(new Exception("Heartbeats are disabled. Will not attempt to reconnect in case of connection failure"));
            }
        }
    }

    /**
     * Runs after the device connection has been started. On Android 13 and later, a missing
     * notification permission produces a warning only when a listener is given.
     */
    private void postDeviceSetup(Context context, Configuration configuration, DeviceConnectionListener deviceConnectionListener) {
        storedTransactionDatabase.init(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED && deviceConnectionListener != null) {
                deviceConnectionListener.onWarning(new Exception("Notification permission is required to display notifications when running a foreground service."));
            }
        }

        // Express checks, store-and-forward watchers and BIN data refresh are not started for the
        // WorldpayUK and WorldpayROI processors.
        if (configuration.getHostConfiguration().getPaymentProcessor() != PaymentProcessor.WorldpayUK
                && configuration.getHostConfiguration().getPaymentProcessor() != PaymentProcessor.WorldpayROI) {

            checkExpress(configuration);
            autoForwardWatcher.setStoreAndForwardConfiguration(configuration.getStoreAndForwardConfiguration());
            autoForwardWatcher.setVtp(VTP.this);
            autoForwardWatcher.startAutoForwardWatcherIfNotAlreadyStarted();
            storeAndForwardCleanUpWatcher.startCleanUpWatcherIfNotAlreadyStarted();
            binDataRefreshManager.enableAutomaticBinDataRefresh(context, getBinFileDownloadCredentials());
        }

        if (configuration.transactionConfiguration != null) {
            VtpModule.setTransactionCurrencyCode(configuration.transactionConfiguration.getCurrencyCode());
        }
        else{
            VtpModule.setTransactionCurrencyCode(null);
        }
    }

    /**
     * Builds the dependencies, then validates the configuration. A validation failure throws
     * before this.configuration is replaced. A cross-configuration incompatibility is only logged
     * and reported as a warning, and does not stop initialization.
     */
    private void preDeviceSetup(Context context, Configuration configuration, DeviceConnectionListener deviceConnectionListener) throws Exception {
        this.applicationContext = context;
        // getBuilder reads applicationContext, so it must be set first.
        vtpDependencyBuilder = getBuilder(configuration);
        logger.info(String.format("initialize: triPOS SDK version: %s, Android OS version: %s", triPOSMobileSDK.getVersion(), Build.VERSION.RELEASE));
        storedTransactionDatabase = vtpDependencyBuilder.createStoredTransactionDatabase();
        autoForwardWatcher = vtpDependencyBuilder.createAutoForwardWatcher();
        storeAndForwardCleanUpWatcher = vtpDependencyBuilder.createStoreAndForwardCleanUpWatcher();
        validateConfiguration(configuration);
        this.configuration = configuration;
        EmvCertificationUtility.getInstance().setConfiguration(configuration);
        EmvCertificationUtility.getInstance().setInputStream(getDevicePaymentProcessorMappingFileInputStream());

        logger.info("validateConfiguration: Validating cross configuration compatibility");
        CrossConfigurationCompatibilityUtility crossConfigurationCompatibility =
                new CrossConfigurationCompatibilityUtility(configuration);
        try {
            crossConfigurationCompatibility.validateCrossConfigurationCompatibility();
        } catch (CrossConfigurationCompatibilityException e) {
            String errorMsg = e.getLocalizedMessage();
            logger.error(errorMsg);
            if (deviceConnectionListener != null) {
                deviceConnectionListener.onWarning(new CrossConfigurationCompatibilityException(errorMsg, null));
            }
        }
        // Assigned last, so the pool path, which passes null, clears any earlier connection
        // listener.
        this.deviceConnectionListener = deviceConnectionListener;
    }

    private void validateConfiguration(Configuration configuration) throws Exception {
        ConfigurationValidation.validateConfiguration(configuration);
    }

    VtpDependencyBuilder getBuilder(Configuration configuration) {
        return DaggerVtpDependencyBuilder.builder().gateWayModule(new GateWayModule(applicationContext, configuration.getHostConfiguration(), configuration.getApplicationConfiguration())).build();
    }

    /**
     * Creates the device and checks certifications before any connection starts. A null identifier
     * starts a connection without an identifier; otherwise that identifier is used.
     */
    private void setupDevice(Context context, DeviceType deviceType) throws Exception {
        logger.info("setupDevice:" + deviceType.toString());
        device = DeviceFactory.createDevice(deviceType);
        checkCertifications();
        switch (deviceType) {
            case IngenicoAxium:
                device.startConnection(context, this);
                break;
            case IngenicoRuaUsb:
                // OTA events are routed through this VTP, which forwards them to
                // otaUpdateListener.
                device.otaUpdateListener = this;
                String identifierUsb = configuration.deviceConfiguration.getIdentifier();
                if(identifierUsb == null) {
                    ((UsbDevice) device).startUsbConnection(context, this);
                }
                else{
                    ((UsbDevice) device).startUsbConnection(identifierUsb, context, this);
                }
                break;
            case IngenicoUppTcpIp:
            case IngenicoRbaTcpIp:
                TcpIpConfiguration tcpIpConfiguration = configuration.deviceConfiguration.getTcpIpConfiguration();
                ((TcpIpDevice) device).startTcpIpConnection(tcpIpConfiguration.getIpAddress(), tcpIpConfiguration.getPort(), context,this);
                break;
            case IngenicoUppUsb:
                ((TpUsbDevice) device).startUsbConnection(context,this);
                break;
            case BBPosDevice:
            case IngenicoRuaBluetooth:
                device.otaUpdateListener = this;
                // falls through to the generic connection below
            default:
                String identifierDefault = configuration.deviceConfiguration.getIdentifier();
                if(identifierDefault == null) {
                    device.startConnection(context, this);
                }
                else{
                    device.startConnection(identifierDefault, context, this);
                }
                break;
        }
    }

    /**
     * Deinitialize the SDK for this device and ends the session.
     *
     * @throws Exception Exception
     */
    public void deinitialize() throws Exception {
        logger.info("deinitialize");
        synchronized (syncObj) {
            isDeinitInProgress = true;
        }
        currentStatus = InitializationStatus.None;
        currentFlow = null;
        cleanUpPreReadData();
        isInitialized = false;
        initializedDevices = null;

        // Without a device, only processed request data is cleaned up.
        if (device != null) {
            device.stopConnection();
        }
        else {
            cleanupProcessedRequest(false);
        }
        heartbeatManager.stopHeartbeat();
        if (autoForwardWatcher != null)
            autoForwardWatcher.stopAutoForwardWatcher();

        if (storeAndForwardCleanUpWatcher != null)
            storeAndForwardCleanUpWatcher.stopCleanUpWatcher();

        // Empties the device pool of the caller's Configuration. Reusing that object for
        // initializeDevicePool then reports an empty pool.
        if (configuration != null)
            configuration.deviceConfiguration.getDevicePool().clear();

        startSessionListener = null;
        isSessionStart = false;
        currentDeviceConnectionInfo = null;
        devicePoolSetupListener = null;
        closeSessionListener = null;
        isPoolOperationInProgress = false;

        synchronized (syncObj) {
            isDeinitInProgress = false;
        }
    }

    /**
     * Used to determine if VTP has been initialized
     * @return True if VTP is initialized; false otherwise
     */
    public boolean getIsInitialized() {
        return isInitialized;
    }

    /**
     * Completes initialization for a connected device. Status and listener are updated only when
     * the device reports itself initialized. An exception also sets SdkInitializationCompleted
     * rather than the error status, so a pool setup then stops that device and continues.
     */
    @Override
    public void onConnected(Device device,
                            String description, String connectionInfo, String serialNumber) {
        logger.debug(String.format("onConnected device=%s description=%s serialNumber=%s",
                device == null ? "<null>" : device.getCardInputCapability().toString(), description, serialNumber));
        try {
            this.device = device;
            // The device is published to VtpModule before initializeDevice runs.
            VtpModule.setDevice(device);
            initializeDevice(applicationContext, serialNumber);
            if (this.device.isInitialized) {
                currentStatus = InitializationStatus.SdkInitializationCompleted;
                if (deviceConnectionListener != null) {
                    deviceConnectionListener.onConnected(device, this.device.description, connectionInfo, serialNumber);
                }
            }
        } catch (Exception e) {
            currentStatus = InitializationStatus.SdkInitializationCompleted;
            if (deviceConnectionListener != null) {
                deviceConnectionListener.onError(e);
            }
        }
    }

}
