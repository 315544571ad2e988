/*
 * Forwards one stored transaction, found by its tpId, to Express and writes the outcome back to
 * the stored transaction database. runStepWork checks its two constructor dependencies, opens the
 * database, loads the record and requires it to be in the Stored state. sendToExpress then
 * deserializes the saved request data, marks the record Processing and runs the injected
 * ExpressRequestSenderFlowStep on that data. updateTransactionWithExpressResponse records the
 * result. Every write edits a changeable copy that the database hands out. The early checks and
 * the two caught exception types end the step by setting stepStatus to Failed with an error text,
 * and a caught exception also puts a loaded record back to Stored.
 */
package com.tordero.triposmobilesdk.flows;

import com.google.gson.Gson;
import com.tordero.triposmobilesdk.GsonSerializer;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.FlowStepException;
import com.tordero.triposmobilesdk.exceptions.StoredTransactionDatabaseErrorException;
import com.tordero.triposmobilesdk.express.Express;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionData;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionState;

import java.math.BigDecimal;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains the logic for processing the manual forward flow.
 *
 * @exclude
 */
@dagger.Module
public class ForwardTransactionFlowStep extends FlowStepBase<ForwardTransactionFlowStepData> {

    /**
     * Set after construction by field injection, not through the constructor, so it stays null
     * until the members injector runs; sendToExpress calls it without a null check.
     */
    @Inject
    ExpressRequestSenderFlowStep expressRequestSenderFlowStep;

    /**
     * Both collaborators come from the constructor, and runStepWork fails the step before any work
     * if either is null.
     */
    private StoredTransactionDatabase storedTransactionDatabase;
    /**
     * Injected under the "storedTransaction" qualifier and used by sendToExpress to turn a
     * record's saved JSON back into sender step data.
     */
    private GsonSerializer storedTransactionSerializer;

    /**
     * Instantiates a new forward transaction flow step.
     *
     * @param storedTransactionDatabase  the stored transaction database
     * @param storedTransactionSerializer the stored transaction serializer
     */
    @Inject
    public ForwardTransactionFlowStep(StoredTransactionDatabase storedTransactionDatabase, @Named("storedTransaction") GsonSerializer storedTransactionSerializer) {
        this.storedTransactionDatabase = storedTransactionDatabase;
        this.storedTransactionSerializer = storedTransactionSerializer;
    }

