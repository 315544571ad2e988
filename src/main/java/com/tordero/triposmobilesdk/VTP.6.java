package com.tordero.triposmobilesdk;
import com.tordero.triposmobilesdk.exceptions.CreateTokenRequestException;
import com.tordero.triposmobilesdk.exceptions.CreateTokenWithTransactionIdRequestException;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.GiftCardBalanceInquiryRequestException;
import com.tordero.triposmobilesdk.exceptions.GiftCardReloadRequestException;
import com.tordero.triposmobilesdk.exceptions.GiftCardUnloadRequestException;
import com.tordero.triposmobilesdk.exceptions.NotInitializedException;
import com.tordero.triposmobilesdk.exceptions.SaleRequestException;
import com.tordero.triposmobilesdk.exceptions.VTPRequestInProcessException;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.flows.CreateTokenFlowData;
import com.tordero.triposmobilesdk.flows.CreateTokenFlowStepper;
import com.tordero.triposmobilesdk.flows.CreateTokenWithTransactionIdFlowStepper;
import com.tordero.triposmobilesdk.flows.CreateTokenWithTransactionIdRequestFlowData;
import com.tordero.triposmobilesdk.flows.FlowStatus;
import com.tordero.triposmobilesdk.flows.FlowStatusResponse;
import com.tordero.triposmobilesdk.flows.GiftCardBalanceInquiryFlowData;
import com.tordero.triposmobilesdk.flows.GiftCardBalanceInquiryFlowStepper;
import com.tordero.triposmobilesdk.flows.GiftCardReloadFlowData;
import com.tordero.triposmobilesdk.flows.GiftCardReloadFlowStepper;
import com.tordero.triposmobilesdk.flows.GiftCardUnloadFlowData;
import com.tordero.triposmobilesdk.flows.GiftCardUnloadFlowStepper;
import com.tordero.triposmobilesdk.flows.VtpDependencyBuilder;
import com.tordero.triposmobilesdk.requests.CreateTokenRequest;
import com.tordero.triposmobilesdk.requests.CreateTokenWithTransactionIdRequest;
import com.tordero.triposmobilesdk.requests.GiftCardBalanceInquiryRequest;
import com.tordero.triposmobilesdk.requests.GiftCardReloadRequest;
import com.tordero.triposmobilesdk.requests.GiftCardUnloadRequest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.apache.logging.log4j.Logger;

/**
 * This is the public interface to the triPOS Mobile SDK.
 * It is basically a facade to the internals of the triPOS SDK.
 */
public class VTP implements DeviceConnectionListenerInternal, OTAUpdateListener {

    private static Logger logger;

    VtpDependencyBuilder vtpDependencyBuilder;

    /**
     * Handle to the task wrapping the request in progress. A non-null value means a request is
     * running, and processCreateTokenWithTransactionIdRequest then throws
     * VTPRequestInProcessException instead of starting a second one.
     */
    private Future currentFlow = null;

    /**
     * Runs one wrapper task per request. The flow steps run behind the separate Future that
     * runFlowSteps returns, and the wrapper task only waits on that Future and reports the result.
     */
    ExecutorService executor;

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
}
