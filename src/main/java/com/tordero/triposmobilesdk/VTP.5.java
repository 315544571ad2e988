package com.tordero.triposmobilesdk;
import com.tordero.triposmobilesdk.enums.PaymentProcessor;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.GiftCardActivateRequestException;
import com.tordero.triposmobilesdk.exceptions.GiftCardBalanceTransferRequestException;
import com.tordero.triposmobilesdk.exceptions.GiftCardCloseRequestException;
import com.tordero.triposmobilesdk.exceptions.NotInitializedException;
import com.tordero.triposmobilesdk.exceptions.VTPRequestInProcessException;
import com.tordero.triposmobilesdk.exceptions.VoidRequestException;
import com.tordero.triposmobilesdk.flows.FlowStatus;
import com.tordero.triposmobilesdk.flows.FlowStatusResponse;
import com.tordero.triposmobilesdk.flows.GiftCardActivateFlowData;
import com.tordero.triposmobilesdk.flows.GiftCardActivateFlowStepper;
import com.tordero.triposmobilesdk.flows.GiftCardBalanceTransferFlowData;
import com.tordero.triposmobilesdk.flows.GiftCardBalanceTransferFlowStepper;
import com.tordero.triposmobilesdk.flows.GiftCardCloseFlowData;
import com.tordero.triposmobilesdk.flows.GiftCardCloseFlowStepper;
import com.tordero.triposmobilesdk.flows.PreAuthorizationVoidFlowStepper;
import com.tordero.triposmobilesdk.flows.VoidFlowData;
import com.tordero.triposmobilesdk.flows.VoidFlowStepper;
import com.tordero.triposmobilesdk.flows.VtpDependencyBuilder;
import com.tordero.triposmobilesdk.requests.GiftCardActivateRequest;
import com.tordero.triposmobilesdk.requests.GiftCardBalanceInquiryRequest;
import com.tordero.triposmobilesdk.requests.GiftCardBalanceTransferRequest;
import com.tordero.triposmobilesdk.requests.GiftCardCloseRequest;
import com.tordero.triposmobilesdk.requests.PreAuthorizationVoidRequest;
import com.tordero.triposmobilesdk.requests.VoidRequest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * The VTP class provides a way to match requests to responses and receive updates on the progress of an executing
 * request. It also provides a way to query the status of triPOS.
 *
 */

public class VTP
        implements DeviceConnectionListenerInternal, OTAUpdateListener {

    //region " Variable Declarations "
    Configuration configuration = null;
    /**
     * Supplies a flow stepper for each request type. Each process method asks it for a stepper and
     * initializes that stepper with its flow data before submitting.
     */
    VtpDependencyBuilder vtpDependencyBuilder;

    /**
     * Runs one wrapper task per request. Each wrapper starts its own flow future and blocks on it,
     * so one executor thread stays occupied for the whole request.
     */
    ExecutorService executor;
    /**
     * Holds the wrapper task of the latest submitted request and is replaced on each submit.
     * Cancelling it with interruption is what reaches the InterruptedException branches below.
     */
    private Future currentFlow = null;

    private static Logger logger = null;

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
}