    private static final String TAG = ForwardTransactionFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * {@inheritDoc}
     */
    @Override
    public void runStepWork(ForwardTransactionFlowStepData data) throws Exception {

        // The dependency checks come before the database is opened, so these early returns leave
        // nothing open that would need closing.
        if (storedTransactionDatabase == null) {
            logger.error("StoredTransactionDatabase is null.");

            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText("StoredTransactionDatabase is null.");

            return;
        }

        if (storedTransactionSerializer == null) {
            logger.error("StoredTransactionSerializer is null.");

            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText("StoredTransactionSerializer is null.");

            return;
        }

        logger.info("Current step = " + TAG + " is being started.");
        logger.debug(String.format("tpId=%s", data.getTpId()));

        // The open must succeed before the try block, because the finally always closes the
        // database; a failed open returns without calling close.
        if (!storedTransactionDatabase.openWithName("triPOS.SaF")) {
            logger.error("Failed to get transaction. Database could not be opened.");

            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText("Failed to get transaction. Database could not be opened.");

            logger.info("Current step = " + TAG + " is finished.");

            return;
        }

        // Declared outside the try so the catch can tell whether a record was loaded and therefore
        // has a state to restore.
        StoredTransactionData storedTransactionData = null;

        try {
            // May throw StoredTransactionDatabaseErrorException before the assignment, in which
            // case storedTransactionData stays null and the catch skips the state restore.
            storedTransactionData = storedTransactionDatabase.getTransaction(data.getTpId());

            if (storedTransactionData == null) {
                logger.error("TP ID doesn't exist in stored database.");

                stepStatus.setStatus(FlowStatus.Failed);
                stepStatus.setErrorText("TP ID doesn't exist in stored database.");

                logger.info("Current step = " + TAG + " is finished.");

                return;
            }

            logger.debug(storedTransactionData.toString());

            int transactionState = StoredTransactionState.Stored.getValue();

            // Only Stored records are forwarded, so a record that sendToExpress has moved to
            // Processing, or one already marked Processed, fails the step instead of being sent
            // again.
            if (storedTransactionData.getTransactionState() != transactionState) {
                logger.error("Stored transaction is not in 'Stored' state.");

                stepStatus.setStatus(FlowStatus.Failed);
                stepStatus.setErrorText("Stored transaction is not in 'Stored' state.");

                logger.info("Current step = " + TAG + " is finished.");

                return;
            }

            // The record keeps payment and transaction types as integer codes; they are mapped
            // back to enums on the flow data before the send.
            data.setPaymentType(PaymentType.getEnumFromInt(storedTransactionData.getPaymentType()));
            data.setTransactionType(TransactionType.getEnumFromInt(storedTransactionData.getTransactionType()));

            FlowStatusResponse response = sendToExpress(data, storedTransactionData);

            // Any status other than Finished becomes a FlowStepException, so one catch path
            // restores the Stored state and reports the sender's error text.
            if (response.getStatus() != FlowStatus.Finished) {
                throw new FlowStepException(response.getErrorText());
            }

            // Reached only when the sender finished, and the record's new state then depends on
            // the transaction status the sender left in the data.
            updateTransactionWithExpressResponse(data, storedTransactionData);
        } catch (StoredTransactionDatabaseErrorException | FlowStepException ex) {
            if (storedTransactionData != null) {
                try {
                    // Puts the record back to Stored so it can be forwarded later; if this write
                    // also fails, stepStatus still reports the first exception's message.
                    updateTransactionState(storedTransactionData, StoredTransactionState.Stored);
                } catch (StoredTransactionDatabaseErrorException ignored) {
                    logger.error(ex.getLocalizedMessage());
                }
            }

            logger.error(ex.getLocalizedMessage());

            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText(ex.getLocalizedMessage());
        } finally {
            // Runs on every path after a successful open, including the early returns inside the
            // try and exceptions the catch does not handle.
            storedTransactionDatabase.close();
        }

        logger.info("Current step = " + TAG + " is finished.");
    }

    /**
     * Sends a request to Express.
     *
     * @param data                the data
     * @param storedTransactionData the stored transaction data
     * @return the flow status response
     * @throws StoredTransactionDatabaseErrorException the stored transaction database error exception
     */
    FlowStatusResponse sendToExpress(ForwardTransactionFlowStepData data, StoredTransactionData storedTransactionData) throws StoredTransactionDatabaseErrorException {
        // The record's JSON holds the sender step data and is read with the injected serializer; a
        // null result still goes on to the state change and the sender run.
        ManuallyForwardFlowData.StoredExpressRequestSenderFlowStepData expressRequestSenderFlowStepData =
                storedTransactionSerializer.fromJson(storedTransactionData.getJsonData(), ManuallyForwardFlowData.StoredExpressRequestSenderFlowStepData.class);

        // Each link is null-checked, so data whose message or transaction is missing is sent
        // without the deferred-auth flag instead of failing here.
        if (expressRequestSenderFlowStepData != null && expressRequestSenderFlowStepData.getExpressMessage() != null && expressRequestSenderFlowStepData.getExpressMessage().getTransaction() != null) {
            expressRequestSenderFlowStepData.getExpressMessage().getTransaction().setDeferredAuthIndicator(Express.BooleanType.True);
        }

        // Set on the flow data before the send, because updateTransactionWithExpressResponse later
        // reads the results back from this same object after the sender has run on it.
        data.setStoredExpressRequestSenderFlowStepData(expressRequestSenderFlowStepData);

        // Marked Processing only after deserializing and just before the send; if the send does
        // not finish, the catch in runStepWork writes Stored back.
        updateTransactionState(storedTransactionData, StoredTransactionState.Processing);

        if (expressRequestSenderFlowStepData != null) {
            // DCC is disabled for resolving outstanding Stored Transactions
            expressRequestSenderFlowStepData.setDynamicCurrencyConversionEnabled(false);
        }

        // The sender's outcome is taken from getStatus after the run, and runStepWork turns a
        // non-Finished status into an exception.
        expressRequestSenderFlowStep.runStep(expressRequestSenderFlowStepData);

        return expressRequestSenderFlowStep.getStatus();
    }

