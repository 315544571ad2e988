package com.tordero.triposmobilesdk;
import android.content.Context;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.exceptions.AuthorizationCompletionRequestException;
import com.tordero.triposmobilesdk.exceptions.CreateTokenRequestException;
import com.tordero.triposmobilesdk.exceptions.DeviceUnknownException;
import com.tordero.triposmobilesdk.exceptions.InvalidParameterException;
import com.tordero.triposmobilesdk.exceptions.NotInitializedException;
import com.tordero.triposmobilesdk.exceptions.RefundWithTokenRequestException;
import com.tordero.triposmobilesdk.exceptions.SaleWithTokenException;
import com.tordero.triposmobilesdk.exceptions.StoredTransactionDatabaseErrorException;
import com.tordero.triposmobilesdk.exceptions.StoredTransactionDatabaseNotOpenException;
import com.tordero.triposmobilesdk.exceptions.StoredTransactionNotFoundException;
import com.tordero.triposmobilesdk.exceptions.VTPRequestInProcessException;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.flows.AuthorizationCompletionFlowData;
import com.tordero.triposmobilesdk.flows.AuthorizationCompletionFlowStepper;
import com.tordero.triposmobilesdk.flows.AutoForwardFlowData;
import com.tordero.triposmobilesdk.flows.FlowStatus;
import com.tordero.triposmobilesdk.flows.FlowStatusResponse;
import com.tordero.triposmobilesdk.flows.ManuallyForwardFlowData;
import com.tordero.triposmobilesdk.flows.ManuallyForwardFlowStepper;
import com.tordero.triposmobilesdk.flows.RefundWithTokenFlowData;
import com.tordero.triposmobilesdk.flows.RefundWithTokenFlowStepper;
import com.tordero.triposmobilesdk.flows.SaleWithTokenFlowData;
import com.tordero.triposmobilesdk.flows.SaleWithTokenFlowStepper;
import com.tordero.triposmobilesdk.flows.VtpDependencyBuilder;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.requests.AuthorizationCompletionRequest;
import com.tordero.triposmobilesdk.requests.ManuallyForwardRequest;
import com.tordero.triposmobilesdk.requests.RefundWithTokenRequest;
import com.tordero.triposmobilesdk.requests.SaleWithTokenRequest;
import com.tordero.triposmobilesdk.storeandforward.AutoForwardWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionData;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionRecord;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionState;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Entry point for the payment request flows and for store and forward database queries. It also
 * receives device connection and over-the-air update events.
 */
public class VTP implements DeviceConnectionListenerInternal, OTAUpdateListener {
    /**
     * Static, so all instances share it. It is assigned in scanUsbDevicesWithConfiguration, and
     * the request flows log through it.
     */
    private static Logger logger;

    /**
     * Guards against running two flows at once. Every process method except an auto forward
     * refuses a new request while this is non-null.
     */
    private Future currentFlow = null;

    private Device device;

    /**
     * Each query opens this database by name and closes it again before returning or throwing.
     */
    private StoredTransactionDatabase storedTransactionDatabase;

    VtpDependencyBuilder vtpDependencyBuilder;

    ExecutorService executor;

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

}
