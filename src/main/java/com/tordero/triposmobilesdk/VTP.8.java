package com.tordero.triposmobilesdk;
import android.content.Context;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.exceptions.BluetoothDeviceScanException;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DeviceUnknownException;
import com.tordero.triposmobilesdk.exceptions.EbtBalanceInquiryRequestException;
import com.tordero.triposmobilesdk.exceptions.EbtVoucherRequestException;
import com.tordero.triposmobilesdk.exceptions.HostedPaymentRequestException;
import com.tordero.triposmobilesdk.exceptions.HostedPaymentResponseException;
import com.tordero.triposmobilesdk.exceptions.NotInitializedException;
import com.tordero.triposmobilesdk.exceptions.ReturnRequestException;
import com.tordero.triposmobilesdk.exceptions.VTPRequestInProcessException;
import com.tordero.triposmobilesdk.express.TransactionSetup;
import com.tordero.triposmobilesdk.flows.EbtBalanceInquiryFlowData;
import com.tordero.triposmobilesdk.flows.EbtBalanceInquiryFlowStepper;
import com.tordero.triposmobilesdk.flows.EbtVoucherFlowStepData;
import com.tordero.triposmobilesdk.flows.EbtVoucherFlowStepper;
import com.tordero.triposmobilesdk.flows.FlowStatus;
import com.tordero.triposmobilesdk.flows.FlowStatusResponse;
import com.tordero.triposmobilesdk.flows.ReturnFlowData;
import com.tordero.triposmobilesdk.flows.ReturnFlowStepper;
import com.tordero.triposmobilesdk.flows.TransactionSetupFlowData;
import com.tordero.triposmobilesdk.flows.TransactionSetupFlowStepper;
import com.tordero.triposmobilesdk.flows.VtpDependencyBuilder;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.requests.AuthorizationRequest;
import com.tordero.triposmobilesdk.requests.EbtBalanceInquiryRequest;
import com.tordero.triposmobilesdk.requests.EbtVoucherRequest;
import com.tordero.triposmobilesdk.requests.ReturnRequest;
import com.tordero.triposmobilesdk.requests.SaleRequest;
import com.tordero.triposmobilesdk.responses.AuthorizationResponse;
import com.tordero.triposmobilesdk.responses.SaleResponse;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.apache.logging.log4j.Logger;

/**
 * The triPOS Mobile SDK API. It provides a Java interface between a POS application and a triPOS device.
 */
public class VTP implements DeviceConnectionListenerInternal, OTAUpdateListener {

    //region Class members
    /**
     * A reference to the device
     */
    private Device device;

    /**
     * A reference to the VTP status
     */
    private InitializationStatus currentStatus = InitializationStatus.None;

    /**
     * Reference of the current flow being executed
     */
    private Future currentFlow = null;

    /**
     * A reference to the VTP dependency builder
     */
    VtpDependencyBuilder vtpDependencyBuilder;

    /**
     * A flag to determine if the VTP is already initialized or not
     */
    private boolean isInitialized;

    /**
     * A reference to the executor service
     */
    ExecutorService executor;


    /**
     * A reference to the logger
     */
    private static Logger logger;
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

}
