package com.tordero.triposmobilesdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.DisplayTextIdentifiers;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.exceptions.BluetoothDeviceScanException;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceDisconnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceResetException;
import com.tordero.triposmobilesdk.exceptions.DeviceTypeAndPaymentProcessorEmvCertificationException;
import com.tordero.triposmobilesdk.exceptions.DisplayDeviceException;
import com.tordero.triposmobilesdk.exceptions.DisplayFormException;
import com.tordero.triposmobilesdk.exceptions.NotInitializedException;
import com.tordero.triposmobilesdk.exceptions.OperationNotAllowedException;
import com.tordero.triposmobilesdk.exceptions.VTPRequestInProcessException;
import com.tordero.triposmobilesdk.express.Application;
import com.tordero.triposmobilesdk.express.Credentials;
import com.tordero.triposmobilesdk.express.Express;
import com.tordero.triposmobilesdk.express.HostedPaymentsResponseMessage;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.heartbeat.HeartbeatManager;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.AuthorizationResponse;
import com.tordero.triposmobilesdk.responses.SaleResponse;
import com.tordero.triposmobilesdk.utilities.DateTimeUtility;
import com.tordero.triposmobilesdk.utilities.EmvCertificationUtility;
import com.tordero.triposmobilesdk.utilities.HostedPaymentResponseDataCreator;
import com.tordero.triposmobilesdk.utilities.LocalizationUtility;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import org.apache.logging.log4j.Logger;

public class VTP implements DeviceConnectionListenerInternal, OTAUpdateListener {
    private VtpProcessStatusListener statusListener;
    private VtpStatus currentFlowStatus = VtpStatus.None;

    private HeartbeatManager heartbeatManager;
    private static Logger logger;
    private final Object syncObj = new Object();
    private final AtomicBoolean confirmationDone;
    private boolean isPoolOperationInProgress;
    private boolean isSessionStart;
    private boolean isInitialized;
    private InitializationProgressStatusListener initializationProgressStatusListener;
    private DeviceConnectionListener deviceConnectionListener;
    private OTAUpdateListener otaUpdateListener;

    private InitializationStatus currentStatus = InitializationStatus.None;
    private Future currentFlow = null;
    private Device device;
    Configuration configuration;

    private StartSessionListener startSessionListener;
    private CloseSessionListener closeSessionListener;
    private DeviceConnectionInfo currentDeviceConnectionInfo;
    Context applicationContext;
    ExecutorService executor;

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
