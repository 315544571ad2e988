package com.tordero.triposmobilesdk;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.AuthorizationRequestException;
import com.tordero.triposmobilesdk.exceptions.AuthorizationWithTokenRequestException;
import com.tordero.triposmobilesdk.exceptions.CreditCardAdjustmentRequestException;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.HealthcareException;
import com.tordero.triposmobilesdk.exceptions.NotInitializedException;
import com.tordero.triposmobilesdk.exceptions.RefundRequestException;
import com.tordero.triposmobilesdk.exceptions.SaleRequestException;
import com.tordero.triposmobilesdk.exceptions.VTPRequestInProcessException;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.flows.AuthorizationFlowData;
import com.tordero.triposmobilesdk.flows.AuthorizationFlowStepper;
import com.tordero.triposmobilesdk.flows.AuthorizationWithTokenFlowData;
import com.tordero.triposmobilesdk.flows.AuthorizationWithTokenFlowStepper;
import com.tordero.triposmobilesdk.flows.CreditCardAdjustmentFlowData;
import com.tordero.triposmobilesdk.flows.CreditCardAdjustmentFlowStepper;
import com.tordero.triposmobilesdk.flows.FlowStatus;
import com.tordero.triposmobilesdk.flows.FlowStatusResponse;
import com.tordero.triposmobilesdk.flows.RefundFlowData;
import com.tordero.triposmobilesdk.flows.RefundFlowStepper;
import com.tordero.triposmobilesdk.flows.VtpDependencyBuilder;
import com.tordero.triposmobilesdk.requests.AuthorizationRequest;
import com.tordero.triposmobilesdk.requests.AuthorizationWithTokenRequest;
import com.tordero.triposmobilesdk.requests.CreditCardAdjustmentRequest;
import com.tordero.triposmobilesdk.requests.RefundRequest;
import com.tordero.triposmobilesdk.utilities.FinancialCardFactory;
import com.tordero.triposmobilesdk.utilities.HealthcareUtility;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.apache.logging.log4j.Logger;

/**
 * Entry point for transaction requests. Each request is checked on the caller's thread, then its
 * flow runs on the executor, and the outcome is reported once through the matching listener.
 */
public class VTP implements DeviceConnectionListenerInternal, OTAUpdateListener {

    // region Class Fields
    private static Logger logger;
    VtpDependencyBuilder vtpDependencyBuilder;
    /**
     * Outer polling task of the request now running, replaced by each new submit.
     */
    private Future currentFlow = null;
    ExecutorService executor;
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

}
