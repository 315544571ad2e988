package com.tordero.triposmobilesdk;
import com.tordero.triposmobilesdk.enums.PaymentProcessor;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.HealthCheckRequestException;
import com.tordero.triposmobilesdk.exceptions.HealthcareException;
import com.tordero.triposmobilesdk.exceptions.IncrementalAuthorizationException;
import com.tordero.triposmobilesdk.exceptions.NotInitializedException;
import com.tordero.triposmobilesdk.exceptions.ReversalRequestException;
import com.tordero.triposmobilesdk.exceptions.SaleRequestException;
import com.tordero.triposmobilesdk.exceptions.TransactionConfigurationException;
import com.tordero.triposmobilesdk.exceptions.VTPRequestInProcessException;
import com.tordero.triposmobilesdk.flows.FlowStatus;
import com.tordero.triposmobilesdk.flows.FlowStatusResponse;
import com.tordero.triposmobilesdk.flows.HealthCheckFlowData;
import com.tordero.triposmobilesdk.flows.HealthCheckFlowStepper;
import com.tordero.triposmobilesdk.flows.IncrementalAuthorizationFlowData;
import com.tordero.triposmobilesdk.flows.IncrementalAuthorizationStepper;
import com.tordero.triposmobilesdk.flows.ReversalFlowData;
import com.tordero.triposmobilesdk.flows.ReversalFlowStepper;
import com.tordero.triposmobilesdk.flows.SaleFlowData;
import com.tordero.triposmobilesdk.flows.SaleFlowStepper;
import com.tordero.triposmobilesdk.flows.VtpDependencyBuilder;
import com.tordero.triposmobilesdk.requests.HealthCheckRequest;
import com.tordero.triposmobilesdk.requests.IncrementalAuthorizationRequest;
import com.tordero.triposmobilesdk.requests.ReversalRequest;
import com.tordero.triposmobilesdk.requests.SaleRequest;
import com.tordero.triposmobilesdk.utilities.FinancialCardFactory;
import com.tordero.triposmobilesdk.utilities.HealthcareUtility;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * This class is the starting point for interacting with the Tordero triPOS SDK. Through this class, you can
 * configure and initialize the SDK before processing any requests. This class also contains methods for
 * processing each type of request supported by the SDK.
 * </p>
 */
public class VTP implements DeviceConnectionListenerInternal, OTAUpdateListener {

    /**
     * Every process method asks this builder for its flow stepper.
     */
    VtpDependencyBuilder vtpDependencyBuilder;

    private static Logger logger;

    /*
      The currently running flow. If the VTP SDK is not running a request, this will be null.
     */
    private Future currentFlow = null;

    /*
      The Configuration class holds the SDK's settings, such as the payment processor that handles requests.
     */
    Configuration configuration;

    /**
     * Runs the waiting runnable of each request. The flow steps report back through the Future
     * that runFlowSteps returns.
     */
    ExecutorService executor;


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

}