    /**
     * Updates the stored transaction state.
     *
     * @param storedTransactionData the stored transaction data
     * @param state                 the state
     * @throws StoredTransactionDatabaseErrorException the stored transaction database error exception
     */
    void updateTransactionState(StoredTransactionData storedTransactionData, StoredTransactionState state) throws StoredTransactionDatabaseErrorException {
        // The caller's object is not edited in this method; the state goes onto the copy from the
        // database, which updateTransaction then writes.
        StoredTransactionData copyStoredTransactionData = storedTransactionDatabase.getChangeableCopyOfStoredTransactionData(storedTransactionData);
        copyStoredTransactionData.setTransactionState(state);

        storedTransactionDatabase.updateTransaction(copyStoredTransactionData);
    }

    /**
     * Updates the stored transaction with the response from Express.
     *
     * @param data                the data
     * @param storedTransactionData the stored transaction data
     * @throws StoredTransactionDatabaseErrorException the stored transaction database error exception
     */
    void updateTransactionWithExpressResponse(ForwardTransactionFlowStepData data, StoredTransactionData storedTransactionData) throws StoredTransactionDatabaseErrorException {
        StoredTransactionData copyStoredTransactionData = storedTransactionDatabase.getChangeableCopyOfStoredTransactionData(storedTransactionData);

        // Communication and host errors leave the record Stored so it can be forwarded again;
        // every other status marks it Processed.
        if (data.getStoredExpressRequestSenderFlowStepData().getTransactionStatus() == TransactionStatus.CommunicationError ||
                data.getStoredExpressRequestSenderFlowStepData().getTransactionStatus() == TransactionStatus.HostError) {
            copyStoredTransactionData.setTransactionState(StoredTransactionState.Stored);
        } else {
            copyStoredTransactionData.setTransactionState(StoredTransactionState.Processed);
        }

        // The host's transaction ID is saved in both cases, including when the state goes back to
        // Stored.
        copyStoredTransactionData.setTransactionId(data.getStoredExpressRequestSenderFlowStepData().getHostResponseData().getTransactionID());

        try {
            String merchantSuppliedTransactionID = data.getStoredExpressRequestSenderFlowStepData().getExpressMessage().getTransaction().getMerchantSuppliedTransactionID();
            // The JSON is rebuilt from the loaded record, not from the copy, and gains a
            // MerchantSuppliedTransactionID key; if parsing fails, the copy keeps the JSON it came
            // with and only the error is logged.
            JSONObject retrievedJson = new JSONObject(storedTransactionData.getJsonData());
            retrievedJson.put("MerchantSuppliedTransactionID", merchantSuppliedTransactionID);
            copyStoredTransactionData.setJsonData(retrievedJson.toString());
        } catch (JSONException e) {
            logger.error("JSONException : " + e.getLocalizedMessage());
        }

        // The whole host response is saved as JSON with a plain Gson instance rather than the
        // injected serializer.
        Gson gson = new Gson();
        String expressResponseJson = gson.toJson(data.getStoredExpressRequestSenderFlowStepData().getHostResponseData());
        copyStoredTransactionData.setExpressResponse(expressResponseJson);

        if (data.getStoredExpressRequestSenderFlowStepData().getApprovedAmount() != null) {
            // Stores the approved amount in hundredths: 12.34 becomes 1234, and longValue drops
            // any fraction left after scaling, so 12.345 becomes 1234; a null amount leaves the
            // copy's value as it was.
            copyStoredTransactionData.setApprovedAmount(data.getStoredExpressRequestSenderFlowStepData().getApprovedAmount().multiply(new BigDecimal(100)).longValue());
        }

        // A single write saves the state, transaction ID, JSON, host response and amount together.
        storedTransactionDatabase.updateTransaction(copyStoredTransactionData);
    }
}
