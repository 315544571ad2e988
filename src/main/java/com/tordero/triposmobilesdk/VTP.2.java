package com.tordero.triposmobilesdk;
import android.content.Context;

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
import com.tordero.triposmobilesdk.flows.VtpDependencyBuilder;
import com.tordero.triposmobilesdk.utilities.DateTimeUtility;
import com.tordero.triposmobilesdk.utilities.EmvCertificationUtility;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Implements reference class for initializing and using the VTP sdk.
 */
public class VTP implements DeviceConnectionListenerInternal, OTAUpdateListener {
    private static Logger logger;
    Configuration configuration;
    private InitializationStatus currentStatus = InitializationStatus.None;
    private DeviceConnectionListener deviceConnectionListener;
    private StartSessionListener startSessionListener;
    private CloseSessionListener closeSessionListener;
    private DevicePoolSetupListener devicePoolSetupListener;
    private boolean isSessionStart;
    private ArrayList<DeviceSetupResult> setupResultArrayList;
    private DeviceConnectionInfo currentDeviceConnectionInfo;
    /**
     * Future of the running pre-read runnable, or null when none is running.
     */
    private Future currentFlow = null;
    private VtpStatus currentFlowStatus = VtpStatus.None;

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
     * Descriptions of devices that have had a full initialize, created on first use.
     */
    private ArrayList<String> initializedDevices;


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

    ExecutorService executor;
    private Device device;

    /**
     * Gets the device being used for payments.  This should be used to perform any device only functions.
     *
     * @return the device being used for payments.
     */
    public Device getDevice() {
        return this.device;
    }

    VtpDependencyBuilder vtpDependencyBuilder;
    /**
     * True while a device pool operation is in progress. It routes device callbacks to the pool
     * setup listener and starts the heartbeat at session start.
     */
    private boolean isPoolOperationInProgress;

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

    private static Timer preReadTimer;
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
}
