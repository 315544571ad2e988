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
import com.valnetia.roamreaderunifiedapi.data.LedSequence;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.DeviceInitializationException;
import com.tordero.triposmobilesdk.exceptions.DeviceResetException;
import com.tordero.triposmobilesdk.exceptions.NotInitializedException;
import com.tordero.triposmobilesdk.exceptions.PreReadRequestException;
import com.tordero.triposmobilesdk.exceptions.VTPRequestInProcessException;
import com.tordero.triposmobilesdk.flows.FlowStatus;
import com.tordero.triposmobilesdk.flows.FlowStatusResponse;
import com.tordero.triposmobilesdk.flows.PreReadFlowData;
import com.tordero.triposmobilesdk.flows.PreReadFlowStepper;
import com.tordero.triposmobilesdk.utilities.DateTimeUtility;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import com.tordero.triposmobilesdk.exceptions.HealthCheckRequestException;
import com.tordero.triposmobilesdk.exceptions.HealthcareException;
import com.tordero.triposmobilesdk.exceptions.IncrementalAuthorizationException;
import com.tordero.triposmobilesdk.exceptions.ReversalRequestException;
import com.tordero.triposmobilesdk.exceptions.SaleRequestException;
import com.tordero.triposmobilesdk.exceptions.TransactionConfigurationException;
import com.tordero.triposmobilesdk.flows.HealthCheckFlowData;
import com.tordero.triposmobilesdk.flows.HealthCheckFlowStepper;
import com.tordero.triposmobilesdk.flows.IncrementalAuthorizationFlowData;
import com.tordero.triposmobilesdk.flows.IncrementalAuthorizationStepper;
import com.tordero.triposmobilesdk.flows.ReversalFlowData;
import com.tordero.triposmobilesdk.flows.ReversalFlowStepper;
import com.tordero.triposmobilesdk.flows.SaleFlowData;
import com.tordero.triposmobilesdk.flows.SaleFlowStepper;
import com.tordero.triposmobilesdk.requests.HealthCheckRequest;
import com.tordero.triposmobilesdk.requests.IncrementalAuthorizationRequest;
import com.tordero.triposmobilesdk.requests.ReversalRequest;
import com.tordero.triposmobilesdk.requests.SaleRequest;
import com.tordero.triposmobilesdk.utilities.FinancialCardFactory;
import com.tordero.triposmobilesdk.utilities.HealthcareUtility;
import org.apache.commons.lang3.NotImplementedException;
import com.tordero.triposmobilesdk.exceptions.AuthorizationRequestException;
import com.tordero.triposmobilesdk.exceptions.AuthorizationWithTokenRequestException;
import com.tordero.triposmobilesdk.exceptions.CreditCardAdjustmentRequestException;
import com.tordero.triposmobilesdk.exceptions.RefundRequestException;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.flows.AuthorizationFlowData;
import com.tordero.triposmobilesdk.flows.AuthorizationFlowStepper;
import com.tordero.triposmobilesdk.flows.AuthorizationWithTokenFlowData;
import com.tordero.triposmobilesdk.flows.AuthorizationWithTokenFlowStepper;
import com.tordero.triposmobilesdk.flows.CreditCardAdjustmentFlowData;
import com.tordero.triposmobilesdk.flows.CreditCardAdjustmentFlowStepper;
import com.tordero.triposmobilesdk.flows.RefundFlowData;
import com.tordero.triposmobilesdk.flows.RefundFlowStepper;
import com.tordero.triposmobilesdk.requests.AuthorizationRequest;
import com.tordero.triposmobilesdk.requests.AuthorizationWithTokenRequest;
import com.tordero.triposmobilesdk.requests.CreditCardAdjustmentRequest;
import com.tordero.triposmobilesdk.requests.RefundRequest;
import com.tordero.triposmobilesdk.exceptions.GiftCardActivateRequestException;
import com.tordero.triposmobilesdk.exceptions.GiftCardBalanceTransferRequestException;
import com.tordero.triposmobilesdk.exceptions.GiftCardCloseRequestException;
import com.tordero.triposmobilesdk.exceptions.VoidRequestException;
import com.tordero.triposmobilesdk.flows.GiftCardActivateFlowData;
import com.tordero.triposmobilesdk.flows.GiftCardActivateFlowStepper;
import com.tordero.triposmobilesdk.flows.GiftCardBalanceTransferFlowData;
import com.tordero.triposmobilesdk.flows.GiftCardBalanceTransferFlowStepper;
import com.tordero.triposmobilesdk.flows.GiftCardCloseFlowData;
import com.tordero.triposmobilesdk.flows.GiftCardCloseFlowStepper;
import com.tordero.triposmobilesdk.flows.PreAuthorizationVoidFlowStepper;
import com.tordero.triposmobilesdk.flows.VoidFlowData;
import com.tordero.triposmobilesdk.flows.VoidFlowStepper;
import com.tordero.triposmobilesdk.requests.GiftCardActivateRequest;
import com.tordero.triposmobilesdk.requests.GiftCardBalanceInquiryRequest;
import com.tordero.triposmobilesdk.requests.GiftCardBalanceTransferRequest;
import com.tordero.triposmobilesdk.requests.GiftCardCloseRequest;
import com.tordero.triposmobilesdk.requests.PreAuthorizationVoidRequest;
import com.tordero.triposmobilesdk.requests.VoidRequest;
import com.tordero.triposmobilesdk.exceptions.CreateTokenRequestException;
import com.tordero.triposmobilesdk.exceptions.CreateTokenWithTransactionIdRequestException;
import com.tordero.triposmobilesdk.exceptions.GiftCardBalanceInquiryRequestException;
import com.tordero.triposmobilesdk.exceptions.GiftCardReloadRequestException;
import com.tordero.triposmobilesdk.exceptions.GiftCardUnloadRequestException;
import com.tordero.triposmobilesdk.flows.CreateTokenFlowData;
import com.tordero.triposmobilesdk.flows.CreateTokenFlowStepper;
import com.tordero.triposmobilesdk.flows.CreateTokenWithTransactionIdFlowStepper;
import com.tordero.triposmobilesdk.flows.CreateTokenWithTransactionIdRequestFlowData;
import com.tordero.triposmobilesdk.flows.GiftCardBalanceInquiryFlowData;
import com.tordero.triposmobilesdk.flows.GiftCardBalanceInquiryFlowStepper;
import com.tordero.triposmobilesdk.flows.GiftCardReloadFlowData;
import com.tordero.triposmobilesdk.flows.GiftCardReloadFlowStepper;
import com.tordero.triposmobilesdk.flows.GiftCardUnloadFlowData;
import com.tordero.triposmobilesdk.flows.GiftCardUnloadFlowStepper;
import com.tordero.triposmobilesdk.requests.CreateTokenRequest;
import com.tordero.triposmobilesdk.requests.CreateTokenWithTransactionIdRequest;
import com.tordero.triposmobilesdk.requests.GiftCardReloadRequest;
import com.tordero.triposmobilesdk.requests.GiftCardUnloadRequest;
import com.tordero.triposmobilesdk.exceptions.AuthorizationCompletionRequestException;
import com.tordero.triposmobilesdk.exceptions.InvalidParameterException;
import com.tordero.triposmobilesdk.exceptions.RefundWithTokenRequestException;
import com.tordero.triposmobilesdk.exceptions.SaleWithTokenException;
import com.tordero.triposmobilesdk.exceptions.StoredTransactionDatabaseErrorException;
import com.tordero.triposmobilesdk.exceptions.StoredTransactionDatabaseNotOpenException;
import com.tordero.triposmobilesdk.exceptions.StoredTransactionNotFoundException;
import com.tordero.triposmobilesdk.flows.AuthorizationCompletionFlowData;
import com.tordero.triposmobilesdk.flows.AuthorizationCompletionFlowStepper;
import com.tordero.triposmobilesdk.flows.AutoForwardFlowData;
import com.tordero.triposmobilesdk.flows.ManuallyForwardFlowData;
import com.tordero.triposmobilesdk.flows.ManuallyForwardFlowStepper;
import com.tordero.triposmobilesdk.flows.RefundWithTokenFlowData;
import com.tordero.triposmobilesdk.flows.RefundWithTokenFlowStepper;
import com.tordero.triposmobilesdk.flows.SaleWithTokenFlowData;
import com.tordero.triposmobilesdk.flows.SaleWithTokenFlowStepper;
import com.tordero.triposmobilesdk.requests.AuthorizationCompletionRequest;
import com.tordero.triposmobilesdk.requests.ManuallyForwardRequest;
import com.tordero.triposmobilesdk.requests.RefundWithTokenRequest;
import com.tordero.triposmobilesdk.requests.SaleWithTokenRequest;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionData;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionRecord;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionState;
import java.util.Date;
import com.tordero.triposmobilesdk.exceptions.BluetoothDeviceScanException;
import com.tordero.triposmobilesdk.exceptions.EbtBalanceInquiryRequestException;
import com.tordero.triposmobilesdk.exceptions.EbtVoucherRequestException;
import com.tordero.triposmobilesdk.exceptions.HostedPaymentRequestException;
import com.tordero.triposmobilesdk.exceptions.HostedPaymentResponseException;
import com.tordero.triposmobilesdk.exceptions.ReturnRequestException;
import com.tordero.triposmobilesdk.express.TransactionSetup;
import com.tordero.triposmobilesdk.flows.EbtBalanceInquiryFlowData;
import com.tordero.triposmobilesdk.flows.EbtBalanceInquiryFlowStepper;
import com.tordero.triposmobilesdk.flows.EbtVoucherFlowStepData;
import com.tordero.triposmobilesdk.flows.EbtVoucherFlowStepper;
import com.tordero.triposmobilesdk.flows.ReturnFlowData;
import com.tordero.triposmobilesdk.flows.ReturnFlowStepper;
import com.tordero.triposmobilesdk.flows.TransactionSetupFlowData;
import com.tordero.triposmobilesdk.flows.TransactionSetupFlowStepper;
import com.tordero.triposmobilesdk.requests.EbtBalanceInquiryRequest;
import com.tordero.triposmobilesdk.requests.EbtVoucherRequest;
import com.tordero.triposmobilesdk.requests.ReturnRequest;
import com.tordero.triposmobilesdk.responses.AuthorizationResponse;
import com.tordero.triposmobilesdk.responses.SaleResponse;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Objects;
import android.bluetooth.BluetoothAdapter;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.DisplayTextIdentifiers;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceDisconnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceTypeAndPaymentProcessorEmvCertificationException;
import com.tordero.triposmobilesdk.exceptions.DisplayDeviceException;
import com.tordero.triposmobilesdk.exceptions.DisplayFormException;
import com.tordero.triposmobilesdk.express.Application;
import com.tordero.triposmobilesdk.express.Credentials;
import com.tordero.triposmobilesdk.express.Express;
import com.tordero.triposmobilesdk.express.HostedPaymentsResponseMessage;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.utilities.HostedPaymentResponseDataCreator;
import com.tordero.triposmobilesdk.utilities.LocalizationUtility;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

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


    @Override
    public void onInitialized(Device device, String deviceDescription,
                              String deviceModel,
                              String deviceSerialNumber,
                              String batteryPercentage) {
        logger.info(String.format("Device description: %s, device model: %s, " +
                        "serial number: %s, battery level: %s",
                deviceDescription, deviceModel, deviceSerialNumber,
                batteryPercentage));

        // Status is set before any listener is called, so a listener may already query it as
        // completed.
        currentStatus = InitializationStatus.SdkInitializationCompleted;
        try {
            // Listener priority: an active session first, then a pool setup in progress, then the
            // plain connection listener. Only one of them is notified.
            if (startSessionListener != null && isSessionStart) {
                logger.debug("TIME: " + DateTimeUtility
                        .INSTANCE
                        .dateTimeForLogging());

                startSessionListener.onConnected(deviceDescription,
                        deviceModel,
                        device.firmwareVersion,
                        deviceSerialNumber,
                        batteryPercentage,
                        currentDeviceConnectionInfo.getDescription(),
                        currentDeviceConnectionInfo.getUsbConfiguration().getSerialNumber());

                //set/start the auto heart beat for device pool when session start
                if (isPoolOperationInProgress)
                    this.manageHeartBeat();

                isPoolOperationInProgress = false;
                return;
            } else if (this.devicePoolSetupListener != null && isPoolOperationInProgress) {
                DeviceSetupResult result = new DeviceSetupResult(
                        true,
                        null,
                        device.description,
                        device.model,
                        device.serialNumber,
                        device.firmwareVersion,
                        batteryPercentage,
                        currentDeviceConnectionInfo.getDescription(),
                        currentDeviceConnectionInfo.getUsbConfiguration().getSerialNumber());

                setupResultArrayList.add(result);
                devicePoolSetupListener.onDeviceSetupCompleted(
                        device.description,
                        device.model,
                        device.serialNumber,
                        device.firmwareVersion,
                        batteryPercentage,
                        currentDeviceConnectionInfo.getDescription(),
                        currentDeviceConnectionInfo.getUsbConfiguration().getSerialNumber());
                return;
            } else if (this.deviceConnectionListener != null) {
                this.deviceConnectionListener.onConnected(device,
                        deviceDescription,
                        deviceModel,
                        deviceSerialNumber);
                return;
            }
        } catch (Exception ex) {
            logger.error("Exception: " + ex.getLocalizedMessage());

            // A throwing listener is reported through deviceConnectionListener.onError when one is
            // set, even if another listener threw.
            if (deviceConnectionListener != null)
                deviceConnectionListener.onError(ex);
        }
    }

    @Override
    public void onDisconnected(Device connectedDevice) {
        // The module's device reference is cleared before any listener runs.
        VtpModule.setDevice(null);
        logger.info("onDisconnected");
        try {
            // A disconnect during a pool operation clears the session flag, so the session error
            // and close blocks below are skipped.
            if (startSessionListener != null && isPoolOperationInProgress) {
                isSessionStart = false;
                isPoolOperationInProgress = false;
            }
            if (startSessionListener != null && isSessionStart) {
                startSessionListener.onError(new Exception("device disconnected"),
                        currentDeviceConnectionInfo.getDescription(),
                        currentDeviceConnectionInfo.getUsbConfiguration().getSerialNumber());
            }
            // The close listener is one-shot and is dropped after use. The return means
            // deviceConnectionListener.onDisconnected is not called for a closed session.
            if (closeSessionListener != null && isSessionStart) {
                closeSessionListener.onSessionClosed();
                isSessionStart = false;
                isPoolOperationInProgress = false;
                closeSessionListener = null;
                return;
            }
        } catch (Exception e) {
            isSessionStart = false;
            logger.error("Call back is null. Cannot proceed.:" + e.getMessage());

        }

        if (deviceConnectionListener != null)
            deviceConnectionListener.onDisconnected(connectedDevice);
    }

    @Override
    public void onError(Exception ex) {
        // Any device error marks initialization as completed with error, whichever listener
        // receives it.
        currentStatus = InitializationStatus.SdkInitializationCompletedWithError;
        if (startSessionListener != null && isSessionStart) {
            startSessionListener.onError(ex,
                    currentDeviceConnectionInfo.getDescription(),
                    currentDeviceConnectionInfo.getUsbConfiguration().getSerialNumber());
            isSessionStart = false;
            isPoolOperationInProgress = false;
            logger.error(ex.getLocalizedMessage());
        } else if (devicePoolSetupListener != null && isPoolOperationInProgress) {
            // In the pool case the listener is told before the failed result is recorded, the
            // reverse of the success path in onInitialized.
            devicePoolSetupListener.onDeviceSetupError(
                    ex,
                    currentDeviceConnectionInfo.getDescription(),
                    currentDeviceConnectionInfo.getUsbConfiguration().getSerialNumber());

            // Built from the device field, not from anything passed to this callback.
            DeviceSetupResult result = new DeviceSetupResult(
                    false,
                    ex,
                    device.description,
                    device.model,
                    device.serialNumber,
                    device.firmwareVersion,
                    currentDeviceConnectionInfo.getDescription(),
                    currentDeviceConnectionInfo.getUsbConfiguration().getSerialNumber());

            setupResultArrayList.add(result);
            logger.error(ex.getLocalizedMessage());
        } else if (deviceConnectionListener != null)
            deviceConnectionListener.onError(ex);
    }

    @Override
    public void onWarning(Exception ex) {
        if (deviceConnectionListener != null)
            deviceConnectionListener.onWarning(ex);
    }

    @Override
    public void onBatteryLow() {
        if (deviceConnectionListener != null)
            deviceConnectionListener.onBatteryLow();
    }

    @Override
    public void onConfirmBTPairing(List<LedSequence> list, String pairingMessage, final PairingConfirmationCallback pairingConfirmationCallback) {
        List<BTPairingLedSequence> ledSequences = new ArrayList<>();
        for (LedSequence led : list) {
            // Copies each LED state into the SDK type, keeping the sequence order.
            ledSequences.add(new BTPairingLedSequence(led.isRedOn(), led.isYellowOn(), led.isOrangeOn(), led.isBlueOn()));
        }
        // Unlike the other callbacks, this one requires deviceConnectionListener to be set.
        deviceConnectionListener.onConfirmPairing(ledSequences, pairingMessage,
                new DeviceConnectionListener.ConfirmPairingListener() {
                    @Override
                    public void confirmPairing() {
                        pairingConfirmationCallback.confirmPairing();
                    }

                    @Override
                    public void cancelPairing() {
                        pairingConfirmationCallback.cancelPairing();
                    }

                    @Override
                    public void restartPairingSequence() {
                        pairingConfirmationCallback.restartPairingSequence();
                    }
                });
    }


    /**
     * Builds device parameters from the configuration, limited by the EMV certification flags,
     * then fully or quickly initializes the device depending on whether this description was seen
     * before.
     */
    private void initializeDevice(Context context, String deviceDescrition)
            throws DeviceInitializationException {

        //check if device has been emv certified
        boolean isQuickChipCertified = EmvCertificationUtility.getInstance()
                .isDeviceCertifiedForPaymentProcesser("QuickchipEmvCertified");

        boolean isContactlessCertified = EmvCertificationUtility.getInstance()
                .isDeviceCertifiedForPaymentProcesser("ContactlessEmvCertified");

        boolean isStandardEmvCertified = EmvCertificationUtility.getInstance()
                .isDeviceCertifiedForPaymentProcesser("StandardEmvCertified");

        boolean isCashbackCertified = EmvCertificationUtility.getInstance()
                .isDeviceCertifiedForPaymentProcesser("CashbackEmvCertified");

        DeviceParameters deviceParameters = new DeviceParameters();
        deviceParameters.idlePrompt = this.configuration.applicationConfiguration.getIdlePrompt();
        deviceParameters.binWhiteListFile = this.configuration.applicationConfiguration.getBinWhiteListFileName();
        deviceParameters.idleImage = this.configuration.applicationConfiguration.getIdleImage();

        deviceParameters.terminalId = this.configuration.deviceConfiguration.getTerminalId();
        // Contactless needs both the configuration flag and contactless certification.
        deviceParameters.isContactlessAllowed = this.configuration.deviceConfiguration.isContactlessAllowed() && isContactlessCertified;

        // EMV is on only if it is configured and either standard or quick chip certification is
        // present.
        deviceParameters.isEmvAllowed = this.configuration.transactionConfiguration.isEmvAllowed()
                && (isStandardEmvCertified ||  isQuickChipCertified);

        deviceParameters.contactlessDetectionTime = this.configuration.deviceConfiguration.getContactlessDetectionTime();
        deviceParameters.wifiRoamingEnabled = this.configuration.deviceConfiguration.isWifiRoamingEnabled();
        deviceParameters.emvConfiguration = this.configuration.getEmvConfiguration();
        deviceParameters.rebootTimeHours = this.configuration.deviceConfiguration.getRebootTimeHour();
        deviceParameters.rebootTimeMinutes = this.configuration.deviceConfiguration.getRebootTimeMinutes();

        deviceParameters.isQuickChipAllowed = this.configuration.transactionConfiguration.isQuickChipAllowed() && isQuickChipCertified;
        // Writes the effective quick chip flag (configured and certified) back into the
        // configuration, so later reads of the configuration see the reduced value.
        configuration.getTransactionConfiguration().setQuickChipAllowed(deviceParameters.isQuickChipAllowed());

        // Cashback needs the configuration flag plus one of two things: cashback EMV
        // certification, or EMV being off altogether. A setup without EMV therefore keeps cashback
        // without that certification.
        deviceParameters.isCashbackAllowed = this.configuration.transactionConfiguration.isCashbackAllowed()
                && (isCashbackCertified || !deviceParameters.isEmvAllowed);

        deviceParameters.aidPreference = this.configuration.transactionConfiguration.getAidPreference();
        deviceParameters.isCustomAidSelectionEnabled = this.configuration.transactionConfiguration.isCustomAidSelectionEnabled();

        deviceParameters.language = this.configuration.applicationConfiguration.getLanguage();

        deviceParameters.p2peKeySlotIndex = configuration
                .deviceConfiguration
                .getP2peKeySlotIndex();

        // Processors not listed here leave the terminal locale unset by this method.
        switch (this.configuration.hostConfiguration.getPaymentProcessor()) {
            case Worldpay:
            case ChasePaymentech:
            case FirstData:
            case TSYS:
                deviceParameters.setTerminalLocale(Locale.US);
                break;
            case WorldpayCanada:
                deviceParameters.setTerminalLocale(Locale.CANADA);
                break;
            case WorldpayUK:
                deviceParameters.setTerminalLocale(Locale.UK);
                break;
            case WorldpayROI:
                deviceParameters.setTerminalLocale(new Locale("en", "IE"));
                break;
        }

        // Full initialization runs when no device has been recorded yet, when the description is
        // empty, or when this description has not been seen before. Otherwise the lighter
        // quickInitialize is used. Empty descriptions are never recorded, so they always get a
        // full initialize.
        if (initializedDevices == null || !StringUtils.isNotEmpty(deviceDescrition) || !this.initializedDevices.contains(deviceDescrition)) {
            device.initialize(deviceParameters);
            if (StringUtils.isNotEmpty(deviceDescrition)) {
                if (initializedDevices == null)
                    this.initializedDevices = new ArrayList<String>();

                this.initializedDevices.add(deviceDescrition);
            }
        } else {
            logger.info("isDeviceInitialized: " + String.format("%s already initialized", deviceDescrition));
            device.quickInitialize(deviceParameters);
        }
    }

    /**
     * Gets the applications configuration information.
     *
     * @return the vtps configuration.
     */
    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Sets the applications configuration information so that
     * the VTP can be properly initialized for use.
     *
     * @param configuration the configuration to use.
     */
    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Gets the device being used for payments.  This should be used to perform any device only functions.
     *
     * @return the device being used for payments.
     */
    public Device getDevice() {
        return this.device;
    }

    /**
     * Cancels the current active flow being executed by the VTP.
     *
     * @return true if the flow was successfully cancelled; otherwise false.
     */
    public boolean cancelCurrentFlow() {
        logger.debug("Cancel current flow initiated by Integrating application.");
        boolean result;
        // Refuses to cancel when no flow is running, or once the flow status has reached
        // SendingToHost or any later position in the status order.
        if (currentFlow == null || (currentFlowStatus.getStatusOrderPosition() >= VtpStatus.SendingToHost.getStatusOrderPosition()))
            return false;
        try {
            // The reader is told to cancel before the future is interrupted. If it throws
            // DeviceResetException, the future is left running and false is returned.
            device.cancelCurrentTransaction();
            if (currentFlow != null) {
                // cancel(true) interrupts the pre-read runnable, whose wait then takes the
                // InterruptedException branch and reports a cancellation error.
                result = currentFlow.cancel(true);
                if (result && currentFlow != null && currentFlow.isCancelled())
                    currentFlow = null;
            } else
                result = false;
        } catch (DeviceResetException e) {
            result = false;
            logger.error("cancelCurrentFlow:: " + e.getMessage());
        }
        return result;
    }

    /**
     * Cancels the pre-read operation. This erases any data obtained during the a previous pre-read operation
     * @return always true.
     */
    public boolean cancelPreRead(){
        // Cleans up only when a pre-read result is cached; true is returned either way.
        if(CachedPreReadData.getInstance().isDataSet())
            cleanUpPreReadData();
        return true;
    }

    /**
     * Starts a pre-read of card data with an unknown transaction type.
     */
    public void processPreReadRequest(final PreReadRequestListener preReadRequestListener)
            throws VTPRequestInProcessException, NotInitializedException {
        processPreReadRequestWithTransactionType(TransactionType.Unknown, preReadRequestListener);
    }

    /**
     * Starts a pre-read of card data with an unknown transaction type.
     */
    public void processPreReadRequest(final PreReadCardDataRequestListener preReadRequestListener)
            throws VTPRequestInProcessException, NotInitializedException {
        processPreReadRequestWithTransactionType(TransactionType.Unknown, preReadRequestListener);
    }

    /**
     * Starts a pre-read of card data for the given transaction type.
     */
    public void processPreReadRequestWithTransactionType(TransactionType transactionType, final PreReadCardDataRequestListener preReadRequestListener)
            throws VTPRequestInProcessException, NotInitializedException {
        processPreReadRequestWithTransactionType(transactionType, preReadRequestListener, null);
    }

    /**
     * Starts a pre-read of card data for the given transaction type.
     */
    public void processPreReadRequestWithTransactionType(TransactionType transactionType, final PreReadRequestListener preReadRequestListener)
            throws VTPRequestInProcessException, NotInitializedException {
        processPreReadRequestWithTransactionType(transactionType, preReadRequestListener, null);
    }

    /**
     * Starts a pre-read of card data for the given transaction type, without fallback.
     */
    public void processPreReadRequestWithTransactionType(TransactionType transactionType, final PreReadBaseRequestListener
            preReadRequestListener,
                                                         DeviceInteractionListener deviceInteractionListener)
            throws VTPRequestInProcessException, NotInitializedException {
        processPreReadRequestWithTransactionType(transactionType, false, preReadRequestListener, deviceInteractionListener);
    }

    /**
     * Starts a pre-read of card data for the given transaction type. The result is cached and
     * reported to the listener once the flow has finished.
     */
    public void processPreReadRequestWithTransactionType(TransactionType transactionType, boolean allowFallback, final PreReadBaseRequestListener
            preReadRequestListener,
                                                         DeviceInteractionListener deviceInteractionListener)
            throws VTPRequestInProcessException, NotInitializedException {

        logTransactionInfo(null, preReadRequestListener, "Preread");
        currentFlow = null;

        //Clear data from previous pre read request
        cleanUpPreReadData();

        validateRequestCanBeProcessed();

        //Pre read is only supported when quick chip is enabled
        if(!EmvCertificationUtility.getInstance().isQuickChipEnabled(true)){
            // Reported through the listener rather than thrown, and no flow is started, so
            // currentFlow stays null.
            logger.debug("processPreReadRequestWithTransactionType: Pre-read is only supported if quick chip is enabled.");
            preReadRequestListener.onPreReadRequestError(new Exception("Pre-read is only supported if quick chip is enabled."));
            return;
        }

        // Set before the flow is built so the flow steps can use it; null is allowed.
        VtpModule.setDeviceInteractionListener(deviceInteractionListener);

        final PreReadFlowStepper preReadFlow = vtpDependencyBuilder.preReadFlowStepper();
        final PreReadFlowData flowData = new PreReadFlowData(transactionType,getConfiguration(), allowFallback);
        flowData.setVtpStatus(VtpStatus.GettingCardInput);
        preReadFlow.initializeFlow(flowData);
        // currentFlow holds the outer runnable's future, which is what cancelCurrentFlow
        // interrupts.
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {
                Future<FlowStatusResponse> preReadFlowResponse = preReadFlow.runFlowSteps();
                FlowStatusResponse preReadFlowResponseData = null;

                PreReadRequestException exception = null;
                boolean waitingForPreReadFlow = true;
                // Polls the inner flow in 5 second slices. A timeout only logs and waits again, so
                // there is no overall limit; only a result, an interrupt or another exception ends
                // the loop.
                while (waitingForPreReadFlow) {
                    try {
                        preReadFlowResponseData = preReadFlowResponse.get(5, TimeUnit.SECONDS);
                        logger.debug("received: " + (preReadFlowResponseData != null ? preReadFlowResponseData.getStatus() : "null response"));
                        waitingForPreReadFlow = false;
                    } catch (InterruptedException ie) {
                        // Stops the inner flow too, since interrupting this runnable does not stop
                        // it by itself.
                        preReadFlowResponse.cancel(true);
                        logger.error("run: Pre-Read flow was interrupted. This is most likely because it was cancelled.");
                        exception = new PreReadRequestException("Pre-Read flow was interrupted. This is most likely because it was cancelled.");
                        waitingForPreReadFlow = false;
                        displayCancelMessage();
                    } catch (TimeoutException te) {
                        logger.debug("TimeoutException: " + te.getMessage());
                    } catch (Exception e) {
                        logger.error("VTP Pre-read:" + e.getLocalizedMessage());
                        exception = new PreReadRequestException("An exception occurred during the pre-read flow.", e);
                        waitingForPreReadFlow = false;
                    }
                }

                if (exception != null)
                    preReadRequestListener.onPreReadRequestError(exception);
                else if (preReadFlowResponseData == null)
                {
                    logger.error("VTP Pre-read:" + "The response from the sale flow was null.");
                    cleanupProcessedRequest(true);
                    preReadRequestListener.onPreReadRequestError(new PreReadRequestException("A null response was received from the sale flow."));
                }
                else if (preReadFlowResponseData.getStatus() == FlowStatus.Finished) {
                    logger.debug("VTP Pre-read: " + preReadFlowResponseData.getStatus().toString());
                    CachedPreReadData.getInstance().setCashbackAmount(flowData.getCashbackAmount());
                    CachedPreReadData.getInstance().setCardData(flowData.getCardData());
                    CachedPreReadData.getInstance().setEmvFallback(flowData.isEmvFallback());
                    CachedPreReadData.getInstance().setTransactionType(transactionType);
                    CachedPreReadData.getInstance().setDataSet(true);
                    CachedPreReadData.getInstance().setPaymentType(flowData.getPaymentType());
                    CachedPreReadData.getInstance().setEnhancedBIN(flowData.getEnhancedBIN());

                    // The retention timer starts before the listener is told, so the cached data
                    // expires 10 minutes after the flow finishes, not after the caller reacts.
                    StartPreReadTimer();
                    promptUserToCompletePreRead();
                    // Listeners that are PreReadRequestListener only learn whether card data was
                    // read. Any other listener is cast to PreReadCardDataRequestListener and
                    // receives the full pre-read card data response.
                    if (preReadRequestListener instanceof PreReadRequestListener)
                        ((PreReadRequestListener) preReadRequestListener).onPreReadRequestCompleted(flowData.getCardData() != null);
                    else
                        ((PreReadCardDataRequestListener) preReadRequestListener).onPreReadRequestCompleted(flowData.getPreReadCardDataResponse());
                } else {
                    logger.error("VTP Pre-read: " + preReadFlowResponseData.getStatus() + " - " + preReadFlowResponseData.getErrorText());
                    cleanupProcessedRequest(true);
                    preReadRequestListener.onPreReadRequestError(new PreReadRequestException(preReadFlowResponseData.getErrorText(), preReadFlowResponseData.getException()));
                }

                // Cleared whatever the outcome, so a later cancelCurrentFlow returns false.
                currentFlow = null;
                // On every path that cached nothing (exception, null response, error status) the
                // processed request is cleaned up here.
                if(!CachedPreReadData.getInstance().isDataSet())
                  cleanupProcessedRequest(true);
                // Devices that are not a PinInputDevice are cleaned up even after a successful
                // pre-read.
                if (!(device instanceof PinInputDevice))
                {
                    cleanupProcessedRequest(true);
                }
            }
        });
    }
    void StartPreReadTimer() {
        logger.debug("StartPreReadTimer: Starting pre-read data retention timer");
        // The timer is static and shared. Each request cancels the previous one through
        // cleanUpPreReadData before a new one can be started here.
        preReadTimer = new Timer();
        // pre-read data is kept for ten minutes
        preReadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                cleanUpPreReadData();
            }
        }, 600000L);
    }

    void cleanUpPreReadData()
    {
        logger.debug("cleanUpPreReadData: Cleaning up pre-read data");
        // cleanupProcessedRequest runs only while a retention timer exists, that is after a
        // successful pre-read. The cache itself is reset in every case.
        if (preReadTimer != null) {
            preReadTimer.cancel();
            preReadTimer = null;
            cleanupProcessedRequest(device.isConnected);
        }
        CachedPreReadData.getInstance().resetData();
    }

    /**
     * <p>
     * Processes an healthCheck request. This method immediately returns after the request is queued for processing.
     * You provide a {@link com.tordero.triposmobilesdk.requests.HealthCheckRequest} to send and an
     * {@link HealthCheckRequestListener} to be notified when the request has
     * completed.
     * </p>
     *
     * @param request         The request to send to the processor.
     * @param listener        The listener to notify when the request has been completed.
     * @throws VTPRequestInProcessException Indicates that another request is already in progress. Only one request can
     *                                      be executed at a time.
     * @throws NotInitializedException      Indicates that the SDK was not successfully initialized prior to processing
     *                                      a request.
     */
    public void processHealthCheckRequest(HealthCheckRequest request, HealthCheckRequestListener listener)
            throws VTPRequestInProcessException, NotInitializedException {
        // This runs before any check, so it also sees requests that are rejected afterwards.
        logTransactionInfo(request, listener, "HealthCheck");
        if (!this.getIsInitialized()) throw new NotInitializedException("The SDK is not initialized.");
        // This runs after the initialization check, so an uninitialized SDK reports
        // NotInitializedException before any processor restriction applies.
        checkIfOperationSupportedForProcessor();

        // Create the flow data. This object is used to move data through the flow.
        HealthCheckFlowData flowData = new HealthCheckFlowData(request, this.getConfiguration());

        // Create the flow stepper. The stepper will move the data through individual steps and complete with a result.
        HealthCheckFlowStepper healthCheckFlowStepper = this.vtpDependencyBuilder.healthCheckFlow();

        // Initialize the data and the stepper.
        flowData.setVtpStatus(VtpStatus.RunningHealthCheck);
        healthCheckFlowStepper.initializeFlow(flowData);

        // Put the flow on another thread.
        currentFlow = this.executor.submit(new Runnable() {
            @Override
            public void run() {
                // This runnable only waits on the Future from runFlowSteps. If this thread is
                // interrupted, the interrupt reaches that Future only through the cancel(true) in
                // the catch below.
                Future<FlowStatusResponse> response = healthCheckFlowStepper.runFlowSteps();

                HealthCheckRequestException healthCheckRequestException = null;

                FlowStatusResponse flowStatusResponse = null;

                // Wait for the flow to respond, polling it every second.
                boolean checkResponse = true;
                // Only a TimeoutException sets checkResponse back to true, so the loop waits in
                // one-second slices for as long as the flow runs. There is no overall limit: it
                // ends only when the flow returns, this thread is interrupted, or get throws
                // something else.
                while (checkResponse) {
                    checkResponse = false;

                    try {
                        // If the flow takes longer to respond than the timeout, it will throw an exception.
                        flowStatusResponse = response.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException i) {
                        // The interrupt reached this waiting thread, not the flow. cancel(true)
                        // passes it on so the flow's own steps stop as well.
                        response.cancel(true);
                        logger.error("VTP HealthCheck: The HealthCheck flow was interrupted. This is most likely because it was cancelled.");
                        healthCheckRequestException = new HealthCheckRequestException("The execution of the healthCheck request was interrupted because it was cancelled.", i);
                        displayCancelMessage();
                    } catch (TimeoutException t) {
                        checkResponse = true;
                    } catch (Exception e) {
                        logger.error("VTP HealthCheck: " + e.getLocalizedMessage());
                        healthCheckRequestException = new HealthCheckRequestException("An exception occurred during the healthCheck flow.", e);
                    }
                }

                // A caught exception takes precedence over any response. A failed wait is reported
                // as an error even if flowStatusResponse was set earlier.
                if (healthCheckRequestException != null) {
                    listener.onHealthCheckRequestError(healthCheckRequestException);
                }
                // If we don't get a response for some reason, we have issues.
                else if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug("VTP HealthCheck: " + flowStatusResponse.getStatus().toString());
                    // Notify the listener. Return the response object to them.
                    listener.onHealthCheckRequestCompleted(flowData.getHealthCheckResponse());
                    currentFlow = null;
                } else if (flowStatusResponse != null) {
                    logger.error("VTP HealthCheck: " + flowStatusResponse.getStatus() + " - " + flowStatusResponse.getErrorText());
                    listener.onHealthCheckRequestError(new HealthCheckRequestException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()));
                } else {
                    logger.error("VTP HealthCheck: The response from the healthCheck flow was null.");
                    listener.onHealthCheckRequestError(new HealthCheckRequestException("A null response was received from the healthCheck flow."));
                }
            }
        });
    }

    /**
     * This reads the payment processor from the host configuration, so it needs configuration and
     * its host configuration to be set before any request is processed.
     */
    private void checkIfOperationSupportedForProcessor() throws NotImplementedException {
        PaymentProcessor paymentProcessor = this.configuration.getHostConfiguration().getPaymentProcessor();

        // WorldpayUK and WorldpayROI are both rejected. NotImplementedException is unchecked, so
        // it reaches the caller even though the public methods do not declare it.
        if (paymentProcessor == PaymentProcessor.WorldpayUK || paymentProcessor == PaymentProcessor.WorldpayROI){
            logger.error("Operation not supported for payment processor WorldpayUK");
            throw new NotImplementedException("Not supported for payment processor " + paymentProcessor);
        }
    }

    /**
     * Processes a sale request, passing device interaction events to the given listener.
     * @param request                   The request to send to the processor.
     * @param listener                  The listener to notify when the request has been completed.
     * @param deviceInteractionListener The listener to notify of device interactions; may be null.
     * @throws VTPRequestInProcessException
     * @throws NotInitializedException
     */
    public void processSaleRequest(SaleRequest request, SaleRequestListener listener, DeviceInteractionListener deviceInteractionListener)
            throws VTPRequestInProcessException, NotInitializedException {
        logTransactionInfo(request, listener, "Sale");
        validateRequestCanBeProcessed();

        // A keyed-only sale needs keyed entry allowed in the device configuration. This is checked
        // before any flow data is built.
        if(request.getKeyedOnly()){
            if (!getConfiguration().getDeviceConfiguration().isKeyedEntryAllowed()){
                DeviceConfigurationException keyedOnlyException = new DeviceConfigurationException("triPOS is not currently configured to support keyed transactions.", null);
                listener.onSaleRequestError(keyedOnlyException);
                cleanupProcessedRequest(true);
                return;
            }
        }

        // Create the flow data. This object is used to move data through the SDK.
        SaleFlowData flowDataInSale = new SaleFlowData(request, this.getConfiguration());

        HealthcareUtility healthcareUtility = new HealthcareUtility();
        // Healthcare fields are rejected whenever healthcare support is off, before their contents
        // are validated.
        if (!getConfiguration().transactionConfiguration.isHealthcareSupported() && healthcareUtility.isHealthcareFieldsFilledIn(flowDataInSale)){
            HealthcareException healthcareException =
                    new HealthcareException("triPOS is not currently configured to support passing healthcare values in the request.");
            listener.onSaleRequestError(healthcareException);
            cleanupProcessedRequest(false);
            return;
        }
        try {
            if(!healthcareUtility.isHealthcareDataValid(flowDataInSale)){
                return;
            }
        }catch (HealthcareException healthcareException){
            // Only the message is kept. The original HealthcareException is not attached as the
            // cause.
            listener.onSaleRequestError(new HealthcareException(healthcareException.getMessage()));
            cleanupProcessedRequest(false);
            return;
        }

        // A TransactionConfigurationException is passed to the listener unchanged. Any other
        // failure is wrapped in a DeviceConfigurationException that keeps the original as its
        // cause.
        try {
            getConfiguration().getTransactionConfiguration().validateConfiguration();
        }
        catch (TransactionConfigurationException e) {
            listener.onSaleRequestError(e);
            cleanupProcessedRequest(true);
            return;
        }
        catch(Exception e){
            listener.onSaleRequestError(new DeviceConfigurationException(e.getMessage(), e));
            cleanupProcessedRequest(true);
            return;
        }

        // Forward device interaction events to the given listener.
        VtpModule.setDeviceInteractionListener(deviceInteractionListener);
        if(CachedPreReadData.getInstance().isDataSet()){
            // This logs the cached transaction type and the card data's class, which requires both
            // to be non-null whenever isDataSet is true.
            logger.debug(String.format("PreRead available with Transaction Type : %s \t Card Data Type : %s", CachedPreReadData.getInstance().getTransactionType().toString(), CachedPreReadData.getInstance().getCardData().getClass().toString()));
            // Cached pre-read data is only usable for a Sale. Data of any other transaction type
            // is discarded here rather than left for a later request, and the sale is rejected.
            if(CachedPreReadData.getInstance().getTransactionType() != TransactionType.Sale){
                String invalidTypePrereadMsg = String.format("Specified pre-read transaction type was %s, and is not compatible with Sale transactions", CachedPreReadData.getInstance().getTransactionType().toString());
                logger.debug(invalidTypePrereadMsg);
                cleanUpPreReadData();
                listener.onSaleRequestError(new SaleRequestException(invalidTypePrereadMsg));
                return;
            }
            // Everything captured during the pre-read is copied onto the flow data.
            // setPreReadData(true) marks this flow as working from the cached read.
            flowDataInSale.setCardData(CachedPreReadData.getInstance().getCardData());
            flowDataInSale.setCashbackAmount(CachedPreReadData.getInstance().getCashbackAmount());
            flowDataInSale.setEmvFallback(CachedPreReadData.getInstance().isEmvFallback());
            flowDataInSale.setPaymentType(CachedPreReadData.getInstance().getPaymentType());
            flowDataInSale.setPreReadData(true);
            flowDataInSale.setEnhancedBIN(CachedPreReadData.getInstance().getEnhancedBIN());
        }

        // Create the flow stepper. The stepper will move the data through individual steps and complete with a result.
        final SaleFlowStepper saleFlow = vtpDependencyBuilder.saleFlow();

        // Initialize the data and the stepper.
        flowDataInSale.setVtpStatus(VtpStatus.RunningSale);

        if (flowDataInSale.isEbtFoodStampsAllowed()
                && request.getFoodStampAmount() != null
                && request.getFoodStampAmount().compareTo(request.getTransactionAmount()) == 1) {
            listener.onSaleRequestError(new SaleRequestException("Invalid food stamp amount. Food stamp amount cannot be greater than the transaction amount"));
            cleanupProcessedRequest(true);
            return;
        }

        // The flow is initialized only after every synchronous check has passed, so a request
        // rejected above never reaches the stepper.
        saleFlow.initializeFlow(flowDataInSale);

        // Put the flow on another thread.
        currentFlow = this.executor.submit(new Runnable() {
            @Override
            public void run() {
                Future<FlowStatusResponse> response = saleFlow.runFlowSteps();

                SaleRequestException saleRequestException = null;

                FlowStatusResponse flowStatusResponse = null;

                // Wait for the flow to respond, polling it every second.
                boolean checkResponse = true;
                // The same polling rule applies as in the other flows. Each one-second timeout
                // repeats the wait, and there is no overall deadline; only an interrupt or another
                // exception ends the wait early.
                while (checkResponse) {
                    checkResponse = false;

                    try {
                        // If the flow takes longer to respond than the timeout, it will throw an exception.
                        flowStatusResponse = response.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException i) {
                        // The flow was interrupted, most likely because it was cancelled. Terminate the flow and respond.
                        flowDataInSale.setVtpStatus(VtpStatus.TransactionCancelled);
                        response.cancel(true);
                        logger.error("VTP Sale: The sale flow was interrupted. This is most likely because it was cancelled.");
                        saleRequestException = new SaleRequestException("The execution of the sale request was interrupted because it was cancelled.", i);
                        displayCancelMessage();
                    } catch (TimeoutException t) {
                        checkResponse = true;
                    } catch (Exception e) {
                        logger.error("VTP Sale: " + e.getLocalizedMessage());
                        saleRequestException = new SaleRequestException("An exception occurred during the sale flow.", e);
                    }
                }

                // The pre-read cache is cleared whatever the outcome, so cached card data is used
                // by at most one sale.
                if (CachedPreReadData.getInstance().isDataSet()) {
                    cleanUpPreReadData();
                }

                if (saleRequestException != null) {
                    listener.onSaleRequestError(saleRequestException);
                }
                // If we don't get a response for some reason, we have issues.
                else if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug("VTP Sale: " + flowStatusResponse.getStatus().toString());
                    // Notify the listener. Return the response object to them.
                    try {
                        listener.onSaleRequestCompleted(flowDataInSale.getSaleResponse());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (flowStatusResponse != null) {
                    logger.error("VTP Sale: " + flowStatusResponse.getStatus() + " - " + flowStatusResponse.getErrorText());

                    if(flowDataInSale.getCardData() != null) {
                        try {
                            // When card data was collected, the error is reported along with the
                            // A4P authorization request and the converted card data.
                            FinancialCardData financialCardData = (new FinancialCardFactory()).Create(flowDataInSale.getCardData());
                            listener.onSaleRequestError(new SaleRequestException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()), flowDataInSale.getA4pAuthorizationRequest(), financialCardData);
                        }
                        catch (Exception e) { // If the card data can't be converted, report the error without it.
                            listener.onSaleRequestError(new SaleRequestException(flowStatusResponse.getErrorText()));
                        }
                    }
                    else {
                        listener.onSaleRequestError(new SaleRequestException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()));
                    }

                } else {
                    // The sale flow response is null, so the transaction Id cannot be read.
                    logger.error("The response from the sale flow was null.");
                    listener.onSaleRequestError(new SaleRequestException("A null response was received from the sale flow."));
                }
                cleanupProcessedRequest(true);
                // The device interaction listener is held statically by VtpModule. It is reset
                // here so that later requests stop forwarding to this caller's listener.
                VtpModule.setDeviceInteractionListener(null);
            }
        });
    }

    /**
     * <p>
     * Processes a sale request Processing a sale request sends the request to the processor and simultaneously prompts
     * for payment information, which is then returned the listener included by the request. This method immediately
     * returns after the request is queued for processing.
     * You provide a {@link com.tordero.triposmobilesdk.requests.SaleRequest} to send and a
     * {@link SaleRequestListener} to be notified when the request has
     * completed.
     * </p>
     *
     * @param request         The request to send to the processor.
     * @param listener        The listener to notify when the request has been completed.
     * @throws VTPRequestInProcessException Indicates that another request is already in progress. Only one request can
     *                                      be executed at a time.
     * @throws NotInitializedException      Indicates that the SDK was not successfully initialized prior to processing
     *                                      a request.
     */
    public void processSaleRequest(SaleRequest request, SaleRequestListener listener)
            throws VTPRequestInProcessException, NotInitializedException {
        // This overload passes no device interaction listener, so VtpModule's listener is set to
        // null for this sale.
        this.processSaleRequest(request, listener, null);
    }

    /**
     * <p>
     * Processes a reversal request. Processing a reversal request sends the request to the processor to reverse the
     * previous transaction with the transaction ID included in the request.
     * This method immediately returns after the request is queued for processing.
     * You provide a {@link com.tordero.triposmobilesdk.requests.ReversalRequest} to send and a
     * {@link ReversalRequestListener} to be notified when the request has
     * completed.
     * </p>
     *
     * @param request         The request to send to the processor. Include the payment type
     *                        so that the system can reverse the correct type of transaction.
     * @param listener        The listener to notify when the request has been completed.
     * @throws ReversalRequestException     Indicates that there is an error with the reversal request message being sent.
     * @throws VTPRequestInProcessException Indicates that another request is already in progress. Only one request can
     *                                      be executed at a time.
     * @throws NotInitializedException      Indicates that the SDK was not successfully initialized prior to processing
     *                                      a request.
     */
    public void processReversalRequest(ReversalRequest request, ReversalRequestListener listener)
            throws VTPRequestInProcessException, ReversalRequestException, NotInitializedException {
        logTransactionInfo(request, listener, "Reversal");
        // Here the processor check and the argument checks come before
        // validateIsSDKInitializedAndAnotherRequestNotInProgress. A bad request or an unsupported
        // processor is therefore reported even when the SDK is not initialized.
        checkIfOperationSupportedForProcessor();
        if (request.getPaymentType() == null) throw new ReversalRequestException("Payment type is null.");
        // A transaction id that is null or empty is rejected. The id is what identifies the
        // transaction to reverse.
        if (request.getTransactionId() == null || request.getTransactionId().isEmpty()) throw new ReversalRequestException("Transaction id is null or empty.");
        validateIsSDKInitializedAndAnotherRequestNotInProgress();

        // Create the flow data. This object is used to move data through the SDK.
        ReversalFlowData reversalFlowData = new ReversalFlowData(request, this.getConfiguration());

        // Create the flow stepper. The stepper will move the data through individual steps and complete with a result.
        final ReversalFlowStepper reversalFlow = vtpDependencyBuilder.reversalFlow();

        // Initialize the data and the stepper.
        reversalFlowData.setVtpStatus(VtpStatus.RunningReversal);
        reversalFlow.initializeFlow(reversalFlowData);

        // Put the flow on another thread.
        currentFlow = this.executor.submit(new Runnable() {
            @Override
            public void run() {
                Future<FlowStatusResponse> response = reversalFlow.runFlowSteps();
                ReversalRequestException reversalRequestException = null;
                FlowStatusResponse flowStatusResponse = null;

                // Wait for the flow to respond, polling it every second.
                boolean checkResponse = true;
                while (checkResponse) {
                    checkResponse = false;
                    try {
                        // If the flow takes longer to respond than the timeout, it will throw an exception.
                        flowStatusResponse = response.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException i) {
                        // The flow was interrupted, most likely because it was cancelled. Terminate the flow and respond.
                        response.cancel(true);
                        logger.error("VTP Reversal: The reversal flow was interrupted. This is most likely because it was cancelled.");
                        reversalRequestException = new ReversalRequestException("The execution of the reversal request was interrupted because it was cancelled.", i);
                        displayCancelMessage();
                    } catch (TimeoutException t) {
                        checkResponse = true;
                    } catch (Exception e) {
                        logger.error("VTP Reversal: " + e.getLocalizedMessage());
                        reversalRequestException = new ReversalRequestException("An exception occurred during the reversal flow.", e);
                    }
                }

                // An exception from the wait takes precedence over any response here as well.
                if (reversalRequestException != null) {
                    listener.onReversalRequestError(reversalRequestException);
                }
                // If we don't get a response for some reason, we have issues.
                else if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug("VTP Reversal: " + flowStatusResponse.getStatus().toString());
                    listener.onReversalRequestCompleted(reversalFlowData.getReversalResponse());
                } else if (flowStatusResponse != null) {
                    logger.error("VTP Reversal: " + flowStatusResponse.getStatus() + " - " + flowStatusResponse.getErrorText());
                    listener.onReversalRequestError(new ReversalRequestException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()));
                } else {
                    logger.error("VTP Reversal: The response from the Reversal flow was null.");
                    listener.onReversalRequestError(new ReversalRequestException("A null response was received from the reversal flow."));
                }
                // Cleanup runs after the listener has been notified, on every path out of the
                // wait.
                cleanupProcessedRequest(false);
            }
        });
    }

    /**
     * <p>
     * Processes an incremental authorization request. Processing an incremental authorization request sends the request
     * to the processor to increase the amount of a previously approved transaction.
     * This method immediately returns after the request is queued for processing.
     * You provide a {@link IncrementalAuthorizationRequest} to send and a
     * {@link IncrementalAuthorizationRequestListener} to be notified when the request has
     * completed.
     * </p>
     *
     * @param request         The request to send to the processor.
     * @param listener        The listener to notify when the request has been completed.
     * @throws IncrementalAuthorizationException  Indicates that there is an error with the incremental authorization request message being sent.
     * @throws VTPRequestInProcessException  Indicates that another request is already in progress. Only one request can
     *                                       be executed at a time.
     * @throws NotInitializedException       Indicates that the SDK was not successfully initialized prior to processing
     *                                       a request.
     */
    public void processIncrementalAuthorizationRequest(final IncrementalAuthorizationRequest request, IncrementalAuthorizationRequestListener listener)
            throws VTPRequestInProcessException, NotInitializedException, IncrementalAuthorizationException {
        logTransactionInfo(request, listener, "IncrementalAuthorization");
        // The transaction id is checked before the SDK state, so a missing id raises
        // IncrementalAuthorizationException even when the SDK is not initialized.
        if (request.getTransactionId() == null || request.getTransactionId().isEmpty()) throw new IncrementalAuthorizationException("Transaction id is null or empty.");
        validateIsSDKInitializedAndAnotherRequestNotInProgress();

        // Create the flow data. This object is used to move data through the SDK.
        IncrementalAuthorizationFlowData incrementalAuthorizationFlowData = new IncrementalAuthorizationFlowData(request,
                this.getConfiguration());

        // Create the flow stepper. The stepper will move the data through individual steps and complete with a result.
        final IncrementalAuthorizationStepper incrementalAuthorizationStepper = vtpDependencyBuilder.incrementalAuthFlow();

        // Initialize the data and the stepper.
        incrementalAuthorizationFlowData.setVtpStatus(VtpStatus.RunningIncrementalAuthorization);
        incrementalAuthorizationStepper.initializeFlow(incrementalAuthorizationFlowData);

        // Put the flow on another thread.
        currentFlow = this.executor.submit(new Runnable() {
            @Override
            public void run() {
                Future<FlowStatusResponse> response = incrementalAuthorizationStepper.runFlowSteps();
                IncrementalAuthorizationException incrementalAuthorizationException = null;
                FlowStatusResponse flowStatusResponse = null;

                // Wait for the flow to respond, polling it every second.
                boolean checkResponse = true;
                while (checkResponse) {
                    checkResponse = false;
                    try {
                        // If the flow takes longer to respond than the timeout, it will throw an exception.
                        flowStatusResponse = response.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException i) {
                        // The flow was interrupted, most likely because it was cancelled. Terminate the flow and respond.
                        response.cancel(true);
                        logger.error("VTP IncrementalAuthorization: The IncrementalAuthorization flow was interrupted. This is most likely because it was cancelled.");
                        incrementalAuthorizationException = new IncrementalAuthorizationException("The execution of the IncrementalAuthorization request was interrupted because it was cancelled.", i);
                        displayCancelMessage();
                    } catch (TimeoutException t) {
                        checkResponse = true;
                    } catch (Exception e) {
                        logger.error("VTP IncrementalAuthorization: " + e.getLocalizedMessage());
                        incrementalAuthorizationException = new IncrementalAuthorizationException("An exception occurred during the IncrementalAuthorization flow.", e);
                    }
                }

                // An exception from the wait wins over any response, as in the other flows.
                if (incrementalAuthorizationException != null) {
                    listener.onIncrementalAuthorizationRequestError(incrementalAuthorizationException);
                }
                // If we don't get a response for some reason, we have issues.
                else if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug("VTP IncrementalAuthorization: " + flowStatusResponse.getStatus().toString());
                    // Notify the listener. Return the response object to them.
                    listener.onIncrementalAuthorizationRequestCompleted(incrementalAuthorizationFlowData.getIncrementalAuthorizationResponse());
                } else if (flowStatusResponse != null) {
                    logger.error("VTP IncrementalAuthorization: " + flowStatusResponse.getStatus() + " - " + flowStatusResponse.getErrorText());
                    listener.onIncrementalAuthorizationRequestError(new IncrementalAuthorizationException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()));
                } else {
                    logger.error("VTP IncrementalAuthorization: The response from the IncrementalAuthorization flow was null.");
                    listener.onIncrementalAuthorizationRequestError(new IncrementalAuthorizationException("A null response was received from the IncrementalAuthorization flow."));
                }
                // Cleanup follows the listener call on every outcome of the wait.
                cleanupProcessedRequest(false);
            }
        });
    }

    // endregion

    /**
     * Processes the supplied Authorization Request.
     *
     * @param request         - The Authorization request for the request
     * @param userInteraction - Callback for interaction with the device
     */
    public void processAuthorizationRequest(final AuthorizationRequest request,
                                            final AuthorizationRequestListener listener,
                                            final DeviceInteractionListener userInteraction) throws VTPRequestInProcessException, NotInitializedException {
        logTransactionInfo(request, listener, "Authorization");
        validateRequestCanBeProcessed();

        // Keyed-only requests are rejected here, before flow data is built or the device
        // interaction listener is set.
        if (request.getKeyedOnly() && !getConfiguration().getDeviceConfiguration().isKeyedEntryAllowed()) {
            Exception exception = new DeviceConfigurationException("triPOS is not currently configured to support keyed transactions.", null);
            listener.onAuthorizationRequestError(exception);
            cleanupProcessedRequest(true);
            return;
        }

        final AuthorizationFlowData flowData = new AuthorizationFlowData(request, getConfiguration());
        HealthcareUtility healthcareUtility = new HealthcareUtility();

        // Healthcare fields are refused outright when the configuration does not support them.
        // Only otherwise is their content validated, and a validation exception becomes a listener
        // error.
        if (!getConfiguration().transactionConfiguration.isHealthcareSupported() && healthcareUtility.isHealthcareFieldsFilledIn(flowData)) {
            listener.onAuthorizationRequestError(new HealthcareException("triPOS is not currently configured to support passing healthcare values in the request."));
            cleanupProcessedRequest(true);
            return;
        } else {
            try {
                if (!healthcareUtility.isHealthcareDataValid(flowData)) {
                    return;
                }
            } catch (HealthcareException ex) {
                listener.onAuthorizationRequestError(new HealthcareException(ex.getMessage()));
                cleanupProcessedRequest(true);
                return;
            }
        }

        // The listener stays registered for the whole flow; the worker clears it once the outcome
        // has been reported.
        VtpModule.setDeviceInteractionListener(userInteraction);

        // A card read before the request is reused instead of reading again, but only when it was
        // read for this transaction type. A mismatch discards the cache and fails the request, so
        // a later request cannot pick up the stale read.
        if (CachedPreReadData.getInstance().isDataSet()) {
            logger.debug(String.format("PreRead available with Transaction Type : %s \t Card Data Type : %s",CachedPreReadData.getInstance().getTransactionType().toString(), CachedPreReadData.getInstance().getCardData().getClass().toString()));
            if (CachedPreReadData.getInstance().getTransactionType() != TransactionType.AuthorizationOnly) {
                String errorMessage = String.format("Specified pre-read transaction type was %s, and is not compatible with Authorization transactions",CachedPreReadData.getInstance().getTransactionType().toString());
                logger.debug(errorMessage);
                cleanUpPreReadData();
                Exception exception = new Exception(errorMessage);
                listener.onAuthorizationRequestError(exception);
                return;
            }
            flowData.setCardData(CachedPreReadData.getInstance().getCardData());
            flowData.setCashbackAmount(CachedPreReadData.getInstance().getCashbackAmount());
            flowData.setEmvFallback(CachedPreReadData.getInstance().isEmvFallback());
            flowData.setPaymentType(CachedPreReadData.getInstance().getPaymentType());
            flowData.setPreReadData(true);
            flowData.setEnhancedBIN(CachedPreReadData.getInstance().getEnhancedBIN());
        }
        final AuthorizationFlowStepper authorizationFlow = vtpDependencyBuilder.authorizationFlow();

        flowData.setVtpStatus(VtpStatus.RunningAuthorization);
        authorizationFlow.initializeFlow(flowData);

        // The flow runs on the executor, so listener callbacks from here on arrive on an executor
        // thread. The early rejections above instead call the listener on the caller's thread,
        // before this method returns. currentFlow holds this outer polling task, not the flow
        // steps. Cancelling it with interruption is what reaches the InterruptedException branch
        // below.
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {
                Future flowResult = authorizationFlow.runFlowSteps();
                FlowStatusResponse flowStatusResponse = null;
                AuthorizationRequestException authorizationRequestException = null;
                boolean needsPolling = true;

                // Polls the flow result once a second until it is available. Only a timeout
                // repeats the loop. A result, an interrupt or any other exception ends it after
                // that pass, so at most one of flowStatusResponse and the exception is set.
                while (needsPolling) {
                    needsPolling = false;
                    try {
                        flowStatusResponse = (FlowStatusResponse) flowResult.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException interruptedException) {
                        flowData.setVtpStatus(VtpStatus.TransactionCancelled);
                        flowResult.cancel(true);

                        authorizationRequestException = new AuthorizationRequestException("The execution of the authorization request was interrupted because it was cancelled.", interruptedException);
                        logger.error("VTP Authorization: The authorization flow was interrupted. This is most likely because it was cancelled.");
                        displayCancelMessage();
                    } catch (TimeoutException timeoutException) {
                        needsPolling = true;
                    } catch (Exception ex) {
                        authorizationRequestException = new AuthorizationRequestException("An exception occurred during the authorization flow.", ex);
                        logger.error("VTP Authorization: " + ex.getLocalizedMessage());
                    }
                }

                // Cached pre-read data is cleared after every outcome, success or failure, so one
                // card read feeds at most one transaction.
                if (CachedPreReadData.getInstance().isDataSet()) {
                    cleanUpPreReadData();
                }

                // The order of these branches sets precedence. A polling exception wins over any
                // status, Finished is success, any other status is a flow error, and a null result
                // is reported as its own error.
                if (authorizationRequestException != null) {
                    listener.onAuthorizationRequestError(authorizationRequestException);
                } else if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug("VTP Authorization: " + flowStatusResponse.getStatus().toString());
                    listener.onAuthorizationRequestCompleted(flowData.getAuthorizationResponse());
                } else if (flowStatusResponse != null) {
                    logger.error("VTP Authorization: " + flowStatusResponse.getStatus() + " - " + flowStatusResponse.getErrorText());
                    // The error carries the built processor request and the card details only when
                    // both exist. Otherwise the plain error overload is used.
                    if (flowData.getCardData() != null && flowData.getA4pAuthorizationRequest() != null) {
                        FinancialCardFactory financialCardFactory = new FinancialCardFactory();
                        FinancialCardData financialCard = financialCardFactory.Create(flowData.getCardData());
                        listener.onAuthorizationRequestError(new AuthorizationRequestException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()), flowData.getA4pAuthorizationRequest(), financialCard);
                    } else {
                        listener.onAuthorizationRequestError(new AuthorizationRequestException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()));
                    }
                } else {
                    logger.error("VTP Authorization: The response from the sale flow was null.");
                    listener.onAuthorizationRequestError(new AuthorizationRequestException("A null response was received from the authorization flow."));
                }

                // Cleanup and clearing the device interaction listener run after the listener has
                // been told the outcome.
                cleanupProcessedRequest(true);
                VtpModule.setDeviceInteractionListener(null);
            }
        });
    }

    /**
     * Processes the supplied Authorization Request.
     *
     * @param request  - The Authorization request for the request
     */
    public void processAuthorizationRequest(final AuthorizationRequest request,
                                            final AuthorizationRequestListener listener) throws VTPRequestInProcessException, NotInitializedException {
        // Runs without a device interaction listener; the module-level one is still cleared when
        // the flow ends.
        processAuthorizationRequest(request, listener, null);
    }

    public void processAuthorizationWithTokenRequest(final AuthorizationWithTokenRequest request,
                                                     final AuthorizationWithTokenRequestListener listener) throws VTPRequestInProcessException, NotInitializedException, AuthorizationWithTokenRequestException {
        logTransactionInfo(request, listener, "AuthorizationWithToken");
        checkIfOperationSupportedForProcessor();

        // Token fields are checked and thrown synchronously before the initialisation and
        // in-progress check. A malformed request therefore fails with
        // AuthorizationWithTokenRequestException even while another request is running.
        if (request.getTokenId() == null || request.getTokenId().isEmpty()) {
            throw new AuthorizationWithTokenRequestException("Token id is null or empty.");
        }
        if (request.getTokenProvider() == null || request.getTokenProvider() == TokenProvider.Null) {
            throw new AuthorizationWithTokenRequestException("Token Provider is null.");
        }
        if (request.getCardLogo() == null || request.getCardLogo().isEmpty()) {
            throw new AuthorizationWithTokenRequestException("Card logo is null or empty.");
        }

        validateIsSDKInitializedAndAnotherRequestNotInProgress();

        final AuthorizationWithTokenFlowData flowData = new AuthorizationWithTokenFlowData(request, getConfiguration());

        final AuthorizationWithTokenFlowStepper authorizationWithTokenFlow = vtpDependencyBuilder.authorizationWithTokenFlow();
        flowData.setVtpStatus(VtpStatus.RunningAuthorizationWithToken);
        authorizationWithTokenFlow.initializeFlow(flowData);

        // This flow never sets a device interaction listener, so the worker has none to clear and
        // passes false to cleanup.
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {
                Future flowResult = authorizationWithTokenFlow.runFlowSteps();
                FlowStatusResponse flowStatusResponse = null;
                AuthorizationWithTokenRequestException authorizationWithTokenRequestException = null;
                boolean needsPolling = true;

                while (needsPolling) {
                    needsPolling = false;
                    try {
                        flowStatusResponse = (FlowStatusResponse) flowResult.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException interruptedException) {
                        flowResult.cancel(true);
                        authorizationWithTokenRequestException = new AuthorizationWithTokenRequestException("The execution of the authorization with token request was interrupted because it was cancelled.", interruptedException);
                        logger.error("VTP Authorization With Token: The authorization with token flow was interrupted. This is most likely because it was cancelled.");
                        displayCancelMessage();
                    } catch (TimeoutException timeoutException) {
                        needsPolling = true;
                    } catch (Exception ex) {
                        authorizationWithTokenRequestException = new AuthorizationWithTokenRequestException("An exception occurred during the authorization with token flow.", ex);
                        logger.error("VTP Authorization With Token: " + ex.getLocalizedMessage());
                    }
                }

                if (authorizationWithTokenRequestException != null) {
                    listener.onAuthorizationWithTokenRequestError(authorizationWithTokenRequestException);
                } else if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug("VTP Authorization With Token: " + flowStatusResponse.getStatus().toString());
                    listener.onAuthorizationWithTokenRequestCompleted(flowData.getAuthorizationWithTokenResponse());
                } else if (flowStatusResponse != null) {
                    logger.info("VTP Authorization With Token:" + flowStatusResponse.getStatus() + " - " + flowStatusResponse.getErrorText());
                    listener.onAuthorizationWithTokenRequestError(new AuthorizationWithTokenRequestException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()));
                } else {
                    logger.error("VTP Authorization With Token: The response from the authorization with token flow was null.");
                    listener.onAuthorizationWithTokenRequestError(new AuthorizationWithTokenRequestException("A null response was received from the authorization with token flow."));
                }

                cleanupProcessedRequest(false);
            }
        });
    }

    public void processCreditCardAdjustmentRequest(final CreditCardAdjustmentRequest request,
                                                   final CreditCardAdjustmentRequestListener listener) throws VTPRequestInProcessException, NotInitializedException, CreditCardAdjustmentRequestException {
        logTransactionInfo(request, listener, "CreditCardAdjustment");
        checkIfOperationSupportedForProcessor();

        // The transaction id is checked before the initialisation and in-progress check, so a
        // missing id fails synchronously with CreditCardAdjustmentRequestException even while
        // another request is running.
        if (request.getTransactionId() == null || request.getTransactionId().isEmpty()) {
            throw new CreditCardAdjustmentRequestException("Transaction id is null or empty.");
        }

        validateIsSDKInitializedAndAnotherRequestNotInProgress();

        final CreditCardAdjustmentFlowData flowData = new CreditCardAdjustmentFlowData(request, getConfiguration());

        final CreditCardAdjustmentFlowStepper creditCardAdjustmentFlow = vtpDependencyBuilder.creditCardAdjustmentFlow();
        flowData.setVtpStatus(VtpStatus.RunningCreditCardAdjustment);
        creditCardAdjustmentFlow.initializeFlow(flowData);

        // Like the token flow, this sets no device interaction listener and cleans up with false.
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {
                Future flowResult = creditCardAdjustmentFlow.runFlowSteps();
                FlowStatusResponse flowStatusResponse = null;
                CreditCardAdjustmentRequestException creditCardAdjustmentRequestException = null;
                boolean needsPolling = true;

                while (needsPolling) {
                    needsPolling = false;
                    try {
                        flowStatusResponse = (FlowStatusResponse) flowResult.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException interruptedException) {
                        flowResult.cancel(true);
                        creditCardAdjustmentRequestException = new CreditCardAdjustmentRequestException("The execution of the credit card adjustment request was interrupted because it was cancelled.", interruptedException);
                        logger.error("VTP Credit card adjustment:The credit card adjustment flow was interrupted. This is most likely because it was cancelled.");
                        displayCancelMessage();
                    } catch (TimeoutException timeoutException) {
                        needsPolling = true;
                    } catch (Exception ex) {
                        creditCardAdjustmentRequestException = new CreditCardAdjustmentRequestException("An exception occurred during the credit card adjustment flow.", ex);
                        logger.error("VTP Credit card adjustment:" + ex.getLocalizedMessage());
                    }
                }

                if (creditCardAdjustmentRequestException != null) {
                    listener.onCreditCardAdjustmentRequestError(creditCardAdjustmentRequestException);
                } else if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug("VTP Credit card adjustment: " + flowStatusResponse.getStatus().toString());
                    listener.onCreditCardAdjustmentRequestCompleted(flowData.getCreditCardAdjustmentResponse());
                } else if (flowStatusResponse != null) {
                    logger.error("VTP Credit card adjustment:" + flowStatusResponse.getStatus() + " - " + flowStatusResponse.getErrorText());
                    listener.onCreditCardAdjustmentRequestError(new CreditCardAdjustmentRequestException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()));
                } else {
                    logger.error("VTP Credit card adjustment:The response from the credit card adjustment flow was null.");
                    listener.onCreditCardAdjustmentRequestError(new CreditCardAdjustmentRequestException("A null response was received from the credit card adjustment flow."));
                }

                cleanupProcessedRequest(false);
            }
        });
    }

    /**
     * Processes the supplied Refund Request.
     *
     * @param request           - The Refund request for the request
     * @param userInteraction - Callback for interaction with the device
     */
    public void processRefundRequest(final RefundRequest request, final RefundRequestListener listener, final DeviceInteractionListener userInteraction) throws VTPRequestInProcessException, NotInitializedException {
        logTransactionInfo(request, listener, "Refund");
        validateRequestCanBeProcessed();

        // Keyed-only requests are rejected before flow data is built or the device interaction
        // listener is set.
        if (request.getKeyedOnly() && !getConfiguration().getDeviceConfiguration().isKeyedEntryAllowed()) {
            Exception exception = new DeviceConfigurationException("triPOS is not currently configured to support keyed transactions.", null);
            listener.onRefundRequestError(exception);
            cleanupProcessedRequest(true);
            return;
        }

        final RefundFlowData flowData = new RefundFlowData(request, getConfiguration());

        VtpModule.setDeviceInteractionListener(userInteraction);

        if (CachedPreReadData.getInstance().isDataSet()) {
            logger.debug(String.format("PreRead available with Transaction Type : %s \t Card Data Type : %s",CachedPreReadData.getInstance().getTransactionType().toString(), CachedPreReadData.getInstance().getCardData().getClass().toString()));
            if (CachedPreReadData.getInstance().getTransactionType() != TransactionType.Refund) {
                String errorMessage = String.format("Specified pre-read transaction type was %s, and is not compatible with Refund transactions",CachedPreReadData.getInstance().getTransactionType().toString());
                logger.debug(errorMessage);
                cleanUpPreReadData();
                Exception exception = new Exception(errorMessage);
                listener.onRefundRequestError(exception);
                return;
            }
            flowData.setCardData(CachedPreReadData.getInstance().getCardData());
            flowData.setEmvFallback(CachedPreReadData.getInstance().isEmvFallback());
            flowData.setPaymentType(CachedPreReadData.getInstance().getPaymentType());
            flowData.setPreReadData(true);
        }

        // Any exception from configuration validation is passed to the listener as it is and ends
        // the request before a flow is built.
        try {
            getConfiguration().getTransactionConfiguration().validateConfiguration();
        } catch (Exception exception) {
            listener.onRefundRequestError(exception);
            cleanupProcessedRequest(true);
            return;
        }

        final RefundFlowStepper refundFlow = vtpDependencyBuilder.refundFlow();

        // Food stamp amount is checked only when EBT food stamps are allowed and an amount is
        // given. compareTo returning 1 means strictly greater. With a transaction amount of 20.00,
        // a food stamp amount of 20.00 passes and 20.01 is rejected.
        if (flowData.isEbtFoodStampsAllowed() && (request.getFoodStampAmount() !=null && request.getFoodStampAmount().compareTo(request.getTransactionAmount()) == 1)) //if food stamp amount is greater than transaction amount
        {
            Exception exception = new SaleRequestException("Invalid food stamp amount. Food stamp amount cannot be greater than the transaction amount");
            listener.onRefundRequestError(exception);
            cleanupProcessedRequest(true);
            return;
        }

        flowData.setVtpStatus(VtpStatus.RunningRefund);
        refundFlow.initializeFlow(flowData);

        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {
                Future flowResult = refundFlow.runFlowSteps();
                FlowStatusResponse flowStatusResponse = null;
                RefundRequestException refundRequestException = null;
                boolean needsPolling = true;

                while (needsPolling) {
                    needsPolling = false;
                    try {
                        flowStatusResponse = (FlowStatusResponse) flowResult.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException interruptedException) {
                        flowData.setVtpStatus(VtpStatus.TransactionCancelled);
                        flowResult.cancel(true);

                        refundRequestException = new RefundRequestException("The execution of the refund request was interrupted because it was cancelled.", interruptedException);
                        logger.error("VTP Refund:The refund flow was interrupted. This is most likely because it was cancelled.");
                        displayCancelMessage();
                    } catch (TimeoutException timeoutException) {
                        needsPolling = true;
                    } catch (Exception ex) {
                        refundRequestException = new RefundRequestException("An exception occurred during the refund flow.", ex);
                        logger.error("VTP Refund:" + ex.getLocalizedMessage());
                    }
                }

                if (CachedPreReadData.getInstance().isDataSet()) {
                    cleanUpPreReadData();
                }

                if (refundRequestException != null) {
                    listener.onRefundRequestError(refundRequestException);
                } else if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug("VTP Refund: " + flowStatusResponse.getStatus().toString());
                    listener.onRefundRequestCompleted(flowData.getRefundResponse());
                } else if (flowStatusResponse != null) {
                    logger.error("VTP Refund:" + flowStatusResponse.getStatus() + " - " + flowStatusResponse.getErrorText());
                    // Card details are attached whenever card data exists. The processor request
                    // is passed alongside without its own null check, unlike the authorization
                    // path, which requires both.
                    if (flowData.getCardData() != null) {
                        FinancialCardFactory financialCardFactory = new FinancialCardFactory();
                        FinancialCardData financialCard = financialCardFactory.Create(flowData.getCardData());
                        listener.onRefundRequestError(new RefundRequestException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()), flowData.getA4pAuthorizationRequest(), financialCard);
                    } else {
                        listener.onRefundRequestError(new RefundRequestException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()));
                    }
                } else {
                    logger.error("VTP Refund:The response from the refund flow was null.");
                    listener.onRefundRequestError(new RefundRequestException("A null response was received from the refund flow."));
                }

                cleanupProcessedRequest(true);
                VtpModule.setDeviceInteractionListener(null);
            }
        });
    }

    /**
     * Processes the supplied Refund Request.
     *
     * @param request  - The Refund request for the request
     */
    public void processRefundRequest(RefundRequest request, RefundRequestListener listener) throws VTPRequestInProcessException, NotInitializedException {
        // Runs without a device interaction listener; the module-level one is still cleared when
        // the flow ends.
        processRefundRequest(request, listener, null);
    }

    //endregion

    //region " Public Functions "

    /**
     * Initiate the processing of a Void Request.
     *
     * @param voidRequest the void request that will be processed
     * @param listener    the listener to receive notices and interactions
     *                    regarding the processing of a void request
     * @throws VTPRequestInProcessException An exception during execution that indicates another request has not completed. Only a single request may be run at a time.
     * @throws NotInitializedException      Notifies the developer that the VTP has not been initialized. If you get this error, call Initialize.
     * @throws VoidRequestException         An exception occurred during the setup of the void flow.
     */
    public void processVoidRequest(VoidRequest voidRequest, final VoidRequestListener listener)
            throws VTPRequestInProcessException, NotInitializedException, VoidRequestException {
        logTransactionInfo(voidRequest, listener,"Void");
        // The argument check runs before the initialization and busy checks. A null or empty
        // transaction id is therefore reported as VoidRequestException even when the SDK is not
        // ready or another request is running.
        if (voidRequest.getTransactionID() == null || voidRequest.getTransactionID().isEmpty())
            throw new VoidRequestException("Transaction id is null or empty.");

        // This runs before any flow data is built or currentFlow is reassigned. If it throws, the
        // future of the request already in progress is kept.
        validateIsSDKInitializedAndAnotherRequestNotInProgress();

        final VoidFlowData voidFlowData = new VoidFlowData(voidRequest, getConfiguration());
        final VoidFlowStepper voidFlowStepper = vtpDependencyBuilder.voidFlow();
        // The status is set on the flow data before the stepper is initialized with it, so the
        // stepper receives data already marked as a running void.
        voidFlowData.setVtpStatus(VtpStatus.RunningVoid);
        voidFlowStepper.initializeFlow(voidFlowData);
        // currentFlow holds the future of this wrapper task, not of the flow steps. The wrapper
        // owns flowFuture and is the only place that cancels it, so a caller cancelling
        // currentFlow with interruption reaches the steps through the InterruptedException branch
        // below.
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {
                FlowStatusResponse voidResponse = null;

                // The flow steps run under their own future. This task only waits on it and turns
                // the result into exactly one listener callback.
                Future flowFuture = voidFlowStepper.runFlowSteps();

                boolean waitForResponse = true;
                VoidRequestException voidRequestException = null;

                while (waitForResponse) {
                    try {
                        // The wait runs in one-second slices with no overall deadline. A
                        // TimeoutException only repeats the wait, so the loop ends only on a
                        // result, on an interruption of this thread, or on any other failure from
                        // get.
                        voidResponse = (FlowStatusResponse) flowFuture.get(1L, TimeUnit.SECONDS);
                        waitForResponse = false;
                    } catch (InterruptedException interruptedException) {
                        // Interrupting this wrapper thread does not stop the flow steps, which run
                        // under their own future. Cancelling that future with interruption passes
                        // the cancellation on to them before the error is reported.
                        flowFuture.cancel(true);
                        logger.error("VTP Void:The void flow was interrupted. This is most likely because it was cancelled.");
                        voidRequestException = new VoidRequestException("The execution of the void request was interrupted because it was cancelled.", interruptedException);
                        displayCancelMessage();
                        waitForResponse = false;
                    } catch (TimeoutException timeoutException) {
                        waitForResponse = true;
                    } catch (Exception e) {
                        logger.error("VTP Void:" + e.getLocalizedMessage());
                        voidRequestException = new VoidRequestException("An exception occurred during the void flow.", e);
                        waitForResponse = false;
                    }
                }

                // Outcomes are checked in this order: a caught exception, then a Finished status,
                // then any other status (reported with the flow's own error text and cause), then
                // a null result. Exactly one listener callback is made per request.
                if (voidRequestException != null) {
                    listener.onVoidRequestError(voidRequestException);
                } else if ((voidResponse != null) && (voidResponse.getStatus() == FlowStatus.Finished)) {
                    logger.debug("VTP Void: " + voidResponse.getStatus().toString());
                    // The flow status only says how the flow ended. The void response given to the
                    // listener is read from the flow data that the steps filled in, so the data
                    // object must be the same one passed to initializeFlow.
                    listener.onVoidRequestCompleted(voidFlowData.getVoidResponse());
                    currentFlow = null;
                } else if (voidResponse != null) {
                    logger.error("VTP Void:" + voidResponse.getStatus() + " - " + voidResponse.getErrorText());
                    listener.onVoidRequestError(new VoidRequestException(voidResponse.getErrorText(), voidResponse.getException()));
                } else {
                    logger.error("VTP Void:The response from the void flow was null.");
                    listener.onVoidRequestError(new VoidRequestException("A null response was received from the void flow."));
                }
                // This runs after the listener callback on every outcome, including errors and
                // interruption. The void paths pass false while the gift card paths pass true.
                cleanupProcessedRequest(false);
            }
        });
    }

    /**
     * Initiate the processing of a Void Request.
     *
     * @param preAuthvoidRequest the preauth void request that will be processed
     * @param listener           the listener to receive notices and interactions
     *                           regarding the processing of a void request
     * @throws VTPRequestInProcessException An exception during execution that indicates another request has not completed. Only a single request may be run at a time.
     * @throws NotInitializedException      Notifies the developer that the VTP has not been initialized. If you get this error, call Initialize.
     * @throws VoidRequestException         An exception occurred during the setup of the void flow.
     */

    public void processPreAuthorizationVoidRequest(PreAuthorizationVoidRequest preAuthvoidRequest, final VoidRequestListener listener)
            throws VTPRequestInProcessException, NotInitializedException, VoidRequestException {

        // Only WorldpayUK uses the dedicated pre-authorization void flow, and only that flow also
        // requires a masked account.
        if(this.configuration.hostConfiguration.getPaymentProcessor() == PaymentProcessor.WorldpayUK)
        {
            logTransactionInfo(preAuthvoidRequest, listener, "PreAuthVoid");

            // Same ordering as the plain void: argument checks first, then the initialization and
            // busy check.
            if (preAuthvoidRequest.getTransactionID() == null || preAuthvoidRequest.getTransactionID().isEmpty())
                throw new VoidRequestException("Transaction id is null or empty.");
            if (preAuthvoidRequest.getMaskedAccount() == null || preAuthvoidRequest.getMaskedAccount().isEmpty())
                throw new VoidRequestException("Masked Account is null or empty.");

            // This is reached only after both identifiers are present. If it throws, currentFlow
            // still refers to the running request.
            validateIsSDKInitializedAndAnotherRequestNotInProgress();

            // This reuses VoidFlowData from the plain void flow. Only the stepper differs, and the
            // status set below is the same RunningVoid value.
            final VoidFlowData preAuthvoidFlowData = new VoidFlowData(preAuthvoidRequest, getConfiguration());
            final PreAuthorizationVoidFlowStepper preAuthorizationVoidFlowStepper = vtpDependencyBuilder.preAuthVoidFlow();
            preAuthvoidFlowData.setVtpStatus(VtpStatus.RunningVoid);
            preAuthorizationVoidFlowStepper.initializeFlow(preAuthvoidFlowData);
            currentFlow = executor.submit(new Runnable() {
                @Override
                public void run() {
                    FlowStatusResponse voidResponse = null;

                    Future flowFuture = preAuthorizationVoidFlowStepper.runFlowSteps();

                    boolean waitForResponse = true;
                    VoidRequestException voidRequestException = null;

                    while (waitForResponse) {
                        try {
                            // Same one-second polling as the plain void flow. Only a result, an
                            // interruption or another exception ends the loop.
                            voidResponse = (FlowStatusResponse) flowFuture.get(1L, TimeUnit.SECONDS);
                            waitForResponse = false;
                        } catch (InterruptedException interruptedException) {
                            // This cancels the pre-authorization flow steps when the wrapper
                            // thread is interrupted.
                            flowFuture.cancel(true);
                            logger.error("VTP Void:The void flow was interrupted. This is most likely because it was cancelled.");
                            voidRequestException = new VoidRequestException("The execution of the void request was interrupted because it was cancelled.", interruptedException);
                            displayCancelMessage();
                            waitForResponse = false;
                        } catch (TimeoutException timeoutException) {
                            waitForResponse = true;
                        } catch (Exception e) {
                            logger.error("VTP Void:" + e.getLocalizedMessage());
                            voidRequestException = new VoidRequestException("An exception occurred during the void flow.", e);
                            waitForResponse = false;
                        }
                    }

                    if (voidRequestException != null) {
                        listener.onVoidRequestError(voidRequestException);
                    } else if ((voidResponse != null) && (voidResponse.getStatus() == FlowStatus.Finished)) {
                        logger.debug("VTP Void: " + voidResponse.getStatus().toString());
                        // The response comes from the shared flow data, not from the
                        // FlowStatusResponse.
                        listener.onVoidRequestCompleted(preAuthvoidFlowData.getVoidResponse());
                        currentFlow = null;
                    } else if (voidResponse != null) {
                        logger.error("VTP Void:" + voidResponse.getStatus() + " - " + voidResponse.getErrorText());
                        listener.onVoidRequestError(new VoidRequestException(voidResponse.getErrorText(), voidResponse.getException()));
                    } else {
                        logger.error("VTP Void:The response from the void flow was null.");
                        listener.onVoidRequestError(new VoidRequestException("A null response was received from the void flow."));
                    }
                    cleanupProcessedRequest(false);
                }
            });
        }
        else
        {
            // Processors other than WorldpayUK run the plain void flow. This compiles only because
            // PreAuthorizationVoidRequest is assignable to VoidRequest. On that path the masked
            // account is not checked and the request is logged under the "Void" label.
            processVoidRequest(preAuthvoidRequest, listener);
        }
    }
    
    /**
     * Initiate the processing of a Gift Card Activate Request.
     *
     * @param giftCardActivateRequest  the gift card activate request that will be processed
     * @param giftCardActivateListener the listener to receive notices and interactions
     *                                 regarding the processing of a gift card activate request
     * @throws VTPRequestInProcessException An exception during execution that indicates another request has not completed. Only a single request may be run at a time.
     * @throws NotInitializedException      Notifies the developer that the VTP has not been initialized. If you get this error, call Initialize.
     */
    public void processGiftCardActivateRequest(GiftCardActivateRequest giftCardActivateRequest, final GiftCardActivateRequestListener giftCardActivateListener)
            throws VTPRequestInProcessException, NotInitializedException {
        logTransactionInfo(giftCardActivateRequest, giftCardActivateListener,"GC Activate");
        // This delegates with no device interaction listener, which is then registered on
        // VtpModule as null.
        processGiftCardActivateRequest(giftCardActivateRequest, giftCardActivateListener, null);
    }

    /**
     * Initiate the processing of a Gift Card Activate Request.
     *
     * @param giftCardActivateRequest  the gift card activate request that will be processed
     * @param giftCardActivateListener the listener to receive notices and interactions
     *                                 regarding the processing of a gift card activate request
     * @param deviceInteractionListener the listener to receive notices and interactions
     *                                 regarding the processing of a gift card activate request
     * @throws VTPRequestInProcessException An exception during execution that indicates another request has not completed. Only a single request may be run at a time.
     * @throws NotInitializedException      Notifies the developer that the VTP has not been initialized. If you get this error, call Initialize.
     */
    public void processGiftCardActivateRequest(GiftCardActivateRequest giftCardActivateRequest, final GiftCardActivateRequestListener giftCardActivateListener, DeviceInteractionListener deviceInteractionListener)
            throws VTPRequestInProcessException, NotInitializedException {
        logTransactionInfo(giftCardActivateRequest, giftCardActivateListener,"GiftCardActivation");
        // Both checks run before the keyed-entry test and before the device interaction listener
        // is registered. If either throws, neither the listener on VtpModule nor currentFlow has
        // changed.
        checkIfOperationSupportedForProcessor();
        validateRequestCanBeProcessed();
        
        // A keyed-only request on a device that does not allow keyed entry is rejected through the
        // listener on the caller's thread, not by an exception. No flow is submitted, so
        // currentFlow keeps its previous value.
        if(giftCardActivateRequest.getKeyedOnly() && !getConfiguration().getDeviceConfiguration().isKeyedEntryAllowed())
        {
            DeviceConfigurationException deviceConfigurationException = new DeviceConfigurationException("triPOS is not currently configured to support keyed transactions.", null);
            giftCardActivateListener.onGiftCardActivateRequestError(deviceConfigurationException);
            // Cleanup also runs on this early rejection, with the same argument as the submitted
            // gift card flows.
            cleanupProcessedRequest(true);
        }
        else
        {
            // The listener is stored on VtpModule rather than on the flow, so it applies to
            // whatever flow runs next. The shorter overloads register null here, and it is set
            // only after the keyed-entry check passes.
            VtpModule.setDeviceInteractionListener(deviceInteractionListener);
            
            final GiftCardActivateFlowStepper giftCardActivateFlowStepper = vtpDependencyBuilder.giftCardActivateFlow();
            final GiftCardActivateFlowData giftCardActivateFlowData = new GiftCardActivateFlowData(giftCardActivateRequest, getConfiguration());
            giftCardActivateFlowData.setVtpStatus(VtpStatus.RunningGiftCardActivate);
            giftCardActivateFlowStepper.initializeFlow(giftCardActivateFlowData);
            currentFlow = executor.submit(new Runnable() {
                @Override
                public void run() {
                    FlowStatusResponse giftCardActivateResponse = null;

                    Future flowFuture = giftCardActivateFlowStepper.runFlowSteps();

                    boolean waitForResponse = true;
                    GiftCardActivateRequestException giftCardActivateRequestException = null;

                    while (waitForResponse) {
                        try {
                            // Same one-second polling as the void flows. A TimeoutException never
                            // ends the wait.
                            giftCardActivateResponse = (FlowStatusResponse) flowFuture.get(1L, TimeUnit.SECONDS);
                            waitForResponse = false;
                        } catch (InterruptedException interruptedException) {
                            // This passes the interruption of the wrapper thread on to the gift
                            // card activate flow steps.
                            flowFuture.cancel(true);
                            logger.error("VTP Gift Card Activate:The gift card activate flow was interrupted. This is most likely because it was cancelled.");
                            giftCardActivateRequestException = new GiftCardActivateRequestException("The execution of the gift card activate request was interrupted because it was cancelled.", interruptedException);
                            displayCancelMessage();
                            waitForResponse = false;
                        } catch (TimeoutException timeoutException) {
                            waitForResponse = true;
                        } catch (Exception e) {
                            logger.error("VTP Gift Card Activate:" + e.getLocalizedMessage());
                            giftCardActivateRequestException = new GiftCardActivateRequestException("An exception occurred during the gift card activate flow.", e);
                            waitForResponse = false;
                        }
                    }

                    if (giftCardActivateRequestException != null) {
                        giftCardActivateListener.onGiftCardActivateRequestError(giftCardActivateRequestException);
                    } else if ((giftCardActivateResponse != null) && (giftCardActivateResponse.getStatus() == FlowStatus.Finished)) {
                        logger.debug("VTP Gift Card Activate: " + giftCardActivateResponse.getStatus().toString());
                        // The activate response is read from the flow data that the steps filled
                        // in.
                        giftCardActivateListener.onGiftCardActivateRequestCompleted((giftCardActivateFlowData.getGiftCardActivateResponse()));
                    } else if (giftCardActivateResponse != null) {
                        logger.error("VTP Gift Card Activate:" + giftCardActivateResponse.getStatus() + " - " + giftCardActivateResponse.getErrorText());
                        giftCardActivateListener.onGiftCardActivateRequestError(new GiftCardActivateRequestException(giftCardActivateResponse.getErrorText(), giftCardActivateResponse.getException()));
                    } else {
                        logger.error("VTP Gift Card Activate:The response from the gift card activate flow was null.");
                        giftCardActivateListener.onGiftCardActivateRequestError(new GiftCardActivateRequestException("A null response was received from the gift card activate flow."));
                    }
                    // This runs after the listener callback on every outcome of the submitted
                    // flow.
                    cleanupProcessedRequest(true);
                }
            });
        }
    }

    /**
     * Initiate the processing of a Gift Card Balance Transfer Request.
     *
     * @param giftCardBalanceTransferRequest  the gift card balance transfer request that will be processed
     * @param giftCardBalanceTransferListener the listener to receive notices and interactions
     *                                        regarding the processing of a gift card balance transfer request
     * @throws VTPRequestInProcessException An exception during execution that indicates another request has not completed. Only a single request may be run at a time.
     * @throws NotInitializedException      Notifies the developer that the VTP has not been initialized. If you get this error, call Initialize.
     */
    public void processGiftCardBalanceTransferRequest(GiftCardBalanceTransferRequest giftCardBalanceTransferRequest, final GiftCardBalanceTransferRequestListener giftCardBalanceTransferListener)
            throws VTPRequestInProcessException, NotInitializedException {
        // This delegates with no device interaction listener, which is then registered on
        // VtpModule as null.
        processGiftCardBalanceTransferRequest(giftCardBalanceTransferRequest, giftCardBalanceTransferListener, null);
    }

    /**
     * Initiate the processing of a Gift Card Balance Transfer Request.
     *
     * @param giftCardBalanceTransferRequest  the gift card balance transfer request that will be processed
     * @param giftCardBalanceTransferListener the listener to receive notices and interactions
     *                                        regarding the processing of a gift card balance transfer request
     * @param deviceInteractionListener the listener to receive notices and interactions
     *                                 regarding the processing of a gift card balance transfer request
     * @throws VTPRequestInProcessException An exception during execution that indicates another request has not completed. Only a single request may be run at a time.
     * @throws NotInitializedException      Notifies the developer that the VTP has not been initialized. If you get this error, call Initialize.
     */
    public void processGiftCardBalanceTransferRequest(GiftCardBalanceTransferRequest giftCardBalanceTransferRequest, final GiftCardBalanceTransferRequestListener giftCardBalanceTransferListener, DeviceInteractionListener deviceInteractionListener)
            throws VTPRequestInProcessException, NotInitializedException {
        logTransactionInfo(giftCardBalanceTransferRequest, giftCardBalanceTransferListener,"GC Balance Transfer");
        checkIfOperationSupportedForProcessor();
        validateRequestCanBeProcessed();
        
        if(giftCardBalanceTransferRequest.getKeyedOnly() && !getConfiguration().getDeviceConfiguration().isKeyedEntryAllowed())
        {
            DeviceConfigurationException deviceConfigurationException = new DeviceConfigurationException("triPOS is not currently configured to support keyed transactions.", null);
            giftCardBalanceTransferListener.onGiftCardBalanceTransferRequestError(deviceConfigurationException);
            // Cleanup also runs on this early rejection, matching the cleanup at the end of the
            // submitted flow.
            cleanupProcessedRequest(true);
        }
        else
        {
            VtpModule.setDeviceInteractionListener(deviceInteractionListener);
            
            // StringUtils.isBlank treats null, empty and whitespace-only card numbers the same
            // way. By this point the device interaction listener has already been registered. The
            // method returns from here without submitting a flow.
            if (StringUtils.isBlank(giftCardBalanceTransferRequest.getSourceCardNumber1())) {
                giftCardBalanceTransferListener.onGiftCardBalanceTransferRequestError(new GiftCardBalanceTransferRequestException("Gift card balance transfer flow, Source card number 1 is required"));
                return;
            }

            final GiftCardBalanceTransferFlowStepper giftCardBalanceTransferFlowStepper = vtpDependencyBuilder.giftCardBalanceTransferFlow();
            final GiftCardBalanceTransferFlowData giftCardBalanceTransferFlowData = new GiftCardBalanceTransferFlowData(giftCardBalanceTransferRequest, getConfiguration());
            giftCardBalanceTransferFlowData.setVtpStatus(VtpStatus.RunningGiftCardBalanceTransferRequest);
            giftCardBalanceTransferFlowStepper.initializeFlow(giftCardBalanceTransferFlowData);
            currentFlow = executor.submit(new Runnable() {
                @Override
                public void run() {
                    FlowStatusResponse giftCardBalanceTransferResponse = null;

                    Future flowFuture = giftCardBalanceTransferFlowStepper.runFlowSteps();

                    boolean waitForResponse = true;
                    GiftCardBalanceTransferRequestException giftCardBalanceTransferRequestException = null;

                    while (waitForResponse) {
                        try {
                            // Same one-second polling as the other flows. Only a result, an
                            // interruption or another exception ends the loop.
                            giftCardBalanceTransferResponse = (FlowStatusResponse) flowFuture.get(1L, TimeUnit.SECONDS);
                            waitForResponse = false;
                        } catch (InterruptedException interruptedException) {
                            // This passes the interruption of the wrapper thread on to the balance
                            // transfer flow steps.
                            flowFuture.cancel(true);
                            logger.error("GC Balance Transfer:The gift card balance transfer flow was interrupted. This is most likely because it was cancelled.");
                            giftCardBalanceTransferRequestException = new GiftCardBalanceTransferRequestException("The execution of the gift card balance transfer request was interrupted because it was cancelled.", interruptedException);
                            displayCancelMessage();
                            waitForResponse = false;
                        } catch (TimeoutException timeoutException) {
                            waitForResponse = true;
                        } catch (Exception e) {
                            logger.error("GC Balance Transfer:" + e.getLocalizedMessage());
                            giftCardBalanceTransferRequestException = new GiftCardBalanceTransferRequestException("An exception occurred during the gift card balance transfer flow.", e);
                            waitForResponse = false;
                        }
                    }

                    if (giftCardBalanceTransferRequestException != null) {
                        giftCardBalanceTransferListener.onGiftCardBalanceTransferRequestError(giftCardBalanceTransferRequestException);
                    } else if ((giftCardBalanceTransferResponse != null) && (giftCardBalanceTransferResponse.getStatus() == FlowStatus.Finished)) {
                        logger.debug("GC Balance Transfer: " + giftCardBalanceTransferResponse.getStatus().toString());
                        // The transfer response is read from the flow data, not from the
                        // FlowStatusResponse.
                        giftCardBalanceTransferListener.onGiftCardBalanceTransferRequestCompleted((giftCardBalanceTransferFlowData.getGiftCardBalanceTransferResponse()));
                    } else if (giftCardBalanceTransferResponse != null) {
                        logger.error("GC Balance Transfer:" + giftCardBalanceTransferResponse.getStatus() + " - " + giftCardBalanceTransferResponse.getErrorText());
                        giftCardBalanceTransferListener.onGiftCardBalanceTransferRequestError(new GiftCardBalanceTransferRequestException(giftCardBalanceTransferResponse.getErrorText(), giftCardBalanceTransferResponse.getException()));
                    } else {
                        logger.error("Gift Card Bal Inquiry:The response from the gift card balance transfer flow was null.");
                        giftCardBalanceTransferListener.onGiftCardBalanceTransferRequestError(new GiftCardBalanceTransferRequestException("A null response was received from the gift card balance transfer flow."));
                    }
                    // This runs after the listener callback on every outcome of the submitted
                    // flow.
                    cleanupProcessedRequest(true);
                }
            });
        }
    }

    /**
     * Initiate the processing of a Gift Card Close Request.
     *
     * @param giftCardCloseRequest  the gift card close request that will be processed
     * @param giftCardCloseListener the listener to receive notices and interactions
     *                              regarding the processing of a gift card close request
     * @throws VTPRequestInProcessException An exception during execution that indicates another request has not completed. Only a single request may be run at a time.
     * @throws NotInitializedException      Notifies the developer that the VTP has not been initialized. If you get this error, call Initialize.
     */
    public void processGiftCardCloseRequest(GiftCardCloseRequest giftCardCloseRequest, final GiftCardCloseRequestListener giftCardCloseListener)
            throws VTPRequestInProcessException, NotInitializedException {
        // This delegates with no device interaction listener, which is then registered on
        // VtpModule as null.
        processGiftCardCloseRequest(giftCardCloseRequest, giftCardCloseListener, null);
    }

    /**
     * Initiate the processing of a Gift Card Close Request.
     *
     * @param giftCardCloseRequest  the gift card close request that will be processed
     * @param giftCardCloseListener the listener to receive notices and interactions regarding the processing of a gift card close request
     * @param deviceInteractionListener the listener to receive notices and interactions regarding the processing of a gift card close request
     * @throws VTPRequestInProcessException An exception during execution that indicates another request has not completed. Only a single request may be run at a time.
     * @throws NotInitializedException      Notifies the developer that the VTP has not been initialized. If you get this error, call Initialize.
     */
    public void processGiftCardCloseRequest(GiftCardCloseRequest giftCardCloseRequest, final GiftCardCloseRequestListener giftCardCloseListener, DeviceInteractionListener deviceInteractionListener)
            throws VTPRequestInProcessException, NotInitializedException {
        logTransactionInfo(giftCardCloseRequest, giftCardCloseListener,"GC Close");
        checkIfOperationSupportedForProcessor();
        validateRequestCanBeProcessed();

        // Keyed-only requests are rejected through the listener when keyed entry is not allowed,
        // with no flow submitted.
        if(giftCardCloseRequest.getKeyedOnly() && !getConfiguration().getDeviceConfiguration().isKeyedEntryAllowed())
        {
            DeviceConfigurationException deviceConfigurationException = new DeviceConfigurationException("triPOS is not currently configured to support keyed transactions.", null);
            giftCardCloseListener.onGiftCardCloseRequestError(deviceConfigurationException);
            cleanupProcessedRequest(true);
        }
        else
        {
            VtpModule.setDeviceInteractionListener(deviceInteractionListener);

            final GiftCardCloseFlowStepper giftCardCloseFlowStepper = vtpDependencyBuilder.giftCardCloseFlow();
            final GiftCardCloseFlowData giftCardCloseFlowData = new GiftCardCloseFlowData(giftCardCloseRequest, getConfiguration());
            giftCardCloseFlowData.setVtpStatus(VtpStatus.RunningGiftCardClose);
            giftCardCloseFlowStepper.initializeFlow(giftCardCloseFlowData);
            currentFlow = executor.submit(new Runnable() {
                @Override
                public void run() {
                    FlowStatusResponse giftCardCloseResponse = null;

                    Future flowFuture = giftCardCloseFlowStepper.runFlowSteps();

                    boolean waitForResponse = true;
                    GiftCardCloseRequestException giftCardCloseRequestException = null;

                    while (waitForResponse) {
                        try {
                            // Same one-second polling as the other flows. A TimeoutException only
                            // repeats the wait.
                            giftCardCloseResponse = (FlowStatusResponse) flowFuture.get(1L, TimeUnit.SECONDS);
                            waitForResponse = false;
                        } catch (InterruptedException interruptedException) {
                            // This passes the interruption of the wrapper thread on to the gift
                            // card close flow steps.
                            flowFuture.cancel(true);
                            logger.error("Gift Card Close:The gift card close flow was interrupted. This is most likely because it was cancelled.");
                            giftCardCloseRequestException = new GiftCardCloseRequestException("The execution of the gift card close request was interrupted because it was cancelled.", interruptedException);
                            displayCancelMessage();
                            waitForResponse = false;
                        } catch (TimeoutException timeoutException) {
                            waitForResponse = true;
                        } catch (Exception e) {
                            logger.error("Gift Card Close:" + e.getLocalizedMessage());
                            giftCardCloseRequestException = new GiftCardCloseRequestException("An exception occurred during the gift card close flow.", e);
                            waitForResponse = false;
                        }
                    }

                    if (giftCardCloseRequestException != null) {
                        giftCardCloseListener.onGiftCardCloseRequestError(giftCardCloseRequestException);
                    } else if ((giftCardCloseResponse != null) && (giftCardCloseResponse.getStatus() == FlowStatus.Finished)) {
                        logger.debug("Gift Card Close: " + giftCardCloseResponse.getStatus().toString());
                        // The close response is read from the flow data that the steps filled in.
                        giftCardCloseListener.onGiftCardCloseRequestCompleted((giftCardCloseFlowData.getGiftCardCloseResponse()));
                    } else if (giftCardCloseResponse != null) {
                        logger.error("Gift Card Close:" + giftCardCloseResponse.getStatus() + " - " + giftCardCloseResponse.getErrorText());
                        giftCardCloseListener.onGiftCardCloseRequestError(new GiftCardCloseRequestException(giftCardCloseResponse.getErrorText(), giftCardCloseResponse.getException()));
                    } else {
                        logger.error("Gift Card Bal Inquiry:The response from the gift card close flow was null.");
                        giftCardCloseListener.onGiftCardCloseRequestError(new GiftCardCloseRequestException("A null response was received from the gift card close flow."));
                    }
                    // This runs after the listener callback on every outcome of the submitted
                    // flow.
                    cleanupProcessedRequest(true);
                }
            });
        }
    }

    /**
     * Initiate the processing of a Gift Card Balance Inquiry Request.
     *
     * @param giftCardBalanceInquiryRequest  the gift card balance inquiry request that will be processed
     * @param giftCardBalanceInquiryListener the listener to receive notices and interactions
     *                                       regarding the processing of a gift card balance inquiry request
     * @throws VTPRequestInProcessException An exception during execution that indicates another request has not completed. Only a single request may be run at a time.
     * @throws NotInitializedException      Notifies the developer that the VTP has not been initialized. If you get this error, call Initialize.
     */
    public void processGiftCardBalanceInquiryRequest(GiftCardBalanceInquiryRequest giftCardBalanceInquiryRequest, final GiftCardBalanceInquiryRequestListener giftCardBalanceInquiryListener)
            throws VTPRequestInProcessException, NotInitializedException {
        // This delegates with no device interaction listener.
        processGiftCardBalanceInquiryRequest(giftCardBalanceInquiryRequest, giftCardBalanceInquiryListener, null);
    }

    //endregion

    /**
     * Processes a balance inquiry request for a Gift Card Account.
     * @param giftCardBalanceInquiryRequest the request parameters for the gift card balance inquiry.
     * @param giftCardBalanceInquiryRequestListener the listener for events during the gift card balance inquiry operation.
     * @param deviceInteractionListener the listener for device interactions during the gift card balance inquiry operation.
     * @throws VTPRequestInProcessException Another Request is already in process. Only one request can be processed at a time.
     * @throws NotInitializedException The VTP has not been initialized yet.
     */
    public void processGiftCardBalanceInquiryRequest(GiftCardBalanceInquiryRequest giftCardBalanceInquiryRequest, final GiftCardBalanceInquiryRequestListener giftCardBalanceInquiryRequestListener, DeviceInteractionListener deviceInteractionListener) throws VTPRequestInProcessException, NotInitializedException {

        // This is logged before any check, so a request rejected below still leaves a log entry.
        logTransactionInfo(giftCardBalanceInquiryRequest, giftCardBalanceInquiryRequestListener, "GC Balance Inquiry");

        checkIfOperationSupportedForProcessor();

        validateRequestCanBeProcessed();

        // A keyed-only request on a device that disallows keyed entry goes to the listener as an
        // error rather than being thrown. It returns before the device listener is set or a flow
        // is built. Cleanup still runs on this early return, just as at the end of a normal run.
        if (giftCardBalanceInquiryRequest.getKeyedOnly() && (!getConfiguration().getDeviceConfiguration().isKeyedEntryAllowed())) {
            giftCardBalanceInquiryRequestListener.onGiftCardBalanceInquiryRequestError(new SaleRequestException("triPOS is not currently configured to support keyed transactions.", null));
            cleanupProcessedRequest(true);
            return;
        }

        // This is set on VtpModule before the flow is built. The shorter overloads pass null here.
        VtpModule.setDeviceInteractionListener(deviceInteractionListener);

        final GiftCardBalanceInquiryFlowStepper giftCardBalanceInquiryFlow = vtpDependencyBuilder.giftCardBalanceInquiryFlow();
        // The status and flow initialization happen on the calling thread before submission, so
        // the task only runs the steps. The flow data object is final because the task reads the
        // response from it once the flow finishes.
        final GiftCardBalanceInquiryFlowData giftCardBalanceInquiryFlowData = new GiftCardBalanceInquiryFlowData(giftCardBalanceInquiryRequest, getConfiguration());
        giftCardBalanceInquiryFlowData.setVtpStatus(VtpStatus.RunningGiftCardBalanceInquiry);
        giftCardBalanceInquiryFlow.initializeFlow(giftCardBalanceInquiryFlowData);
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {

                // The steps run behind this Future. This task only waits on it and reports the
                // outcome.
                Future<FlowStatusResponse> flowFuture = giftCardBalanceInquiryFlow.runFlowSteps();

                FlowStatusResponse flowStatusResponse = null;
                GiftCardBalanceInquiryRequestException exception = null;

                // This polls in one-second slices. A TimeoutException just repeats the wait, so
                // there is no overall time limit. The loop ends only with a result, an interrupt
                // or another exception.
                boolean isWorking = true;
                while(isWorking) {
                    isWorking = false;
                    try {
                        flowStatusResponse = flowFuture.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        flowFuture.cancel(true);
                        logger.error("Gift Card Bal Inquiry:" + "The gift card balance inquiry flow was interrupted. This is most likely because it was cancelled.");
                        exception = new GiftCardBalanceInquiryRequestException("The execution of the gift card balance inquiry request was interrupted because it was cancelled.", e);
                        displayCancelMessage();
                    } catch (TimeoutException e) {
                        isWorking = true;
                    } catch (Exception e) {
                        logger.error("Gift Card Bal Inquiry:" + e.getLocalizedMessage());
                        exception = new GiftCardBalanceInquiryRequestException("An exception occurred during the gift card balance inquiry flow.", e);
                    }
                }

                // Each run makes exactly one listener call, chosen in this order: a caught
                // exception, a Finished status (the response is read from the flow data), any
                // other status (its error text and exception are forwarded), and finally a null
                // response.
                if(exception != null) {
                    giftCardBalanceInquiryRequestListener.onGiftCardBalanceInquiryRequestError(exception);
                } else if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug("Gift Card Bal Inquiry: " + flowStatusResponse.getStatus().toString());
                    giftCardBalanceInquiryRequestListener.onGiftCardBalanceInquiryRequestCompleted(giftCardBalanceInquiryFlowData.getGiftCardBalanceInquiryResponse());
                } else if (flowStatusResponse != null) {
                    logger.error("Gift Card Bal Inquiry:" + flowStatusResponse.getStatus() + " - " +flowStatusResponse.getErrorText());
                    giftCardBalanceInquiryRequestListener.onGiftCardBalanceInquiryRequestError(new GiftCardBalanceInquiryRequestException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()));
                } else {
                    logger.error("Gift Card Bal Inquiry:" + "The response from the gift card balance inquiry flow was null.");
                    giftCardBalanceInquiryRequestListener.onGiftCardBalanceInquiryRequestError(new GiftCardBalanceInquiryRequestException("A null response was received from the gift card balance inquiry flow."));
                }

                // This runs after the listener call on each of the four outcome branches.
                cleanupProcessedRequest(true);
            }});
    }

    /**
     * Processes a reload request for a Gift Card Account.
     * @param giftCardReloadRequest the request parameters for the gift card reload.
     * @param giftCardReloadRequestListener the listener for events during the gift card reload operation.
     * @throws VTPRequestInProcessException Another Request is already in process. Only one request can be processed at a time.
     * @throws NotInitializedException The VTP has not been initialized yet.
     */
    public void processGiftCardReloadRequest(GiftCardReloadRequest giftCardReloadRequest, final GiftCardReloadRequestListener giftCardReloadRequestListener) throws VTPRequestInProcessException, NotInitializedException{
        // Delegates with a null device interaction listener.
        processGiftCardReloadRequest(giftCardReloadRequest, giftCardReloadRequestListener, null);
    }

    /**
     * Processes a reload request for a Gift Card Account.
     * @param giftCardReloadRequest the request parameters for the gift card reload.
     * @param giftCardReloadRequestListener the listener for events during the gift card reload operation.
     * @param deviceInteractionListener the listener for device interactions during the gift card reload operation.
     * @throws VTPRequestInProcessException Another Request is already in process. Only one request can be processed at a time.
     * @throws NotInitializedException The VTP has not been initialized yet.
     */
    public void processGiftCardReloadRequest(GiftCardReloadRequest giftCardReloadRequest, final GiftCardReloadRequestListener giftCardReloadRequestListener, DeviceInteractionListener deviceInteractionListener) throws VTPRequestInProcessException, NotInitializedException{

        // This is logged before any check, so a rejected reload is still recorded.
        logTransactionInfo(giftCardReloadRequest, giftCardReloadRequestListener, "GC Reload");

        checkIfOperationSupportedForProcessor();

        validateRequestCanBeProcessed();

        // A keyed-only reload on a device without keyed entry is reported through the listener,
        // not thrown. Cleanup still runs before the early return.
        if (giftCardReloadRequest.getKeyedOnly() && (!getConfiguration().getDeviceConfiguration().isKeyedEntryAllowed())) {
            giftCardReloadRequestListener.onGiftCardReloadRequestError(new DeviceConfigurationException("triPOS is not currently configured to support keyed transactions.", null));
            cleanupProcessedRequest(true);
            return;
        }

        // This is set before the flow is built, and it is null when the two-argument overload is
        // used.
        VtpModule.setDeviceInteractionListener(deviceInteractionListener);

        final GiftCardReloadFlowStepper giftCardReloadFlow = vtpDependencyBuilder.giftCardReloadFlow();
        // The flow data is built and initialized on the calling thread. The task later reads the
        // reload response from this same object.
        final GiftCardReloadFlowData giftCardReloadFlowData = new GiftCardReloadFlowData(giftCardReloadRequest, getConfiguration());
        giftCardReloadFlowData.setVtpStatus(VtpStatus.RunningGiftCardReload);
        giftCardReloadFlow.initializeFlow(giftCardReloadFlowData);
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {

                // The reload steps run behind this Future, and this task only waits on it.
                Future<FlowStatusResponse> flowFuture = giftCardReloadFlow.runFlowSteps();

                FlowStatusResponse flowStatusResponse = null;
                GiftCardReloadRequestException exception = null;

                // This is the same one-second polling as the balance inquiry. Timeouts only repeat
                // the wait, with no overall limit.
                boolean isWorking = true;
                while(isWorking) {
                    isWorking = false;
                    try {
                        flowStatusResponse = flowFuture.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        flowFuture.cancel(true);
                        logger.error("Gift Card Reload:" + "The gift card balance inquiry flow was interrupted. This is most likely because it was cancelled.");
                        exception = new GiftCardReloadRequestException("The execution of the gift card activate request was interrupted because it was cancelled.", e);
                        displayCancelMessage();
                    } catch (TimeoutException e) {
                        isWorking = true;
                    } catch (Exception e) {
                        logger.error("Gift Card Reload:" + e.getLocalizedMessage());
                        exception = new GiftCardReloadRequestException("An exception occurred during the gift card reload flow.", e);
                    }
                }

                // There is one listener call per run: a caught exception first, then Finished,
                // then any other status, then a null response.
                if(exception != null) {
                    giftCardReloadRequestListener.onGiftCardReloadRequestError(exception);
                } else if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug("Gift Card Reload: " + flowStatusResponse.getStatus().toString());
                    giftCardReloadRequestListener.onGiftCardReloadRequestCompleted(giftCardReloadFlowData.getGiftCardReloadResponse());
                } else if (flowStatusResponse != null) {
                    logger.error("Gift Card Reload:" + flowStatusResponse.getStatus() + " - " +flowStatusResponse.getErrorText());
                    giftCardReloadRequestListener.onGiftCardReloadRequestError(new GiftCardReloadRequestException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()));
                } else {
                    logger.error("Gift Card Reload:" + "The response from the gift card reload flow was null.");
                    giftCardReloadRequestListener.onGiftCardReloadRequestError(new GiftCardReloadRequestException("A null response was received from the gift card reload flow."));
                }

                // This runs after the listener call on every outcome branch.
                cleanupProcessedRequest(true);
            }});
    }

    /**
     * Processes an unload request for a Gift Card Account.
     * @param giftCardUnloadRequest the request parameters for the gift card unload.
     * @param giftCardUnloadRequestListener the listener for events during the gift card unload operation.
     * @throws VTPRequestInProcessException Another Request is already in process. Only one request can be processed at a time.
     * @throws NotInitializedException The VTP has not been initialized yet.
     */
    public void processGiftCardUnloadRequest(GiftCardUnloadRequest giftCardUnloadRequest, final GiftCardUnloadRequestListener giftCardUnloadRequestListener) throws VTPRequestInProcessException, NotInitializedException {
        // Delegates with a null device interaction listener.
        processGiftCardUnloadRequest(giftCardUnloadRequest, giftCardUnloadRequestListener, null);
    }

    /**
     * Processes an unload request for a Gift Card Account.
     * @param giftCardUnloadRequest the request parameters for the gift card unload.
     * @param giftCardUnloadRequestListener the listener for events during the gift card unload operation.
     * @param deviceInteractionListener the listener for device interactions during the gift card unload operation.
     * @throws VTPRequestInProcessException Another Request is already in process. Only one request can be processed at a time.
     * @throws NotInitializedException The VTP has not been initialized yet.
     */
    public void processGiftCardUnloadRequest(GiftCardUnloadRequest giftCardUnloadRequest, final GiftCardUnloadRequestListener giftCardUnloadRequestListener, DeviceInteractionListener deviceInteractionListener) throws VTPRequestInProcessException, NotInitializedException {
        // This is logged before any check, so a rejected unload is still recorded.
        logTransactionInfo(giftCardUnloadRequest, giftCardUnloadRequestListener, "GC Unload");

        checkIfOperationSupportedForProcessor();

        validateRequestCanBeProcessed();

        // A keyed-only unload on a device without keyed entry is reported through the listener,
        // not thrown. Cleanup still runs before the early return.
        if (giftCardUnloadRequest.getKeyedOnly() && (!getConfiguration().getDeviceConfiguration().isKeyedEntryAllowed())) {
            giftCardUnloadRequestListener.onGiftCardUnloadRequestError(new DeviceConfigurationException("triPOS is not currently configured to support keyed transactions.", null));
            cleanupProcessedRequest(true);
            return;
        }

        // This is set before the flow is built, and it is null when the two-argument overload is
        // used.
        VtpModule.setDeviceInteractionListener(deviceInteractionListener);

        final GiftCardUnloadFlowStepper giftCardUnloadFlow = vtpDependencyBuilder.giftCardUnloadFlow();
        // The flow data is initialized on the calling thread. The task reads the unload response
        // from this object after a Finished status.
        final GiftCardUnloadFlowData giftCardUnloadFlowData = new GiftCardUnloadFlowData(giftCardUnloadRequest, getConfiguration());
        giftCardUnloadFlowData.setVtpStatus(VtpStatus.RunningGiftCardUnloadRequest);
        giftCardUnloadFlow.initializeFlow(giftCardUnloadFlowData);
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {

                Future<FlowStatusResponse> flowFuture = giftCardUnloadFlow.runFlowSteps();

                FlowStatusResponse flowStatusResponse = null;
                GiftCardUnloadRequestException exception = null;

                // This polls every second until the flow returns or fails. A timeout only repeats
                // the wait.
                boolean isWorking = true;
                while(isWorking) {
                    isWorking = false;
                    try {
                        flowStatusResponse = flowFuture.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        flowFuture.cancel(true);
                        logger.error("Gift Card Unload:" + "The gift card unload flow was interrupted. This is most likely because it was cancelled.");
                        exception = new GiftCardUnloadRequestException("The execution of the gift card unload request was interrupted because it was cancelled.", e);
                        displayCancelMessage();
                    } catch (TimeoutException e) {
                        isWorking = true;
                    } catch (Exception e) {
                        logger.error("Gift Card Unload:" + e.getLocalizedMessage());
                        exception = new GiftCardUnloadRequestException("An exception occurred during the gift card unload flow.", e);
                    }
                }

                // There is one listener call per run, in the same priority order as the other gift
                // card requests.
                if(exception != null) {
                    giftCardUnloadRequestListener.onGiftCardUnloadRequestError(exception);
                } else if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug("Gift Card Unload: " + flowStatusResponse.getStatus().toString());
                    giftCardUnloadRequestListener.onGiftCardUnloadRequestCompleted(giftCardUnloadFlowData.getGiftCardUnloadResponse());
                } else if (flowStatusResponse != null) {
                    logger.error("Gift Card Unload:" + flowStatusResponse.getStatus() + " - " +flowStatusResponse.getErrorText());
                    giftCardUnloadRequestListener.onGiftCardUnloadRequestError(new GiftCardUnloadRequestException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()));
                } else {
                    logger.error("Gift Card Unload:" + "The response from the gift card unload flow was null.");
                    giftCardUnloadRequestListener.onGiftCardUnloadRequestError(new GiftCardUnloadRequestException("A null response was received from the gift card close flow."));
                }

                // This runs after the listener call on every outcome branch.
                cleanupProcessedRequest(true);
            }});
    }

    /**
     * Processes a createToken request.
     * @param createTokenRequest the request parameters for the createToken.
     * @param createTokenRequestListener the listener for events during the createToken operation.
     * @throws VTPRequestInProcessException Another Request is already in process. Only one request can be processed at a time.
     * @throws NotInitializedException The VTP has not been initialized yet.
     */
    public void processCreateTokenRequest(CreateTokenRequest createTokenRequest, final CreateTokenRequestListener createTokenRequestListener) throws VTPRequestInProcessException, NotInitializedException{
        // Delegates with a null device interaction listener.
        processCreateTokenRequest(createTokenRequest,createTokenRequestListener, null);
    }

    /**
     * Processes a createToken request.
     * @param createTokenRequest the request parameters for the createToken.
     * @param createTokenRequestListener the listener for events during the createToken operation.
     * @param deviceInteractionListener the listener for device interactions during the createToken operation.
     * @throws VTPRequestInProcessException Another Request is already in process. Only one request can be processed at a time.
     * @throws NotInitializedException The VTP has not been initialized yet.
     */
    public void processCreateTokenRequest(CreateTokenRequest createTokenRequest, final CreateTokenRequestListener createTokenRequestListener, DeviceInteractionListener deviceInteractionListener) throws VTPRequestInProcessException, NotInitializedException{

        // This is logged before any check, so a rejected request is still recorded.
        logTransactionInfo(createTokenRequest, createTokenRequestListener, "Create Token");

        checkIfOperationSupportedForProcessor();

        validateRequestCanBeProcessed();

        // A keyed-only token request on a device without keyed entry is reported through the
        // listener, not thrown. Cleanup still runs before the early return.
        if (createTokenRequest.getKeyedOnly() && (!getConfiguration().getDeviceConfiguration().isKeyedEntryAllowed())) {
            createTokenRequestListener.onCreateTokenRequestError(new DeviceConfigurationException("triPOS is not currently configured to support keyed transactions.", null));
            cleanupProcessedRequest(true);
            return;
        }

        // This is set before the flow is built, and it is null when the two-argument overload is
        // used.
        VtpModule.setDeviceInteractionListener(deviceInteractionListener);

        final CreateTokenFlowStepper createTokenFlow = vtpDependencyBuilder.createTokenFlow();
        // The flow data is initialized on the calling thread. The task reads the token response
        // from this object after a Finished status.
        final CreateTokenFlowData createTokenFlowData = new CreateTokenFlowData(createTokenRequest, getConfiguration());
        createTokenFlowData.setVtpStatus(VtpStatus.RunningCreateToken);
        createTokenFlow.initializeFlow(createTokenFlowData);
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {

                Future<FlowStatusResponse> flowFuture = createTokenFlow.runFlowSteps();

                FlowStatusResponse flowStatusResponse = null;
                CreateTokenRequestException exception = null;

                // This polls every second with no overall limit. Only a result, an interrupt or
                // another exception ends the loop.
                boolean isWorking = true;
                while(isWorking) {
                    isWorking = false;
                    try {
                        flowStatusResponse = flowFuture.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        flowFuture.cancel(true);
                        logger.error("Create Token:" + "The create token flow was interrupted. This is most likely because it was cancelled.");
                        exception = new CreateTokenRequestException("The execution of the create token request was interrupted because it was cancelled.", e);
                        displayCancelMessage();
                    } catch (TimeoutException e) {
                        isWorking = true;
                    } catch (Exception e) {
                        logger.error("Create OmniToken:" + e.getLocalizedMessage());
                        exception = new CreateTokenRequestException("An exception occurred during the create token flow.", e);
                    }
                }

                // There is one listener call per run: a caught exception first, then Finished,
                // then any other status, then a null response.
                if(exception != null) {
                    createTokenRequestListener.onCreateTokenRequestError(exception);
                } else if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug("Create Token: " + flowStatusResponse.getStatus().toString());
                    createTokenRequestListener.onCreateTokenRequestCompleted(createTokenFlowData.getCreateTokenResponse());
                } else if (flowStatusResponse != null) {
                    logger.error("Create Token:" + flowStatusResponse.getStatus() + " - " +flowStatusResponse.getErrorText());
                    createTokenRequestListener.onCreateTokenRequestError(new CreateTokenRequestException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()));
                } else {
                    logger.error("Create Token:" + "The response from the create token flow was null.");
                    createTokenRequestListener.onCreateTokenRequestError(new CreateTokenRequestException("A null response was received from the create token flow."));
                }

                // This runs after the listener call on every outcome branch.
                cleanupProcessedRequest(true);
            }});
    }

    /**
     * Processes a CreateTokenWithTransactionIdRequest request.
     * This is used to create and return a token for a previously submitted transaction.
     * @param createTokenWithTransactionIdRequest the request parameters for the CreateTokenWithTransactionIdRequest.
     * @param createTokenWithTransactionIdRequestListener the listener for events during the CreateTokenWithTransactionIdRequest operation.
     * @throws CreateTokenWithTransactionIdRequestException The transaction id is null or empty, or the token provider is null.
     * @throws VTPRequestInProcessException Another Request is already in process. Only one request can be processed at a time.
     * @throws NotInitializedException The VTP has not been initialized yet.
     */
    public void processCreateTokenWithTransactionIdRequest(CreateTokenWithTransactionIdRequest createTokenWithTransactionIdRequest, final CreateTokenWithTransactionIdRequestListener createTokenWithTransactionIdRequestListener) throws CreateTokenWithTransactionIdRequestException, VTPRequestInProcessException, NotInitializedException {
        // The argument checks come before the initialization and busy checks, so a missing id or
        // provider throws even when the SDK is uninitialized or busy. Unlike the other requests,
        // this one has no keyed-entry check and sets no device interaction listener.
        logTransactionInfo(createTokenWithTransactionIdRequest, createTokenWithTransactionIdRequestListener, "Create Token With Transaction Id");
        checkIfOperationSupportedForProcessor();
        // An empty id is rejected as well as a null one. An id made only of spaces passes this
        // check.
        if(createTokenWithTransactionIdRequest.getTransactionId() == null || createTokenWithTransactionIdRequest.getTransactionId().isEmpty()) {
            throw new CreateTokenWithTransactionIdRequestException("Transaction id is null or empty.");
        }
        // TokenProvider.Null counts as missing, exactly like a null reference.
        if(createTokenWithTransactionIdRequest.getTokenProvider() == null || createTokenWithTransactionIdRequest.getTokenProvider() == TokenProvider.Null) {
            throw new CreateTokenWithTransactionIdRequestException("Token Provider is null.");
        }
        if(!getIsInitialized()) {
            throw new NotInitializedException("The SDK is not initialized.");
        }
        // The busy check is done inline here. Any flow still held in currentFlow makes this
        // request throw.
        if (currentFlow != null) {
            throw new VTPRequestInProcessException("A request is already in process");
        }
        final CreateTokenWithTransactionIdFlowStepper createTokenWithTransactionIdFlow = vtpDependencyBuilder.createTokenWithTransactionIdFlow();
        // The flow data is initialized on the calling thread. The task reads the token response
        // from this object after a Finished status.
        final CreateTokenWithTransactionIdRequestFlowData createTokenWithTransactionIdRequestFlowData = new CreateTokenWithTransactionIdRequestFlowData(createTokenWithTransactionIdRequest, getConfiguration());
        createTokenWithTransactionIdRequestFlowData.setVtpStatus(VtpStatus.RunningCreateTokenWithTransactionId);
        createTokenWithTransactionIdFlow.initializeFlow(createTokenWithTransactionIdRequestFlowData);
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {
                Future<FlowStatusResponse> flowFuture = createTokenWithTransactionIdFlow.runFlowSteps();
                FlowStatusResponse flowStatusResponse = null;
                CreateTokenWithTransactionIdRequestException exception = null;
                // This polls every second with no overall limit. Timeouts only repeat the wait.
                boolean isWorking = true;
                while(isWorking) {
                    isWorking = false;
                    try {
                        flowStatusResponse = flowFuture.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        flowFuture.cancel(true);
                        logger.error("Create Token With Transaction Id:" + "The create token with transaction id flow was interrupted. This is most likely because it was cancelled.");
                        exception = new CreateTokenWithTransactionIdRequestException("The execution of the create token with transaction id request was interrupted because it was cancelled.", e);
                        displayCancelMessage();
                    } catch (TimeoutException e) {
                        isWorking = true;
                    } catch (Exception e) {
                        logger.error("Create OmniToken:" + e.getLocalizedMessage());
                        exception = new CreateTokenWithTransactionIdRequestException("An exception occurred during the create token with transaction id flow.", e);
                    }
                }
                // There is one listener call per run: a caught exception first, then Finished,
                // then any other status, then a null response.
                if(exception != null) {
                    createTokenWithTransactionIdRequestListener.onCreateTokenWithTransactionIdRequestError(exception);
                } else if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug("Create Token With Transaction Id:" + flowStatusResponse.getStatus().toString());
                    createTokenWithTransactionIdRequestListener.onCreateTokenWithTransactionIdRequestCompleted(createTokenWithTransactionIdRequestFlowData.getCreateTokenWithTransactionIdResponse());
                } else if (flowStatusResponse != null) {
                    logger.error("Create Token With Transaction Id:" + flowStatusResponse.getStatus() + " - " + flowStatusResponse.getErrorText());
                    createTokenWithTransactionIdRequestListener.onCreateTokenWithTransactionIdRequestError(new CreateTokenWithTransactionIdRequestException(flowStatusResponse.getErrorText(), flowStatusResponse.getException()));
                } else {
                    logger.error("Create Token With Transaction Id:" + "The response from the create token with transaction id flow was null.");
                    createTokenWithTransactionIdRequestListener.onCreateTokenWithTransactionIdRequestError(new CreateTokenWithTransactionIdRequestException("A null response was received from the create token with transaction id flow."));
                }
                // This request passes false here, where every other request passes true.
                cleanupProcessedRequest(false);
            }});
    }

    /**
     * Process the Sale With Token request.
     * @param request
     * @param listener
     * @throws VTPRequestInProcessException
     * @throws NotInitializedException
     * @throws SaleWithTokenException
     */
    public void processSaleWithTokenRequest(SaleWithTokenRequest request, SaleWithTokenRequestListener listener) throws VTPRequestInProcessException, NotInitializedException, SaleWithTokenException {
        // Logged before any validation, so rejected requests are logged too.
        logTransactionInfo(request, listener, "Sale With Token");

        checkIfOperationSupportedForProcessor();

        // Parameter checks come before the initialization and busy checks. A malformed request is
        // therefore reported as SaleWithTokenException even when the SDK is not initialized or a
        // flow is running.
        if (StringUtils.isEmpty(request.getTokenId()))
            throw new SaleWithTokenException("Token id is null or empty.");
        // TokenProvider.Null counts as missing, the same as a null reference.
        if (request.getTokenProvider() == null || request.getTokenProvider() == TokenProvider.Null)
            throw new SaleWithTokenException("Token Provider is null.");
        if (StringUtils.isEmpty(request.getCardLogo()))
            throw new SaleWithTokenException("Card logo is null or empty.");

        if (!getIsInitialized()) {
            throw new NotInitializedException("The SDK is not initialized.");
        }

        if (currentFlow != null) {
            throw new VTPRequestInProcessException("A request is already in process");
        }

        SaleWithTokenFlowData saleWithTokenFlowData = new SaleWithTokenFlowData(request, getConfiguration());

        final SaleWithTokenFlowStepper saleWithTokenFlowStepper = vtpDependencyBuilder.saleWithTokenFlow();
        // The status is set and the flow initialized before submit, so runFlowSteps on the worker
        // thread starts from an initialized flow.
        saleWithTokenFlowData.setVtpStatus(VtpStatus.RunningSaleWithToken);
        saleWithTokenFlowStepper.initializeFlow(saleWithTokenFlowData);
        // The outer task only waits on the stepper's own future and reports the outcome. Its
        // Future becomes the current flow.
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {
                SaleWithTokenException workflowException = null;
                FlowStatusResponse flowStepperResponse = null;

                Future saleWithTokenFlowStepperRun = saleWithTokenFlowStepper.runFlowSteps();

                boolean continueToExecute = true;

                // Polls in one-second slices: a timeout only repeats the wait, so the loop ends on
                // a result, an interrupt or another exception. There is no overall time limit on
                // the flow.
                while (continueToExecute) {
                    continueToExecute = false;

                    try {
                        flowStepperResponse = (FlowStatusResponse) saleWithTokenFlowStepperRun.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Interrupting this outer task, for example by cancelling currentFlow with
                        // interruption, lands here. The inner flow is cancelled too, so it does
                        // not keep running unobserved.
                        saleWithTokenFlowStepperRun.cancel(true);
                        logger.error("VTP Sale With Token:The sale with token flow was interrupted. This is most likely because it was cancelled.");
                        workflowException = new SaleWithTokenException("The execution of the sale with token request was interrupted because it was cancelled.", e);
                        VTP.this.displayCancelMessage();
                    } catch (TimeoutException e) {
                        continueToExecute = true;
                    } catch (Exception e) {
                        // Any other failure ends the wait and is wrapped with its cause. This
                        // includes an ExecutionException from the flow or a CancellationException
                        // if the inner future was cancelled elsewhere.
                        logger.error("VTP Sale With Token:" + e.getLocalizedMessage());
                        workflowException = new SaleWithTokenException("An exception occurred during the sale with token flow.", e);
                    }
                }

                // An exception takes precedence over any response. Otherwise only
                // FlowStatus.Finished counts as success, and any other status is reported with the
                // flow's error text and exception.
                if (workflowException != null) {
                    listener.onSaleWithTokenRequestError(workflowException);
                } else {
                    if (flowStepperResponse != null && flowStepperResponse.getStatus() == FlowStatus.Finished) {
                        logger.debug("VTP Sale With Token:" + flowStepperResponse.getStatus().toString());
                        listener.onSaleWithTokenRequestCompleted(saleWithTokenFlowData.getSaleWithTokenResponse());

                    } else if (flowStepperResponse != null) {
                        logger.error("VTP Sale With Token:" + flowStepperResponse.getStatus() + " - " + flowStepperResponse.getErrorText());
                        listener.onSaleWithTokenRequestError(new SaleWithTokenException(flowStepperResponse.getErrorText(), flowStepperResponse.getException()));
                    } else {
                        logger.error("VTP Sale With Token:The response from the sale with token flow was null.");
                        listener.onSaleWithTokenRequestError(new SaleWithTokenException("A null response was received from the sale with token flow."));
                    }
                }
                // Reached only if the listener callback returns without throwing; compare the
                // finally in the authorization completion flow.
                cleanupProcessedRequest(false);
            }
        });
    }

    /**
     * Process the Manually Forward request.
     * @param request
     * @param listener
     * @throws VTPRequestInProcessException
     * @throws NotInitializedException
     */
    public void processManuallyForwardRequest(ManuallyForwardRequest request, ManuallyForwardRequestListener listener) throws VTPRequestInProcessException, NotInitializedException {
        logTransactionInfo(request, listener, "Manual Forward");

        checkIfOperationSupportedForProcessor();

        if (!getIsInitialized()) {
            throw new NotInitializedException("The SDK is not initialized.");
        }

        if (currentFlow != null) {

            // An auto forward request is accepted even while another flow is in process.
            if (!(listener instanceof AutoForwardWatcher)) {
                throw new VTPRequestInProcessException("A request is already in process");
            }

        }

        ManuallyForwardFlowData manuallyForwardFlowData;
        ManuallyForwardFlowData copyOfManuallyForwardFlowData = null;

        final ManuallyForwardFlowStepper flowStepper = vtpDependencyBuilder.createManuallyForwardFlow();

        // record this as an auto forward flow or a manual forward flow.
        boolean isAutoForwardFlow = listener instanceof AutoForwardWatcher;

        // In both branches the two variables refer to the same object; the cast does not copy it.
        if (isAutoForwardFlow) {
            manuallyForwardFlowData = new AutoForwardFlowData(request);
            copyOfManuallyForwardFlowData = (AutoForwardFlowData) manuallyForwardFlowData;
        } else {
            manuallyForwardFlowData = new ManuallyForwardFlowData(request);
            copyOfManuallyForwardFlowData = manuallyForwardFlowData;
        }

        // A final alias is needed because the lambda cannot capture manuallyForwardFlowData, which
        // is assigned in two branches.
        final ManuallyForwardFlowData finalManuallyForwardFlowData = copyOfManuallyForwardFlowData;

        final Runnable r = () -> {
            CreateTokenRequestException exceptionThrownByWorkflow = null;
            FlowStatusResponse flowStepperResponse = null;

            Future flowStepperResult = flowStepper.runFlowSteps();

            boolean continueToCheckFlowStepperStatus = true;
            while (continueToCheckFlowStepperStatus) {

                continueToCheckFlowStepperStatus = false;

                try {
                    flowStepperResponse = (FlowStatusResponse) flowStepperResult.get(1, TimeUnit.SECONDS);

                } catch (InterruptedException e) {
                    flowStepperResult.cancel(true);
                    logger.error("Manually Forward:The manually forward flow was interrupted. This is most likely because it was cancelled.");
                    exceptionThrownByWorkflow = new CreateTokenRequestException("The execution of the manually forward request was interrupted because it was cancelled.", e);
                } catch (TimeoutException e) {
                    continueToCheckFlowStepperStatus = true;
                } catch (Exception e) {
                    logger.error("Manually forward:" + e.getLocalizedMessage());
                    exceptionThrownByWorkflow = new CreateTokenRequestException("An exception occurred during the manually forward flow.", e);
                }
            }

            if (exceptionThrownByWorkflow != null) {
                // Called on the worker thread, as are all listener callbacks in these flows.
                listener.onManuallyForwardRequestError(exceptionThrownByWorkflow);
            } else {
                if (flowStepperResponse != null && flowStepperResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug("Manually forward:" + flowStepperResponse.getStatus().toString());
                    listener.onManuallyForwardRequestCompleted(finalManuallyForwardFlowData.getManuallyForwardResponse());
                } else if (flowStepperResponse != null) {
                    logger.error("Manually forward:" + flowStepperResponse.getStatus() + " - " + flowStepperResponse.getErrorText());
                    // Only the error text is passed on; the flow's exception is not attached as
                    // the cause.
                    listener.onManuallyForwardRequestError(new CreateTokenRequestException(flowStepperResponse.getErrorText()));
                } else {
                    logger.error("Manually forward:The response from the manually forward flow was null.");
                    listener.onManuallyForwardRequestError(new CreateTokenRequestException("A null response was received from the manually forward flow."));
                }
            }
            cleanupProcessedRequest(false);
        };

        // Set before initializeFlow and before the task is submitted, as in the other flows.
        manuallyForwardFlowData.setVtpStatus(VtpStatus.RunningManuallyForward);

        flowStepper.initializeFlow(manuallyForwardFlowData);

        // An auto forward flow is not kept as the current flow.
        if (isAutoForwardFlow) {
            // The auto forward task's Future is not kept. It cannot be cancelled through
            // currentFlow, and it does not make later requests fail with
            // VTPRequestInProcessException.
            executor.submit(r);
        } else {
            currentFlow = executor.submit(r);
        }
    }

    /**
     * Process the Refund With Token request.
     * @param request
     * @param listener
     * @throws RefundWithTokenRequestException
     * @throws VTPRequestInProcessException
     * @throws NotInitializedException
     */
    public void processRefundWithTokenRequest(RefundWithTokenRequest request, RefundWithTokenRequestListener listener) throws RefundWithTokenRequestException, VTPRequestInProcessException, NotInitializedException {
        logTransactionInfo(request, listener, "Refund With Token");

        checkIfOperationSupportedForProcessor();

        // This matches StringUtils.isEmpty: null or zero length is rejected, while a
        // whitespace-only id is accepted.
        if (request.getTokenId() == null || request.getTokenId().isEmpty()) {
            throw new RefundWithTokenRequestException("Token id is null or empty.");
        }

        // TokenProvider.Null is rejected the same as a null reference.
        if (request.getTokenProvider() == null || request.getTokenProvider() == TokenProvider.Null) {
            throw new RefundWithTokenRequestException("Token Provider is null.");
        }

        if (!getIsInitialized()) {
            throw new NotInitializedException("The SDK is not initialized.");
        }

        if (currentFlow != null) {
            throw new VTPRequestInProcessException("A request is already in process");
        }

        final RefundWithTokenFlowStepper refundWithTokenFlowStepper = vtpDependencyBuilder.refundWithTokenFlow();
        RefundWithTokenFlowData refundWithTokenFlowData = new RefundWithTokenFlowData(request, getConfiguration());


        refundWithTokenFlowData.setVtpStatus(VtpStatus.RunningRefundWithToken);
        refundWithTokenFlowStepper.initializeFlow(refundWithTokenFlowData);
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {
                RefundWithTokenRequestException workflowException = null;
                FlowStatusResponse flowStepperResponse = null;

                Future refundWithTokenFlowStepperResult = refundWithTokenFlowStepper.runFlowSteps();

                boolean continueWaitingForFlowStepper = true;

                while (continueWaitingForFlowStepper) {
                    continueWaitingForFlowStepper = false;

                    try {
                        flowStepperResponse = (FlowStatusResponse) refundWithTokenFlowStepperResult.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        refundWithTokenFlowStepperResult.cancel(true);
                        logger.error("Refund with token:The refund with token flow was interrupted. This is most likely because it was cancelled.");
                        workflowException = new RefundWithTokenRequestException("The execution of the refund with token request was interrupted because it was cancelled.", e);
                        VTP.this.displayCancelMessage();
                    } catch (TimeoutException e) {
                        continueWaitingForFlowStepper = true;
                    } catch (Exception e) {
                        logger.error("Create OmniToken:" + e.getLocalizedMessage());
                        workflowException = new RefundWithTokenRequestException("An exception occurred during the create token with transaction id flow.", e);
                    }
                }

                if (workflowException != null) {
                    listener.onRefundWithTokenRequestError(workflowException);
                } else {
                    if (flowStepperResponse != null && flowStepperResponse.getStatus() == FlowStatus.Finished) {
                        logger.debug("Refund with Token:" + flowStepperResponse.getStatus().toString());
                        listener.onRefundWithTokenRequestCompleted(refundWithTokenFlowData.getRefundWithTokenResponse());

                    } else if (flowStepperResponse != null) {
                        logger.error("Refund with Token:" + flowStepperResponse.getStatus() + " - " + flowStepperResponse.getErrorText());
                        listener.onRefundWithTokenRequestError(new RefundWithTokenRequestException(flowStepperResponse.getErrorText(), flowStepperResponse.getException()));
                    } else {
                        logger.error("Refund with Token:The response of the refund with token flow was null.");
                        listener.onRefundWithTokenRequestError(new RefundWithTokenRequestException("A null response was received from the create token with transaction id flow."));
                    }
                }
                cleanupProcessedRequest(false);
            }
        });
    }

    /**
     * Process the Authorization Completion request.
     * @param request
     * @param listener
     * @throws AuthorizationCompletionRequestException
     * @throws VTPRequestInProcessException
     * @throws NotInitializedException
     */
    public void processAuthorizationCompletionRequest(AuthorizationCompletionRequest request, AuthorizationCompletionRequestListener listener) throws AuthorizationCompletionRequestException, VTPRequestInProcessException, NotInitializedException {
        logTransactionInfo(request, listener, "Auth Completion");

        // Only the transaction id is validated here, and no processor support check is made for
        // this request.
        if (request.getTransactionId() == null || request.getTransactionId().isEmpty()) {
            throw new AuthorizationCompletionRequestException("Transaction id is null or empty.");
        }

        if (!getIsInitialized()) {
            throw new NotInitializedException("The SDK is not initialized.");
        }

        if (currentFlow != null) {
            throw new VTPRequestInProcessException("A request is already in process");
        }

        final AuthorizationCompletionFlowStepper authorizationCompletionFlow = vtpDependencyBuilder.authorizationCompletionFlow();
        AuthorizationCompletionFlowData authorizationCompletionFlowData = new AuthorizationCompletionFlowData(request, getConfiguration());

        authorizationCompletionFlowData.setVtpStatus(VtpStatus.RunningAuthorizationCompletion);
        authorizationCompletionFlow.initializeFlow(authorizationCompletionFlowData);

        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {
                AuthorizationCompletionRequestException workflowException = null;
                FlowStatusResponse flowStepperResponse = null;

                Future authorizationCompletionFlowResult = authorizationCompletionFlow.runFlowSteps();

                boolean waitingForAuthFlow = true;

                while (waitingForAuthFlow) {

                    waitingForAuthFlow = false;

                    try {
                        flowStepperResponse = (FlowStatusResponse) authorizationCompletionFlowResult.get(1, TimeUnit.SECONDS);

                    } catch (InterruptedException e) {
                        authorizationCompletionFlowResult.cancel(true);
                        logger.error("Authorization Completion:The AuthorizationCompletion flow was interrupted. This is most likely because it was cancelled.");
                        workflowException = new AuthorizationCompletionRequestException("The execution of the authorization completion request was interrupted because it was cancelled.", e);
                        VTP.this.displayCancelMessage();
                    } catch (TimeoutException e) {
                        waitingForAuthFlow = true;
                    } catch (Exception e) {
                        logger.error("Authorization Completion:" + e.getLocalizedMessage());
                        workflowException = new AuthorizationCompletionRequestException("An exception occurred during the authorization completion flow.", e);
                    }
                }

                // The finally makes the cleanup run even when a listener callback throws.
                try {
                    if (workflowException != null) {
                        listener.onAuthorizationCompletionRequestError(workflowException);
                    } else {
                        if (flowStepperResponse != null && flowStepperResponse.getStatus() == FlowStatus.Finished) {
                            logger.debug("Authorization Completion:" + flowStepperResponse.getStatus().toString());
                            listener.onAuthorizationCompletionRequestCompleted(authorizationCompletionFlowData.getAuthorizationCompletionResponse());

                        } else if (flowStepperResponse != null) {
                            logger.error("Authorization Completion:" + flowStepperResponse.getStatus() + " - " + flowStepperResponse.getErrorText());
                            listener.onAuthorizationCompletionRequestError(new AuthorizationCompletionRequestException(flowStepperResponse.getErrorText(), flowStepperResponse.getException()));
                        } else {
                            logger.error("Authorization Completion:The response of the authorization completion flow was null.");
                            listener.onAuthorizationCompletionRequestError(new AuthorizationCompletionRequestException("A null response was received from the authorization completion flow."));
                        }
                    }
                } finally {
                    cleanupProcessedRequest(false);
                }
            }
        });
    }

    /**
     * Returns an ArrayList of representing all transactions in the database from position 0 to the end of the list.
     *
     * @return ArrayList of StoredTransactionRecord containing all the transaction records in the database.
     * @throws VTPRequestInProcessException
     * @throws NotInitializedException
     * @throws StoredTransactionDatabaseNotOpenException
     * @throws InvalidParameterException
     * @throws StoredTransactionNotFoundException
     */
    public ArrayList<StoredTransactionRecord> getAllStoredTransactions() throws VTPRequestInProcessException, NotInitializedException, StoredTransactionDatabaseNotOpenException, InvalidParameterException, StoredTransactionNotFoundException {
        checkIfOperationSupportedForProcessor();
        // Integer.MAX_VALUE as the count means no upper bound, so limit never cuts the list. An
        // empty database still throws StoredTransactionNotFoundException.
        return getAllStoredTransactionsFromIndexForCount(0, Integer.MAX_VALUE);

    }

    /**
     * Returns an ArrayList of representing all transactions in the database from startIndex to end of list or to startIndex + count of records.
     * @param startIndex
     * @param count
     * @return ArrayList of StoredTransactionRecord containing all the transaction records in the database given the start index and number of records.
     * @throws VTPRequestInProcessException
     * @throws NotInitializedException
     * @throws InvalidParameterException
     * @throws StoredTransactionDatabaseNotOpenException
     * @throws StoredTransactionNotFoundException
     */
    public ArrayList<StoredTransactionRecord> getAllStoredTransactionsFromIndexForCount(int startIndex, int count) throws VTPRequestInProcessException, NotInitializedException, InvalidParameterException, StoredTransactionDatabaseNotOpenException, StoredTransactionNotFoundException {
        checkIfOperationSupportedForProcessor();

        // Checked before the database is opened, so these rejections leave nothing to close.
        validateRequestCanBeProcessed();
        if (count <= 0) {
            throw new InvalidParameterException("Parameter: count, cannot be less than or equal to zero");
        }

        // Every path below closes the database before it returns or throws.
        if (!this.storedTransactionDatabase.openWithName("triPOS.SaF")) {
            throw new StoredTransactionDatabaseNotOpenException("Could not open store and forward database");
        }

        ArrayList<StoredTransactionRecord> records = new ArrayList<>();
        ArrayList<StoredTransactionData> transactions = this.storedTransactionDatabase.getTransactions();
        int count1 = transactions.size();

        // An empty database is reported as an exception, not as an empty list. This check comes
        // before the index check, so startIndex 0 on an empty database gives
        // StoredTransactionNotFoundException.
        if (count1 == 0) {
            // no data
            this.storedTransactionDatabase.close();
            throw new StoredTransactionNotFoundException("No transactions found");
        }

        // startIndex must be below the record count; with 10 records, 9 is the last valid value.
        if (startIndex >= count1) {
            this.storedTransactionDatabase.close();
            throw new InvalidParameterException("Parameter: startIndex, was out of bounds");
        }

        // Example: with 10 records, startIndex 8 and count 5 return records 8 and 9. A count
        // reaching past the end is not an error.
        int finalStartIndex = startIndex;
        // Stream after having skipped the first finalStartIndex elements.
        // Then limit the stream to the elements before count elements from the list.
        transactions.stream().skip(finalStartIndex).limit(count).forEach(transaction ->
        {
            StoredTransactionRecord record = new StoredTransactionRecord(transaction);
            records.add(record);
        });

        this.storedTransactionDatabase.close();
        return records;
    }

    /**
     * Returns an ArrayList representing all transactions in the database with search state.
     * @param state The state to search for.
     * @return ArrayList of StoredTransactionRecord containing all the transaction records in the database with the specified state.
     * @throws NotInitializedException
     * @throws VTPRequestInProcessException
     * @throws StoredTransactionDatabaseNotOpenException
     * @throws StoredTransactionNotFoundException
     */
    public ArrayList<StoredTransactionRecord> getStoredTransactionsWithState(StoredTransactionState state) throws NotInitializedException, VTPRequestInProcessException, StoredTransactionDatabaseNotOpenException, StoredTransactionNotFoundException {
        checkIfOperationSupportedForProcessor();

        validateRequestCanBeProcessed();

        if (!this.storedTransactionDatabase.openWithName("triPOS.SaF")) {
            throw new StoredTransactionDatabaseNotOpenException("Could not open store and forward database");
        }

        // No records in the given state is reported as StoredTransactionNotFoundException, not as
        // an empty list.
        ArrayList<StoredTransactionData> transactions = this.storedTransactionDatabase.getTransactionsWithState(state);
        int size = transactions.size();
        if (size == 0) {
            this.storedTransactionDatabase.close();
            throw new StoredTransactionNotFoundException("No transactions found");
        }

        ArrayList<StoredTransactionRecord> records = new ArrayList<>();

        for (int index = 0; index < size; index++) {
            StoredTransactionData transactionData = transactions.get(index);
            StoredTransactionRecord record = new StoredTransactionRecord(transactionData);
            records.add(record);
        }

        this.storedTransactionDatabase.close();
        return records;
    }

    /**
     * Sets a transaction to deleted its state. *only* transactions that have state StoredTransactionState.Stored can be deleted.
     * This will not delete the data from the database but will change the transaction state to StoredTransactionState.Deleted
     * @param tpId the transaction id of the transaction to delete.
     * @throws NotInitializedException
     * @throws VTPRequestInProcessException
     * @throws InvalidParameterException
     * @throws StoredTransactionDatabaseNotOpenException
     * @throws StoredTransactionDatabaseErrorException
     * @throws StoredTransactionNotFoundException
     */
    public void deleteStoredTransactionWithStateStored(String tpId) throws NotInitializedException, VTPRequestInProcessException, InvalidParameterException, StoredTransactionDatabaseNotOpenException, StoredTransactionDatabaseErrorException, StoredTransactionNotFoundException {
        checkIfOperationSupportedForProcessor();
        validateRequestCanBeProcessed();
        // isBlank also rejects an empty or whitespace-only id, not just null.
        if (StringUtils.isBlank(tpId)) {
            throw new InvalidParameterException("Parameter tpId cannot be null");
        }

        if (!this.storedTransactionDatabase.openWithName("triPOS.SaF")) {
            throw new StoredTransactionDatabaseNotOpenException("Could not open store and forward database");
        }

        StoredTransactionData storedTransactionData = this.storedTransactionDatabase.getTransaction(tpId);
        if (storedTransactionData == null) {
            // no data
            this.storedTransactionDatabase.close();
            throw new StoredTransactionNotFoundException("Transaction not found");
        }

        // The state is compared by its numeric value. Only Stored records may be marked deleted;
        // any other state is rejected with the database closed first.
        if (storedTransactionData.getTransactionState() != StoredTransactionState.Stored.getValue()) {
            this.storedTransactionDatabase.close();
            throw new StoredTransactionDatabaseErrorException("Invalid transaction state");
        }

        // The change is made on a copy taken from the database and written back through
        // updateTransaction.
        StoredTransactionData changeableCopyOfStoredTransactionData = this.storedTransactionDatabase.getChangeableCopyOfStoredTransactionData(storedTransactionData);
        changeableCopyOfStoredTransactionData.setTransactionState(StoredTransactionState.Deleted);

        // The update time records when the record was marked deleted.
        Date updateTime = new Date();
        changeableCopyOfStoredTransactionData.setUpdateTime(updateTime);
        this.storedTransactionDatabase.updateTransaction(changeableCopyOfStoredTransactionData);
        this.storedTransactionDatabase.close();

    }

    /**
     * Returns a transaction for the given tpId.
     * @param tpId the transaction id of the transaction to return a record for.
     * @return the stored transaction record for the given tpId.
     * @throws NotInitializedException
     * @throws VTPRequestInProcessException
     * @throws StoredTransactionDatabaseNotOpenException
     * @throws StoredTransactionNotFoundException
     * @throws StoredTransactionDatabaseErrorException
     * @throws InvalidParameterException
     */
    public StoredTransactionRecord getStoredTransactionByTpId(String tpId) throws NotInitializedException, VTPRequestInProcessException, StoredTransactionDatabaseNotOpenException, StoredTransactionNotFoundException, StoredTransactionDatabaseErrorException, InvalidParameterException {
        checkIfOperationSupportedForProcessor();
        validateRequestCanBeProcessed();
        // isBlank also rejects an empty or whitespace-only id, not just null.
        if (StringUtils.isBlank(tpId)) {
            throw new InvalidParameterException("Parameter tpId cannot be null");
        }
        if (!this.storedTransactionDatabase.openWithName("triPOS.SaF")) {
            throw new StoredTransactionDatabaseNotOpenException("Could not open store and forward database");
        }

        StoredTransactionData storedTransactionData = this.storedTransactionDatabase.getTransaction(tpId);

        if (storedTransactionData == null) {
            // no data
            this.storedTransactionDatabase.close();
            // The database is closed before throwing, as on every other early exit.
            throw new StoredTransactionNotFoundException("Transaction with tpId: " + tpId + " not found");
        }

        StoredTransactionRecord transactionRecord = new StoredTransactionRecord(storedTransactionData);

        this.storedTransactionDatabase.close();
        return transactionRecord;

    }

    /**
     * Scans for USB devices with specified configuration
     *
     * @param context             application context
     * @param usbScanListener     usb listener implementation
     * @throws DeviceUnknownException
     */
    public void scanUsbDevicesWithConfiguration(Context context,
                                                UsbScanListener usbScanListener) throws DeviceUnknownException {
        //Rua usb scan with configuration
        Log4jHelper.configureLog4j(context);
        // Logging is configured and the logger assigned before the device is created, so the scan
        // and the later flows have a logger to use.
        logger = Log4jHelper.getLogger("VTP");
        // This replaces any previous device. The cast requires the factory to return a UsbDevice
        // for IngenicoRuaUsb.
        device = DeviceFactory.createDevice(DeviceType.IngenicoRuaUsb);
        ((UsbDevice) device).scanUsbConnections(context, usbScanListener);
    }

    //endregion

    /**
     * Scans for bluetooth devices of the configured device type and reports the result to the listener.
     */
    public void scanBluetoothDevicesWithConfiguration(Context context, Configuration configuration, BluetoothScanRequestListener listener)
            throws DeviceUnknownException, BluetoothDeviceScanException {


        // Initialize the logger for the VTP object
        Log4jHelper.configureLog4j(context);
        // The logger is static and is configured here, so all VTP instances share the one set up
        // by the most recent scan call.
        logger = Log4jHelper.getLogger("VTP");

        //
        // Ensure that the device scan listener is not null
        // and throw an exception in case the listener is null.
        //
        if (listener == null) {
            // The listener is checked first because every later failure in this method is reported
            // through it instead of being thrown.
            logger.error("scanBluetoothDevicesWithConfiguration: Device scan listener is null");
            throw new BluetoothDeviceScanException("Bluetooth device scan request listener cannot be null.");
        }

        // Ensure that if the device is already connected, then fail the discovery.
        if (this.device != null && (this.device.isInitialized || this.device.isConnected)) {
            // With no device yet, this check passes straight through on the null test.
            logger.debug("scanBluetoothDevicesWithConfiguration: Device already connected or initialized");
            listener.onScanRequestError(new BluetoothDeviceScanException("Device already connected or initialized"));
            return;
        }

        // Ensure that the scan has not already started
        if (this.currentStatus != null &&
                this.currentStatus.getStatusOrderPosition() == InitializationStatus.BluetoothScanStarted.getStatusOrderPosition()) {
            // Statuses are compared by their order position; only an exact match with
            // BluetoothScanStarted counts as a scan already in process.
            logger.debug("scanBluetoothDevicesWithConfiguration: Bluetooth scan already in process");
            listener.onScanRequestError(new VTPRequestInProcessException("Bluetooth scan already in process"));
            return;
        }

        // Ensure that the device SDK initialization process has not already started
        if (this.currentStatus != null &&
                this.currentStatus.getStatusOrderPosition() == InitializationStatus.SdkInitializationStarted.getStatusOrderPosition()) {
            // A scan is refused while SDK initialization is under way, again by an exact
            // order-position match.
            logger.debug("scanBluetoothDevicesWithConfiguration: SDK initialization already in process");
            listener.onScanRequestError(new BluetoothDeviceScanException("SDK initialization already in process"));
            return;
        }

        logger.debug("scanBluetoothDevicesWithConfiguration: Scanning started with configuration.");

        // Lets validate the bluetooth settings now
        try {
            // Validation runs before the status changes, so a failed validation leaves
            // currentStatus as it was and does not block a later scan.
            validateBluetoothSettings();
        } catch (BluetoothDeviceScanException e) {
            listener.onScanRequestError(e);
            return;
        }

        // Set the current status to bluetooth scan started
        this.currentStatus = InitializationStatus.BluetoothScanStarted;

        // From here on every outcome sets currentStatus to BluetoothScanCompleted; without that,
        // the in-process check above would reject every later scan.
        try {

            // A null configuration or device configuration throws here and is reported through the
            // catch below, with the status reset.
            final DeviceType deviceType = configuration.getDeviceConfiguration().getDeviceType();

            // The device created here serves this scan only; it is not stored in this.device, so
            // the connected-device check above is not affected by it.
            DeviceFactory.createDevice(deviceType).scanBluetoothDevices(context, new BluetoothDeviceScanListener() {

                // The status is reset before the listener is called, so the listener may start
                // another scan from inside this callback.
                @Override
                public void onBluetoothDeviceScanCompleted(ArrayList<String> discoveredBluetoothDevices) {
                    // Set the current status to bluetooth scan completed.
                    currentStatus = InitializationStatus.BluetoothScanCompleted;

                    // Check if the discoveredBluetoothDevices are NULL
                    if (discoveredBluetoothDevices == null) {
                        // A null list is reported as a fetch error, separate from an empty list,
                        // which becomes the "no devices found" error below.
                        listener.onScanRequestError(
                                new BluetoothDeviceScanException("Error fetching the bluetooth devices"));
                        return;
                    }

                    // Return success, in case one or more device is discovered.
                    if (discoveredBluetoothDevices.size() > 0) {
                        listener.onScanRequestCompleted(discoveredBluetoothDevices);
                        return;
                    }

                    // There is no device available for the device type.
                    // Send an exception stating the no devices available for the
                    // supplied device type.
                    listener.onScanRequestError(new BluetoothDeviceScanException(
                            String.format("No bluetooth devices for the device type : %s found.", deviceType)));
                }

                @Override
                public void onBluetoothDeviceScanError(Exception ex) {
                    // Set the current status to bluetooth scan completed.
                    currentStatus = InitializationStatus.BluetoothScanCompleted;
                    // The scan error is handed to the listener unwrapped.
                    listener.onScanRequestError(ex);
                }
            });
        } catch (Exception ex) {
            // Set the current status to bluetooth scan completed.
            currentStatus = InitializationStatus.BluetoothScanCompleted;
            // Failures thrown while creating the device or starting the scan end up here and reach
            // the listener as the raw exception, not wrapped in a BluetoothDeviceScanException.
            listener.onScanRequestError(ex);
        }
    }

    /**
     * Processes an EBT voucher with a specified Ebt Voucher request without a device interaction listener.
     *
     * @param request the ebt voucher request
     * @param ebtVoucherResponseListener the ebt voucher response listener
     * @throws VTPRequestInProcessException if a request is already in process
     * @throws NotInitializedException if the SDK is not initialized
     * @see EbtVoucherRequest
     */
    public void processEbtVoucherRequest(final EbtVoucherRequest request, final EbtVoucherListener ebtVoucherResponseListener) throws VTPRequestInProcessException, NotInitializedException {
        // Passes a null device interaction listener, which the three-argument form hands to
        // VtpModule.setDeviceInteractionListener as it is.
        this.processEbtVoucherRequest(request, ebtVoucherResponseListener, null);
    }

    /**
     * Processes an EBT voucher with a specified Ebt Voucher request
     *
     * <p>This method will run the EBT voucher flow in a separate thread. The result or an error is
     * delivered to the supplied {@link EbtVoucherListener}.</p>
     *
     * @param request the ebt voucher request
     * @param ebtVoucherResponseListener the ebt voucher response listener
     * @param torderoDeviceListener a reference to the device listener
     * @throws VTPRequestInProcessException if a request is already in process
     * @throws NotInitializedException if the SDK is not initialized
     * @see EbtVoucherRequest
     */
    public void processEbtVoucherRequest(final EbtVoucherRequest request, final EbtVoucherListener ebtVoucherResponseListener, DeviceInteractionListener torderoDeviceListener) throws VTPRequestInProcessException, NotInitializedException {
        // Logging runs before any check, so it happens even for a request that is then rejected.
        logTransactionInfo(request, ebtVoucherResponseListener, "EBT Voucher");

        checkIfOperationSupportedForProcessor();

        // Validate the current status of the VTP
        validateRequestCanBeProcessed();

        // A keyed-only request is refused when keyed entry is not allowed. This is reported
        // through the listener rather than thrown, and cleanupProcessedRequest still runs although
        // no flow was submitted.
        if (request.getKeyedOnly() && !this.getConfiguration().getDeviceConfiguration().isKeyedEntryAllowed()) {
            ebtVoucherResponseListener.onEbtVoucherRequestError(new DeviceConfigurationException("triPOS is not currently configured to support keyed transactions.", null));

            // If the keyed mode is not allowed, then return from here.
            cleanupProcessedRequest(true);
            return;
        }

        // Set the torderoDeviceListener
        VtpModule.setDeviceInteractionListener(torderoDeviceListener);

        // Create the main Ebt Voucher flow stepper and start the flow.
        final EbtVoucherFlowStepper ebtVoucherFlowStepper = this.vtpDependencyBuilder.ebtVoucherFlow();
        // The flow data captures the current configuration here, and its status is set before
        // initializeFlow receives it.
        final EbtVoucherFlowStepData ebtVoucherFlowData = new EbtVoucherFlowStepData(request, this.getConfiguration());
        ebtVoucherFlowData.setVtpStatus(VtpStatus.RunningEbtVoucher);

        // Init the flow
        ebtVoucherFlowStepper.initializeFlow(ebtVoucherFlowData);

        // Execute the flow on a separate thread
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {
                // runFlowSteps returns its own future, so this runnable only waits on it. The
                // voucher response is read later from the same ebtVoucherFlowData handed to
                // initializeFlow, not from this future.
                final Future futureFlowStatusResponse = ebtVoucherFlowStepper.runFlowSteps();

                FlowStatusResponse flowStatusResponse = null;
                boolean pendingFlow = true;

                // An exception that may be returned from the EbtVoucherFlow
                EbtVoucherRequestException ebtVoucherRequestException = null;

                // Poll the flow every second until it finishes
                while (pendingFlow) {
                    // Each pass assumes the flow has ended; only a TimeoutException sets
                    // pendingFlow back to true. There is no overall limit, so a flow that never
                    // finishes keeps this thread polling once a second until it is interrupted.
                    pendingFlow = false;

                    try {
                        flowStatusResponse = (FlowStatusResponse) futureFlowStatusResponse.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // An interrupt of this polling thread is passed on to the flow steps by
                        // cancelling their future with interruption. The exception recorded here
                        // then takes priority over any response.
                        futureFlowStatusResponse.cancel(true);
                        logger.error("The EBT voucher flow was interrupted. This is most likely because it was cancelled.");
                        ebtVoucherRequestException = new EbtVoucherRequestException("The execution of the EBT voucher request was interrupted because it was cancelled.", e);
                        // Display the cancel message on the device

                        displayCancelMessage();
                        // pendingFlow is already false at this point, so continue ends the loop,
                        // and flowStatusResponse stays null.
                        continue;
                    } catch (TimeoutException e) {
                        pendingFlow = true;
                    } catch (Exception e) {
                        // Reached for an ExecutionException when a flow step threw, or a
                        // CancellationException when the step future was cancelled elsewhere;
                        // either one ends the loop.
                        logger.error(e.getLocalizedMessage());
                        ebtVoucherRequestException = new EbtVoucherRequestException("An exception occurred during the EBT voucher flow.", e);
                    }
                }

                // Check if ebtVoucherRequestException is not null
                if (ebtVoucherRequestException != null) {
                    // Report the ebtVoucherRequestException
                    ebtVoucherResponseListener.onEbtVoucherRequestError(ebtVoucherRequestException);

                    // Cleanup the processed request
                    cleanupProcessedRequest(true);
                    // Every exit from this runnable notifies the listener exactly once and then
                    // calls cleanupProcessedRequest once; the success path reaches the shared call
                    // at the end instead of returning here.
                    return;
                }

                // Check if the flowStatusResponse object is not null
                // and also the flow was finished successfully.
                if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    // The future carries only the status; the voucher response itself comes from
                    // the flow data the steps filled in.
                    logger.debug(flowStatusResponse.getStatus().toString());

                    // The flow was successfully executed.
                    ebtVoucherResponseListener.onEbtVoucherRequestCompleted(ebtVoucherFlowData.getEbtVoucherResponse());
                } else if (flowStatusResponse != null) {
                    // Send an exception to the caller because in this case
                    // the flow execution may have failed.
                    logger.error(flowStatusResponse.getStatus() + " - " + flowStatusResponse.getErrorText());
                    // Any status other than Finished counts as a failure, and its error text and
                    // cause are passed on unchanged.
                    ebtVoucherRequestException = new EbtVoucherRequestException(flowStatusResponse.getErrorText(),
                            flowStatusResponse.getException());

                    // Report the ebtVoucherRequestException
                    ebtVoucherResponseListener.onEbtVoucherRequestError(ebtVoucherRequestException);

                    // Cleanup the processed request
                    cleanupProcessedRequest(true);
                    return;
                } else {
                    // Send an exception to the caller because in this case
                    // the flow execution may have failed.
                    logger.error("The response from the EBT voucher flow was null.");
                    // A null result without an exception is still reported as an error, so the
                    // listener always gets one callback.
                    ebtVoucherRequestException = new EbtVoucherRequestException("A null response was received from the EBT voucher flow.");

                    // Report the ebtVoucherRequestException
                    ebtVoucherResponseListener.onEbtVoucherRequestError(ebtVoucherRequestException);

                    // Cleanup the processed request
                    cleanupProcessedRequest(true);
                    return;
                }

                // Cleanup the processed request
                cleanupProcessedRequest(true);
            }
        });
    }

    /**
     * Processes an EBT balance inquiry with a specified EBT balance inquiry request without a device interaction listener.
     *
     * @param request the ebt balance inquiry request
     * @param ebtBalanceInquiryResponseListener the ebt balance inquiry response listener
     * @throws VTPRequestInProcessException if a request is already in process
     * @throws NotInitializedException if the SDK is not initialized
     * @see EbtBalanceInquiryRequest
     */
    public void processEbtBalanceInquiryRequest(final EbtBalanceInquiryRequest request, final EbtBalanceInquiryListener ebtBalanceInquiryResponseListener) throws VTPRequestInProcessException, NotInitializedException {
        this.processEbtBalanceInquiryRequest(request, ebtBalanceInquiryResponseListener, null);
    }

    /**
     * Processes an EBT balance inquiry with a specified EBT balance inquiry request
     *
     * <p>This method will run the EBT balance inquiry flow in a separate thread. The result or an error is
     * delivered to the supplied {@link EbtBalanceInquiryListener}.</p>
     *
     * @param request the ebt balance inquiry request
     * @param ebtBalanceInquiryResponseListener the ebt balance inquiry response listener
     * @param torderoDeviceListener a reference to the device listener
     * @throws VTPRequestInProcessException if a request is already in process
     * @throws NotInitializedException if the SDK is not initialized
     * @see EbtBalanceInquiryRequest
     */
    public void processEbtBalanceInquiryRequest(final EbtBalanceInquiryRequest request, final EbtBalanceInquiryListener ebtBalanceInquiryResponseListener, DeviceInteractionListener torderoDeviceListener) throws VTPRequestInProcessException, NotInitializedException {
        logTransactionInfo(request, ebtBalanceInquiryResponseListener, "EBT Balance Inquiry");

        checkIfOperationSupportedForProcessor();

        // Validate the current status of the VTP
        validateRequestCanBeProcessed();

        if (request.getKeyedOnly() && !this.getConfiguration().getDeviceConfiguration().isKeyedEntryAllowed()) {
            ebtBalanceInquiryResponseListener.onEbtBalanceInquiryRequestError(new DeviceConfigurationException("triPOS is not currently configured to support keyed transactions.", null));

            // If the keyed mode is not allowed, then return from here.
            cleanupProcessedRequest(true);
            return;
        }

        // Set the torderoDeviceListener
        VtpModule.setDeviceInteractionListener(torderoDeviceListener);

        // Create the main Ebt Balance Inquiry flow stepper and start the flow.
        final EbtBalanceInquiryFlowStepper ebtBalanceInquiryFlowStepper = this.vtpDependencyBuilder.ebtBalanceInquiryFlow();
        // Built like the EBT voucher data; the fixed amount and the status below are set before
        // initializeFlow receives it.
        final EbtBalanceInquiryFlowData ebtBalanceInquiryFlowData = new EbtBalanceInquiryFlowData(request, this.getConfiguration());

        // A balance inquiry has no amount of its own, so a fixed amount of one is used
        ebtBalanceInquiryFlowData.setTransactionAmount(BigDecimal.ONE);
        // Set the status
        ebtBalanceInquiryFlowData.setVtpStatus(VtpStatus.RunningEbtBalanceInquiry);

        // Init the flow
        ebtBalanceInquiryFlowStepper.initializeFlow(ebtBalanceInquiryFlowData);

        // Execute the flow on a separate thread
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {
                // Same structure as the EBT voucher runnable: the balance response is read from
                // ebtBalanceInquiryFlowData, not from this future.
                final Future futureFlowStatusResponse = ebtBalanceInquiryFlowStepper.runFlowSteps();

                FlowStatusResponse flowStatusResponse = null;
                boolean pendingFlow = true;

                // An exception that may be returned from the ebtBalanceInquiryFlowStepper
                EbtBalanceInquiryRequestException ebtBalanceInquiryRequestException = null;

                // Poll the flow every second until it finishes
                while (pendingFlow) {
                    // Same polling rules as the EBT voucher flow: only a timeout keeps the loop
                    // going, with no overall limit.
                    pendingFlow = false;

                    try {
                        flowStatusResponse = (FlowStatusResponse) futureFlowStatusResponse.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // The step future is cancelled with interruption and the error recorded;
                        // the loop then ends because pendingFlow is already false.
                        futureFlowStatusResponse.cancel(true);
                        logger.error("The EBT balance inquiry flow was interrupted. This is most likely because it was cancelled.");
                        ebtBalanceInquiryRequestException = new EbtBalanceInquiryRequestException("The execution of the EBT balance inquiry request was interrupted because it was cancelled.", e);
                        // Display the cancel message on the device

                        displayCancelMessage();
                        continue;
                    } catch (TimeoutException e) {
                        pendingFlow = true;
                    } catch (Exception e) {
                        logger.error(e.getLocalizedMessage());
                        // Covers a step that threw or a step future cancelled elsewhere; the loop
                        // ends either way.
                        ebtBalanceInquiryRequestException = new EbtBalanceInquiryRequestException("An exception occurred during the EBT balance inquiry flow.", e);
                    }
                }

                // Check if ebtBalanceInquiryRequestException is not null
                if (ebtBalanceInquiryRequestException != null) {
                    // Report the ebtBalanceInquiryRequestException
                    ebtBalanceInquiryResponseListener.onEbtBalanceInquiryRequestError(ebtBalanceInquiryRequestException);

                    // Cleanup the processed request
                    cleanupProcessedRequest(true);
                    // As in the voucher flow, the listener is notified before
                    // cleanupProcessedRequest on every path.
                    return;
                }

                // Check if the flowStatusResponse object is not null
                // and also the flow was finished successfully.
                if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug(flowStatusResponse.getStatus().toString());

                    // The flow was successfully executed.
                    ebtBalanceInquiryResponseListener.onEbtBalanceInquiryRequestCompleted(ebtBalanceInquiryFlowData.getEbtBalanceInquiryResponse());
                } else if (flowStatusResponse != null) {
                    // Send an exception to the caller because in this case
                    // the flow execution may have failed.
                    logger.error(flowStatusResponse.getStatus() + " - " + flowStatusResponse.getErrorText());
                    ebtBalanceInquiryRequestException = new EbtBalanceInquiryRequestException(flowStatusResponse.getErrorText(),
                            flowStatusResponse.getException());

                    // Report the ebtBalanceInquiryRequestException
                    ebtBalanceInquiryResponseListener.onEbtBalanceInquiryRequestError(ebtBalanceInquiryRequestException);

                    // Cleanup the processed request
                    cleanupProcessedRequest(true);
                    return;
                } else {
                    // Send an exception to the caller because in this case
                    // the flow execution may have failed.
                    logger.error("The response from the EBT balance inquiry flow was null.");
                    // A null result without an exception is still reported as an error.
                    ebtBalanceInquiryRequestException = new EbtBalanceInquiryRequestException("A null response was received from the EBT balance inquiry flow.");

                    // Report the ebtBalanceInquiryRequestException
                    ebtBalanceInquiryResponseListener.onEbtBalanceInquiryRequestError(ebtBalanceInquiryRequestException);

                    // Cleanup the processed request
                    cleanupProcessedRequest(true);
                    return;
                }

                // Cleanup the processed request
                cleanupProcessedRequest(true);
            }
        });
    }

    /**
     * Process a return with a specified return request
     *
     * <p>This method will run the Return flow in a separate thread. The result or an error is
     * delivered to the supplied {@link ReturnListener}.</p>
     *
     * @param request the return request
     * @param returnResponseListener the return response listener
     * @throws VTPRequestInProcessException if a request is already in process
     * @throws NotInitializedException if the SDK is not initialized
     * @see ReturnRequest
     */
    public void processReturnRequest(final ReturnRequest request, final ReturnListener returnResponseListener) throws VTPRequestInProcessException, NotInitializedException {
        // A null request fails here with a NullPointerException before any state check. The label
        // is the payment type followed directly by "Return", so a null payment type gives
        // "nullReturn".
        logTransactionInfo(request, returnResponseListener, request.getPaymentType() + "Return");

        Objects.toString(request.getPaymentType());

        // Validate the current status of the VTP
        if (!this.getIsInitialized()) {
            // Unlike the EBT methods, no processor check and no shared state validation run here;
            // only initialization and a running flow are checked, and the device interaction
            // listener is not touched.
            throw new NotInitializedException("The SDK is not initialized.");
        }

        // A non-null currentFlow means a request is still in process; it is assigned by the submit
        // below.
        if (this.currentFlow != null) {
            throw new VTPRequestInProcessException("A request is already in process");
        }

        // Create the main return flow stepper and start the flow.
        final ReturnFlowStepper returnFlowStepper = this.vtpDependencyBuilder.returnFlow();
        final ReturnFlowData returnFlowData = new ReturnFlowData(request, this.getConfiguration());
        // Set the status
        returnFlowData.setVtpStatus(VtpStatus.RunningReturn);

        // Init the flow
        returnFlowStepper.initializeFlow(returnFlowData);

        // Execute the flow on a separate thread
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {
                // The return response is read from returnFlowData once the steps finish; the
                // future carries only the status.
                final Future futureFlowStatusResponse = returnFlowStepper.runFlowSteps();

                FlowStatusResponse flowStatusResponse = null;
                boolean pendingFlow = true;

                // An exception that may be returned from the Return flow
                ReturnRequestException returnRequestException = null;

                // Poll the flow every second until it finishes
                while(pendingFlow) {
                    // Same polling rules as the other flows: only a timeout keeps the loop going.
                    pendingFlow = false;

                    try {
                        flowStatusResponse = (FlowStatusResponse) futureFlowStatusResponse.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // An interrupt here cancels the return steps with interruption and ends
                        // the loop with a recorded error.
                        futureFlowStatusResponse.cancel(true);
                        logger.error("The Return flow was interrupted. This is most likely because it was cancelled.");
                        returnRequestException = new ReturnRequestException("The execution of the Return request was interrupted because it was cancelled.", e);
                        // Display the cancel message on the device

                        displayCancelMessage();
                        continue;
                    } catch (TimeoutException e) {
                        pendingFlow = true;
                    } catch (Exception e) {
                        logger.error(e.getLocalizedMessage());
                        returnRequestException = new ReturnRequestException("An exception occurred during the Return flow.", e);
                    }
                }

                // Check if returnRequestException is not null
                if (returnRequestException != null) {
                    // Report the returnRequestException
                    returnResponseListener.onReturnRequestError(returnRequestException);

                    // Cleanup the processed request
                    cleanupProcessedRequest(true);
                    // The recorded exception is reported before any response is looked at.
                    return;
                }

                // Check if the flowStatusResponse object is not null
                // and also the flow was finished successfully.
                if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug(flowStatusResponse.getStatus().toString());

                    // The flow was successfully executed.
                    returnResponseListener.onReturnRequestCompleted(returnFlowData.getReturnResponse());
                } else if (flowStatusResponse != null) {
                    // Send an exception to the caller because in this case
                    // the flow execution may have failed.
                    logger.error(flowStatusResponse.getStatus() + " - " + flowStatusResponse.getErrorText());
                    returnRequestException = new ReturnRequestException(flowStatusResponse.getErrorText(),
                            flowStatusResponse.getException());

                    // Report the returnRequestException
                    returnResponseListener.onReturnRequestError(returnRequestException);

                    // Cleanup the processed request
                    cleanupProcessedRequest(true);
                    return;
                } else {
                    // Send an exception to the caller because in this case
                    // the flow execution may have failed.
                    logger.error("The response from the Return flow was null.");
                    returnRequestException = new ReturnRequestException("A null response was received from the Return flow.");

                    // Report the returnRequestException
                    returnResponseListener.onReturnRequestError(returnRequestException);

                    // Cleanup the processed request
                    cleanupProcessedRequest(true);
                    return;
                }

                // Cleanup the processed request
                cleanupProcessedRequest(true);
            }
        });
    }

    /**
     * Process a hosted payment sale request with a specified sale request
     *
     * <p>This method runs the transaction setup flow for a credit card sale in a separate thread.
     * The result or an error is delivered to the supplied {@link HostedPaymentRequestListener}.</p>
     *
     * @param request The sale request with the necessary transaction details filled.
     * @param listener This is used to deliver the status of the hosted payment sale request to caller.
     * @throws VTPRequestInProcessException Throws if another request is in process. Only one request can be processed at a time.
     * @throws NotInitializedException Throws if the VTP is not initialized successfully.
     * @see SaleRequest
     * @see HostedPaymentRequestListener
     */
    public void processHostedPaymentSaleRequest(final SaleRequest request, final HostedPaymentRequestListener listener)
            throws VTPRequestInProcessException, NotInitializedException {
        // Logging and the processor check run before the initialization and in-process checks.
        logTransactionInfo(request, listener, "HostedPaymentSale");

        checkIfOperationSupportedForProcessor();

        // Validate the current status of the VTP
        if (!this.getIsInitialized()) {
            throw new NotInitializedException("The SDK is not initialized.");
        }

        // The in-process check here is inline, as in processReturnRequest.
        if (this.currentFlow != null) {
            throw new VTPRequestInProcessException("A request is already in process");
        }

        // Create the main hosted payment flow stepper and start the flow.
        final TransactionSetupFlowStepper hostedPaymentFlowStepper = this.vtpDependencyBuilder.transactionSetupFlow();
        // Sale and authorization share the transaction setup flow; only the method, return URL and
        // status set below tell them apart. The amount is taken from the request as it is.
        final TransactionSetupFlowData hpfData = new TransactionSetupFlowData(request, this.getConfiguration());

        // Set the hosted payment sale method.
        hpfData.setTransactionSetupMethod(TransactionSetup.Method.CreditCardSale);

        // Set the transaction amount
        hpfData.setTransactionAmount(request.getTransactionAmount());

        // This string must match the sale URL tested in isHostedPaymentsResponse; if only one of
        // them changes, the returned redirect is no longer recognised.
        String hostedPaymentReturnUrl = "https://localhost/HostedPaymentsSaleResponse";

        // Set the returnUrl
        hpfData.setReturnURL(hostedPaymentReturnUrl);

        // Set the status
        hpfData.setVtpStatus(VtpStatus.RunningHostedPaymentSale);

        // Init the flow
        hostedPaymentFlowStepper.initializeFlow(hpfData);

        // Execute the flow on a separate thread
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {
                final Future futureFlowStatusResponse = hostedPaymentFlowStepper.runFlowSteps();

                FlowStatusResponse flowStatusResponse = null;
                boolean pendingFlow = true;

                // An exception that may be returned from the HostedPaymentFlow
                HostedPaymentRequestException hpfException = null;

                // Poll the flow every second until it finishes
                while (pendingFlow) {
                    // Same polling rules as the other flows: only a timeout keeps the loop going,
                    // with no overall limit.
                    pendingFlow = false;

                    try {
                        flowStatusResponse = (FlowStatusResponse) futureFlowStatusResponse.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // The step future is cancelled with interruption, and the error recorded
                        // here wins over any response.
                        futureFlowStatusResponse.cancel(true);
                        logger.debug("The HostedPaymentSale flow was interrupted. This is most likely because it was cancelled.");
                        hpfException = new HostedPaymentRequestException("The execution of the HostedPaymentSale request was interrupted because it was cancelled.", e);
                        // Display the cancel message on the device

                        displayCancelMessage();
                        continue;
                    } catch (TimeoutException e) {
                        pendingFlow = true;
                    } catch (Exception e) {
                        logger.error(e.getLocalizedMessage());
                        hpfException = new HostedPaymentRequestException("An exception occurred during the HostedPaymentSale flow.", e);
                    }
                }

                // Check if hpfException is not null
                if (hpfException != null) {
                    // Report the hpfException
                    listener.onHostedPaymentRequestError(hpfException);

                    // Cleanup the processed request
                    cleanupProcessedRequest(true);
                    return;
                }

                // Check if the flowStatusResponse object is not null
                // and also the flow was finished successfully.
                if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug(flowStatusResponse.getStatus().toString());

                    // The flow was successfully executed.
                    listener.onHostedPaymentRequestCompleted(hpfData.getHostedPaymentResponse());
                } else if (flowStatusResponse != null) {
                    // Send an exception to the caller because in this case
                    // the flow execution may have failed.
                    logger.error("HostedPaymentSale", flowStatusResponse.getStatus() + " - " + flowStatusResponse.getErrorText());
                    hpfException = new HostedPaymentRequestException(flowStatusResponse.getErrorText(),
                            flowStatusResponse.getException());

                    // Report the hpfException
                    listener.onHostedPaymentRequestError(hpfException);

                    // Cleanup the processed request
                    cleanupProcessedRequest(true);
                    return;
                } else {
                    // Send an exception to the caller because in this case
                    // the flow execution may have failed.
                    logger.error("HostedPaymentSale", "The response from the HostedPaymentSale flow was null.");
                    hpfException = new HostedPaymentRequestException("A null response was received from the HostedPaymentSale flow.");

                    // Report the hpfException
                    listener.onHostedPaymentRequestError(hpfException);

                    // Cleanup the processed request
                    cleanupProcessedRequest(true);
                    return;
                }

                // Reached only after a successful completion; the failure branches clean up and
                // return earlier.
                cleanupProcessedRequest(true);
            }
        });
    }

    /**
     * Process a hosted payment authorization request with a specified authorization request
     *
     * <p>This method runs the transaction setup flow for a credit card authorization in a separate thread.
     * The result or an error is delivered to the supplied {@link HostedPaymentRequestListener}.</p>
     *
     * @param request The authorization request with the necessary transaction details filled.
     * @param listener This is used to deliver the status of the hosted payment authorization request to caller.
     * @throws VTPRequestInProcessException Throws if another request is in process. Only one request can be processed at a time.
     * @throws NotInitializedException Throws if the VTP is not initialized successfully.
     * @see AuthorizationRequest
     * @see HostedPaymentRequestListener
     */
    public void processHostedPaymentAuthorizationRequest(final AuthorizationRequest request, final HostedPaymentRequestListener listener)
            throws VTPRequestInProcessException, NotInitializedException {
        logTransactionInfo(request, listener, "HostedPaymentAuthorization");

        // The processor check runs before the initialization and in-process checks, as in the sale
        // request.
        checkIfOperationSupportedForProcessor();

        // Validate the current status of the VTP
        if (!this.getIsInitialized()) {
            throw new NotInitializedException("The SDK is not initialized.");
        }

        if (this.currentFlow != null)
            throw new VTPRequestInProcessException("A request is already in process");

        // Create the main hosted payment flow stepper and start the flow.
        final TransactionSetupFlowStepper hostedPaymentFlowStepper = this.vtpDependencyBuilder.transactionSetupFlow();
        // Uses the same transaction setup flow as the sale; the authorization method, return URL
        // and status set below are what differ.
        final TransactionSetupFlowData hosplafData = new TransactionSetupFlowData(request, this.getConfiguration());

        // Set the hosted payment authorization method.
        hosplafData.setTransactionSetupMethod(TransactionSetup.Method.CreditCardAuthorization);

        // Set the transaction amount
        hosplafData.setTransactionAmount(request.getTransactionAmount());

        // This string must match, spelling included, the authorization URL tested in
        // isHostedPaymentsResponse.
        String hostedPaymentReturnUrl =  "https://localhost/HostedPaymentsAuthorisationResponse";

        // Set the returnUrl
        hosplafData.setReturnURL(hostedPaymentReturnUrl);

        // Set the status
        hosplafData.setVtpStatus(VtpStatus.RunningHostedPaymentAuthorization);

        // Init the flow
        hostedPaymentFlowStepper.initializeFlow(hosplafData);

        // Execute the flow on a separate thread
        currentFlow = executor.submit(new Runnable() {
            @Override
            public void run() {
                final Future futureFlowStatusResponse = hostedPaymentFlowStepper.runFlowSteps();

                FlowStatusResponse flowStatusResponse = null;
                boolean pendingFlow = true;

                // An exception that may be returned from the HostedPaymentFlow
                HostedPaymentRequestException hpfException = null;

                // Poll the flow every second until it finishes
                while (pendingFlow) {
                    // Same polling rules as the sale flow: only a timeout keeps the loop going.
                    pendingFlow = false;

                    try {
                        flowStatusResponse = (FlowStatusResponse) futureFlowStatusResponse.get(1, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // An interrupt here cancels the authorization steps with interruption and
                        // ends the loop with a recorded error.
                        futureFlowStatusResponse.cancel(true);
                        logger.error("The HostedPaymentAuthorization flow was interrupted. This is most likely because it was cancelled.");
                        hpfException = new HostedPaymentRequestException("The execution of the HostedPaymentAuthorization request was interrupted because it was cancelled.", e);

                        // Display the cancel message on the device
                        displayCancelMessage();
                        continue;
                    } catch (TimeoutException e) {
                        pendingFlow = true;
                    } catch (Exception e) {
                        logger.error(e.getLocalizedMessage());
                        hpfException = new HostedPaymentRequestException("An exception occurred during the HostedPaymentAuthorization flow.", e);
                    }
                }

                // Check if hpfException is not null
                if (hpfException != null) {
                    // Report the hpfException
                    listener.onHostedPaymentRequestError(hpfException);

                    // Cleanup the processed request
                    cleanupProcessedRequest(true);
                    return;
                }

                // Check if the flowStatusResponse object is not null
                // and also the flow was finished successfully.
                if (flowStatusResponse != null && flowStatusResponse.getStatus() == FlowStatus.Finished) {
                    logger.debug(flowStatusResponse.getStatus().toString());

                    // The flow was successfully executed.
                    listener.onHostedPaymentRequestCompleted(hosplafData.getHostedPaymentResponse());
                } else if (flowStatusResponse != null) {
                    // Send an exception to the caller because in this case
                    // the flow execution may have failed.
                    logger.error(flowStatusResponse.getStatus() + " - " + flowStatusResponse.getErrorText());
                    hpfException = new HostedPaymentRequestException(flowStatusResponse.getErrorText(),
                            flowStatusResponse.getException());

                    // Report the hpfException
                    listener.onHostedPaymentRequestError(hpfException);

                    // Cleanup the processed request
                    cleanupProcessedRequest(true);
                    return;
                } else {
                    // Send an exception to the caller because in this case
                    // the flow execution may have failed.
                    logger.error("The response from the HostedPaymentAuthorization flow was null.");
                    hpfException = new HostedPaymentRequestException("A null response was received from the HostedPaymentAuthorization flow.");

                    // Report the hpfException
                    listener.onHostedPaymentRequestError(hpfException);

                    // Cleanup the processed request
                    cleanupProcessedRequest(true);
                    return;
                }

                // Reached only after a successful completion; the failure branches clean up and
                // return earlier.
                cleanupProcessedRequest(true);
            }
        });
    }

    /**
     * Determines if the Url string that was provided to the application is a hosted payments response string
     *
     * <p>The string is a hosted payments response if it contains the hosted payment status and one of the
     * sale or authorization return URLs used by the hosted payment requests.</p>
     *
     * @param appActivityLoadUrl the string passed into the invoking activity
     * @return true if the hosted payments response is present
     * @see HostedPaymentRequestListener
     */
    public boolean isHostedPaymentsResponse(String appActivityLoadUrl) {

        // A null string is simply not a hosted payments response; nothing is thrown.
        if (appActivityLoadUrl == null) {
            return false;
        }

        // Both parts are case-sensitive substring tests anywhere in the string. A string holding
        // the sale return URL but not "HostedPaymentStatus" gives false, and so does one whose URL
        // differs only in letter case.
        if (appActivityLoadUrl.contains("HostedPaymentStatus") && (appActivityLoadUrl.contains("https://localhost/HostedPaymentsSaleResponse") || appActivityLoadUrl.contains("https://localhost/HostedPaymentsAuthorisationResponse"))) {
            return true;
        }

        return false;
    }

    /**
     * Processes Hosted Payment Sale return response.
     * <p>The return URL contains the information about the hosted payment sale request.
     * This information is used to construct the SaleResponse object that is returned to the caller.</p>
     *
     * @param url Return Url response back from processor.
     * @return SaleResponse
     * @throws HostedPaymentResponseException if the url is null
     * @see SaleResponse
     */
    public SaleResponse processHostedPaymentsSaleResponse(URL url) throws HostedPaymentResponseException {
        checkIfOperationSupportedForProcessor();
        // The processor check runs before the null test, so it applies even when url is null.
        if (url == null) {
            throw new HostedPaymentResponseException("url is null");
        }

        logger.debug("Hosted Payment Sale Return Url:", url.toString());
        // Only a null url is rejected here; reading the response fields from the url is left to
        // prepareHostedPaymentSaleResponse.
        return prepareHostedPaymentSaleResponse(url);
    }

    /**
     * Processes Hosted Payment Authorization return response.
     * <p>The return URL contains the information about the hosted payment authorization request.
     * This information is used to construct the AuthorizationResponse object that is returned to the caller.</p>
     *
     * @param url Return Url response back from processor.
     * @return AuthorizationResponse
     * @throws HostedPaymentResponseException if the url is null
     * @see AuthorizationResponse
     */
    public AuthorizationResponse processHostedPaymentsAuthorizationResponse(URL url) throws HostedPaymentResponseException {
        // The processor check runs before the null test, as in the sale response.
        checkIfOperationSupportedForProcessor();

        if (url == null) {
            throw new HostedPaymentResponseException("url is null");
        }

        logger.debug("Hosted Payment Authorization Return Url: ", url.toString());
        // Only a null url is rejected here; reading the response fields is left to
        // prepareHostedPaymentAuthorizationResponse.
        return prepareHostedPaymentAuthorizationResponse(url);
    }

    /**
     * Builds a sale result from a hosted payments redirect URL. The payment type is always Credit,
     * whatever the URL holds.
     */
    private SaleResponse prepareHostedPaymentSaleResponse(URL url){
        SaleResponse response = new SaleResponse();
        Response res = new HostedPaymentsResponseMessage(url, isTestCertification()).getResponse();
        HostedPaymentResponseDataCreator hostedPaymentResponseDataCreator = new HostedPaymentResponseDataCreator(res);
        response.setHost(hostedPaymentResponseDataCreator.getHostResponseData());
        response.setCard(hostedPaymentResponseDataCreator.getFinancialCardData());
        response.setCardVerification(hostedPaymentResponseDataCreator.getCardVerificationData());
        response.setApprovedAmount(hostedPaymentResponseDataCreator.getApprovedAmt());
        response.setPaymentType(PaymentType.Credit);
        response.setTransactionDateTime(hostedPaymentResponseDataCreator.getTransactionDateTime());
        return response;

    }


    /**
     * True only in TestCertification mode. The flag is passed to HostedPaymentsResponseMessage.
     */
    private boolean isTestCertification(){
        return configuration.getApplicationConfiguration().getApplicationMode().equals(ApplicationMode.TestCertification);
    }
    /**
     * Same parsing as the sale variant, but fills an AuthorizationResponse, also fixed to Credit.
     */
    private AuthorizationResponse prepareHostedPaymentAuthorizationResponse(URL url){
        AuthorizationResponse response = new AuthorizationResponse();
        Response res = new HostedPaymentsResponseMessage(url, isTestCertification()).getResponse();
        HostedPaymentResponseDataCreator hostedPaymentResponseDataCreator = new HostedPaymentResponseDataCreator(res);
        response.setHost(hostedPaymentResponseDataCreator.getHostResponseData());
        response.setCard(hostedPaymentResponseDataCreator.getFinancialCardData());
        response.setCardVerification(hostedPaymentResponseDataCreator.getCardVerificationData());
        response.setApprovedAmount(hostedPaymentResponseDataCreator.getApprovedAmt());
        response.setPaymentType(PaymentType.Credit);
        response.setTransactionDateTime(hostedPaymentResponseDataCreator.getTransactionDateTime());
        return response;
    }

    private void validateRequestCanBeProcessed() throws VTPRequestInProcessException, NotInitializedException {
        // Initialization still running is reported separately from never initialized. The
        // comparison is by status order position.
        if(currentStatus.getStatusOrderPosition() == InitializationStatus.SdkInitializationStarted.getStatusOrderPosition()) {
            throw new NotInitializedException("SDK initialization is in process");
        }
        if(!getIsInitialized()) {
            throw new NotInitializedException("The SDK is not initialized.");
        }
        if(device == null) {
            throw new NullPointerException("The device is null");
        }
        // Only one request may be active. currentFlow is cleared by cleanupProcessedRequest.
        if(currentFlow != null) {
            throw new VTPRequestInProcessException("A request is already in process");
        }
    }

    /**
     * Same busy and initialization checks as validateRequestCanBeProcessed, but with no device
     * check, and each failure is logged first.
     */
    private void validateIsSDKInitializedAndAnotherRequestNotInProgress() throws VTPRequestInProcessException, NotInitializedException {
        if(!getIsInitialized()) {
            logger.error("The SDK is not initialized.");
            throw new NotInitializedException("The SDK is not initialized.");
        }
        if(currentFlow != null) {
            logger.error("A request is already in process.");
            throw new VTPRequestInProcessException("A request is already in process");
        }
    }

    private void cleanupProcessedRequest(boolean removeCard){
        // The busy marker is cleared first, so a failed card removal or reset cannot leave later
        // requests rejected as "already in process".
        currentFlow = null;
        if(removeCard) {
            try {
                // Order matters. The device is cleared, then promptToRemoveCard blocks until the
                // card is out, and only then is the device reset.
                device.clearDevice();
                promptToRemoveCard();
                device.reset();
            } catch (DeviceResetException e) {
                logger.error(e.getLocalizedMessage());
            }
        }
    }

    public void promptToRemoveCard()  {
        // Assigns the shared static logger, which the other methods here also use.
        logger = Log4jHelper.getLogger("VTP");
        try {
            Device dev = device;
            if ((!(dev instanceof CardInputDevice))) {
                logger.debug("Device is not card input device");
                return;
            }
            CardInputDevice cardDevice = (CardInputDevice) dev;
            if (cardDevice.isCardInserted()) {
                DeviceInteractionListener deviceInteractionListener = VtpModule.provideDeviceInteractionListener();
                // The app-level listener is told to prompt only when the device has no display of
                // its own. A display device shows the prompt text itself.
                if (!(device instanceof DisplayDevice) && deviceInteractionListener !=null) {
                    deviceInteractionListener.onRemoveCard();
                }
                logger.debug("displayPromptToRemoveCard");
                cardDevice.promptToRemoveCard("Please Remove Card");
                // Poll until the card has been taken out of the reader
                while (cardDevice.isCardInserted()) {
                    Thread.sleep(1000);
                }
                // CardRemoved status and onCardRemoved are reported only under the same no-display
                // rule as the prompt.
                if (!(device instanceof DisplayDevice) && deviceInteractionListener != null) {
                    VtpModule.provideVtpProcessStatusListener().onStatusChanged(VtpStatus.CardRemoved);
                    deviceInteractionListener.onCardRemoved();
                }
            }
        } catch (Exception e) {
            logger.error(e.getLocalizedMessage());
        }
    }

    private void displayCancelMessage() {
        if (device instanceof DisplayDevice) {
            try {
                ((DisplayDevice) device).displayMessage(LocalizationUtility.getString(R.string.transaction_cancelled));
            } catch (DisplayDeviceException | DisplayFormException | DeviceNotConnectedException | DeviceNotInitializedException e) {
                logger.error("Attempting to display message raised the exception: " + e.getLocalizedMessage());
            }
        }
    }

    private void promptUserToCompletePreRead() {
        if (device instanceof DisplayDevice) {
            try {
                ((DisplayDevice) device).displayMessage(LocalizationUtility.getString(R.string.please_wait));
            } catch (DisplayDeviceException | DisplayFormException | DeviceNotConnectedException | DeviceNotInitializedException e) {
                logger.error("Attempting to display message raised the exception: " + e.getMessage());
            }
        }
    }

    public VtpProcessStatusListener getStatusListener() {
        return statusListener;
    }

    public void setStatusListener(VtpProcessStatusListener statusListener) {
        this.statusListener = statusListener;
        // The wrapper records every status in currentFlowStatus before forwarding it, so status is
        // tracked even when the listener passed in is null.
        VtpModule.setVtpProcessStatusListener(new VtpProcessStatusListenerWrapper(vtpStatus -> {
            currentFlowStatus = vtpStatus;
            if(statusListener != null) {
                statusListener.onStatusChanged(vtpStatus);
            }
        }));
    }

    public void setInitializationProgressStatusListener(InitializationProgressStatusListener initializationProgressStatusListener)  {
        this.initializationProgressStatusListener = initializationProgressStatusListener;
    }

    private InitializationProgressStatusListener getInitializationProgressStatusListener(){
        return this.initializationProgressStatusListener;
    }

    private void checkExpress(Configuration configuration) {
        Credentials credentials = new Credentials(
                configuration.hostConfiguration.getAccountId(),
                configuration.hostConfiguration.getAccountToken(),
                configuration.hostConfiguration.getAcceptorId());
        Application app = new Application(configuration.hostConfiguration.getApplicationId(), configuration.hostConfiguration.getApplicationName(), configuration.hostConfiguration.getApplicationVersion());
        logger.info("checkExpress:Express.getConnection().startMonitoringForExpressToBecomeAvailable");
        // Express monitoring uses the same TestCertification test as isTestCertification, done
        // inline here.
        Express.getConnection().startMonitoringForExpressToBecomeAvailable(configuration.getApplicationConfiguration().getApplicationMode() == ApplicationMode.TestCertification, app, credentials);
    }

    @Override
    public void onOverTheAirUpdateStarted(OTAUpdateType updateType, Hashtable statusMap) {
        // Over-the-air update events are forwarded only when a listener is set; otherwise they are
        // dropped.
        if(otaUpdateListener != null) {
            otaUpdateListener.onOverTheAirUpdateStarted(updateType, statusMap);
        }
    }

    @Override
    public void onOverTheAirUpdateFinished(OTAUpdateType updateType, Hashtable statusMap) {
        if(otaUpdateListener != null) {
            otaUpdateListener.onOverTheAirUpdateFinished(updateType, statusMap);
        }
    }

    @Override
    public void onOverTheAirUpdateProgress(OTAUpdateType updateType, double progress, Hashtable statusMap) {
        if(otaUpdateListener != null) {
            otaUpdateListener.onOverTheAirUpdateProgress(updateType, progress, statusMap);
        }
    }

    private void logTransactionInfo(Object request, Object listener, String handlerType) {
        String mode="Not Found";
        // Each level may be null. In that case the mode is logged as "Not Found" and no exception
        // is raised.
        if(getConfiguration()!=null && getConfiguration().getApplicationConfiguration()!=null && getConfiguration().getApplicationConfiguration().getApplicationMode()!=null) {
            mode=getConfiguration().getApplicationConfiguration().getApplicationMode().toString();
        }

        if(logger!=null) {
            // Nothing is logged while the static logger is still null.
            logger.info(String.format("Process %s : Version = %s, mode = %s, request : %s, listener : %s",
                    handlerType, triPOSMobileSDK.getVersion(), mode,
                    LoggingUtility.logInfo(handlerType, request),
                    listener!=null?listener.toString():"NULL"
            ));
        }

    }
    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context context) {
        this.applicationContext = context;
    }


    private void checkCertifications(){
        boolean quickChipCertified=EmvCertificationUtility.getInstance().isDeviceCertifiedForPaymentProcesser("QuickchipEmvCertified");
        boolean standardEmvCertified=EmvCertificationUtility.getInstance().isDeviceCertifiedForPaymentProcesser("StandardEmvCertified");

        String warningStr=null;
        // The three cases, with EMV allowed: neither certification gives swipe only. QuickChip not
        // allowed but only QuickChip certified gives everything as QuickChip. QuickChip allowed
        // but only standard certified gives everything as standard EMV. Both certified gives no
        // warning. The flags are plain booleans, so & gives the same result as &&.
        if(configuration.getTransactionConfiguration().isEmvAllowed() && (!quickChipCertified&!standardEmvCertified)){
            warningStr=String.format("%s is not EMV certified for %s. Only swipe transactions will be allowed", configuration.deviceConfiguration.getDeviceType(),configuration.hostConfiguration.getPaymentProcessor() );
        }else if(configuration.getTransactionConfiguration().isEmvAllowed() && !configuration.getTransactionConfiguration().isQuickChipAllowed() && (!standardEmvCertified & quickChipCertified)){
            warningStr = String.format("%s is not standard EMV certified for %s.  All transactions will be run as QuickChip.", configuration.deviceConfiguration.getDeviceType(),configuration.hostConfiguration.getPaymentProcessor());
        }else if(configuration.getTransactionConfiguration().isEmvAllowed() && configuration.getTransactionConfiguration().isQuickChipAllowed() && (!quickChipCertified & standardEmvCertified)){
            warningStr =  String.format("%s is not QuickChip EMV certified for %s.  All transactions will be run as standard EMV transactions .", configuration.deviceConfiguration.getDeviceType(),configuration.hostConfiguration.getPaymentProcessor());
        }
        if(warningStr!=null){
            logger.info("VTP", warningStr);
            // The warning goes to the connection listener as an exception object, but it is not
            // thrown. Initialization is not stopped by it.
            if(deviceConnectionListener!=null)
                deviceConnectionListener.onWarning(new DeviceTypeAndPaymentProcessorEmvCertificationException(warningStr, null));
        }
        logger.info("VTP", "Finished checking EMV certifications.");
    }

    
    InputStream getDevicePaymentProcessorMappingFileInputStream(){
    	InputStream stream;
		try {
			// Returns null when the asset cannot be opened, so callers must check for null. On
			// success the caller owns the stream and must close it.
			stream = applicationContext.getAssets().open("DevicePaymentProcessorMapping.XML");
		} catch (IOException e) {
			logger.info("VTP", e.getLocalizedMessage());
			e.printStackTrace();
			return null;
		}
        return stream;
    }

    /**
     * Uses the same account ID, token and acceptor ID triple as checkExpress.
     */
    private Credentials getBinFileDownloadCredentials() {
        Credentials credentials = new Credentials(
                configuration.hostConfiguration.getAccountId(),
                configuration.hostConfiguration.getAccountToken(),
                configuration.hostConfiguration.getAcceptorId());
        return credentials;
    }

    protected void validateBluetoothSettings() throws BluetoothDeviceScanException {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth. That case is reported
        // separately from Bluetooth being switched off.
        if (bluetoothAdapter == null) {
            throw new BluetoothDeviceScanException("Unable to access bluetooth adapter");
        }

        if (!bluetoothAdapter.isEnabled()) {
            throw  new BluetoothDeviceScanException("Please turn on the bluetooth from devices settings.");
        }
    }

    @Override
    public void setDeviceConfigurationConfirmation(boolean fullConfigurationRequired) {
        DeviceInteractionListenerHandler userInputHandler = new DeviceInteractionListenerHandler();
        // Reset before the prompt is shown, so a true left over from an earlier confirmation
        // cannot end the wait loop below at once.
        confirmationDone.set(false);
      StartSessionConfirmationListener startSessionConfirmationListener = new StartSessionConfirmationListener() {
            @Override
            public void onInputTimeout(TimeoutException e) {
                // Runs under syncObj so the error report, the flag and the notify happen as one
                // step against the waiting loop.
                synchronized (syncObj){
                    try {
                        startSessionListener.onError(new Exception("Request for device configuration is timed out."),currentDeviceConnectionInfo.getDescription(),currentDeviceConnectionInfo.getUsbConfiguration().getSerialNumber());
                        device.stopConnection();
                    } catch (Exception e1) {
                        isPoolOperationInProgress = false;
                        isSessionStart = false;
                        logger.error(e1.getLocalizedMessage());
                        startSessionListener.onError(e,currentDeviceConnectionInfo.getDescription(),currentDeviceConnectionInfo.getUsbConfiguration().getSerialNumber());
                    }
                    confirmationDone.set(true);
                    syncObj.notify();
                }
            }

            @Override
            public void setDeviceConfigurationConfirmation(boolean confirm) {
                // The timer is stopped before anything else, so onInputTimeout cannot also fire
                // once the user has answered.
                userInputHandler.stopUserInputTimer();
                synchronized (syncObj){
                if(confirm) {
                    try {
                        device.pushConfig(fullConfigurationRequired);
                    } catch (Exception e) {
                        logger.debug("setDeviceConfigurationConfirmation " + e.getMessage());
                    }
                }

                else {
                    try {
                        // On denial the connection is stopped before the error is reported, and
                        // the report carries empty description and serial strings.
                        device.stopConnection();
                        startSessionListener.onError(new Exception("Device Configuration on start session denied by user."),"","");
                    } catch (Exception e) {
                        isPoolOperationInProgress = false;
                        isSessionStart = false;
                        logger.error(e.getLocalizedMessage());
                        startSessionListener.onError(e,currentDeviceConnectionInfo.getDescription(),currentDeviceConnectionInfo.getUsbConfiguration().getSerialNumber());
                    }
                }
                confirmationDone.set(true);
            }}
        };
        userInputHandler.startUserInputTimer(startSessionConfirmationListener);
        startSessionListener.onRequestConfigureDeviceOnStartSession(DisplayTextIdentifiers.DeviceConfigurationPrompt,"Confirm the configuration" , startSessionConfirmationListener);
        // Block until the user answers or the input timer expires
        while (!confirmationDone.get()) {
            synchronized (syncObj) {
                try {
                    // The wait is timed, so the flag is rechecked every 10 ms. The confirm/deny
                    // path sets confirmationDone without calling notify, so only the timeout lets
                    // this loop see that answer. The timeout path does notify.
                    syncObj.wait(10);
                } catch (InterruptedException ex) {
                    logger.debug(ex.getMessage());
                }
            }
        }
    }

    public void startSession(Context context, DeviceConnectionInfo deviceConnectionInfo, StartSessionListener sessionListener) throws Exception {
        String serial = "Not Provided";
        if(deviceConnectionInfo!=null && deviceConnectionInfo.getUsbConfiguration()!=null) {
            serial=deviceConnectionInfo.getUsbConfiguration().getSerialNumber();
        }
        logger.info("Processing start session with Serial number : {}", serial);

        validateStartSession(context, deviceConnectionInfo, sessionListener);
        logger.debug("TIME: " + DateTimeUtility.INSTANCE.dateTimeForLogging());

        this.startSessionListener = sessionListener;
        this.closeSessionListener = null;
        this.currentDeviceConnectionInfo = deviceConnectionInfo;
        // Both flags are set before the task is submitted, so a second startSession during
        // connection fails validation. The task clears them again if device creation or connection
        // throws.
        isSessionStart = true;
        isPoolOperationInProgress = true;
        executor.submit(() -> {
            try {
                device = DeviceFactory.createDevice(currentDeviceConnectionInfo.getDeviceType());
                // Falls back to key slot 0 when the connection info gives no P2PE slot index.
                configuration.deviceConfiguration.setP2peKeySlotIndex(deviceConnectionInfo != null && deviceConnectionInfo.getP2peKeySlotIndex() != null ?  deviceConnectionInfo.getP2peKeySlotIndex() : 0);
                device.startSession(context, currentDeviceConnectionInfo, this);
            } catch (Exception e) {
                isSessionStart = false;
                isPoolOperationInProgress = false;
                logger.error(e.getLocalizedMessage());
                startSessionListener.onError(e,currentDeviceConnectionInfo.getDescription(),currentDeviceConnectionInfo.getUsbConfiguration().getSerialNumber());
            }
        });
        // Starting a session never counts as a request in process.
        this.currentFlow = null;
    }

    private void validateStartSession(Context context, DeviceConnectionInfo deviceConnectionInfo, StartSessionListener sessionListener) throws Exception {
        // Checks run in a fixed order, so a missing initialization is reported before a busy pool
        // or an open session.
        if (!isInitialized) {
            throw new DeviceConfigurationException("Device pool is not initialized", null);
        } else if (isPoolOperationInProgress) {
            throw new OperationNotAllowedException("Request is already in process", null);
        } else if (isSessionStart) {
            throw new DeviceConfigurationException("Device session is already open", null);
        } else if (context == null || deviceConnectionInfo == null || sessionListener == null) {
            throw new DeviceConfigurationException("Configuration checks failed", null);
        }
        deviceConnectionInfo.validateConfiguration();
        // The device's serial must match a pool entry, compared ignoring case. An empty pool
        // rejects every device.
        if (configuration == null || configuration.deviceConfiguration == null ||configuration.deviceConfiguration.getDevicePool().stream().noneMatch(poolDevice -> poolDevice.getUsbConfiguration().getSerialNumber().equalsIgnoreCase(deviceConnectionInfo.getUsbConfiguration().getSerialNumber()))) {
            throw new DeviceConnectionException("Cannot start new session. Device not part of device pool", null);
        }
    }

    public void closeSession(CloseSessionListener sessionClosedListener) throws Exception {
        // The close listener replaces the start listener before any check, so from here
        // start-session callbacks get no listener even if this call throws.
        this.closeSessionListener = sessionClosedListener;
        this.startSessionListener = null;
        if (isSessionStart && currentFlow==null) {
            if (device!=null && device.isConnected) {
                if (isPoolOperationInProgress) {
                    throw new OperationNotAllowedException("Request is already in process", null);

                }else {
                    executor.submit(() -> {
                        try {
                            startSessionListener = null;
                            // Marks a pool operation as running before disconnecting, so a second
                            // closeSession is rejected until it is cleared.
                            isPoolOperationInProgress = true;
                            device.stopConnection();
                            heartbeatManager.stopHeartbeat();
                            synchronized (syncObj) {
                                // Keeps this executor task waiting until isPoolOperationInProgress
                                // is cleared elsewhere. It is only reset here on an exception.
                                while (isPoolOperationInProgress){
                                    syncObj.wait(10);
                                }
                            }
                        } catch (Exception e) {
                            isSessionStart = false;
                            isPoolOperationInProgress = false;
                            logger.error(e.getLocalizedMessage());
                            closeSessionListener.onError(new DeviceDisconnectionException(e.getMessage(), null));
                        }
                    });
                }
                this.currentFlow = null;
            } else if(device!=null && !device.isConnected){
                isSessionStart = false;
                heartbeatManager.stopHeartbeat();
                closeSessionListener.onSessionClosed();
                closeSessionListener = null;
            }
        } else if (currentFlow!=null) {
            throw new VTPRequestInProcessException("A request is already in process");
        } else{
            // When no session is open, the error goes to the listener instead of being thrown.
            sessionClosedListener.onError(new DeviceDisconnectionException("Device session is not started", null));
        }
    }
}
