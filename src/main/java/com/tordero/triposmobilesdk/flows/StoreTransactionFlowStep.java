/*
 * Stores a transaction offline for later forwarding when it passes a set of rules, and marks it
 * approved by the merchant. runStepWork checks its three injected dependencies, opens the
 * store-and-forward database, then calls isTransactionStorable, which chains the payment type,
 * transaction type, online PIN, cashback, per-transaction limit and unprocessed-total checks. The
 * first failing check writes its error text into stepStatus, and the step ends as Failed. On
 * success the record is written, the request is updated with the stored id and approved amount,
 * and the auto-forward watcher is started; the not-storable path and the write both close the
 * database.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.GsonSerializer;
import com.tordero.triposmobilesdk.enums.CardDataEntryMode;
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.StoredTransactionDatabaseErrorException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.storeandforward.AutoForwardWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionData;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionState;
import com.tordero.triposmobilesdk.utilities.HealthcareUtility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

import static com.tordero.triposmobilesdk.flows.FlowStatus.Failed;

public class StoreTransactionFlowStep extends FlowStepBase<StoreTransactionFlowStepData> {

    private static final String TAG = StoreTransactionFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    private StoredTransactionDatabase storedTransactionDatabase;
    private AutoForwardWatcher autoForwardWatcher;
    private GsonSerializer storedTransactionSerializer;

    @Inject
    public StoreTransactionFlowStep(StoredTransactionDatabase storedTransactionDatabase,
                                    AutoForwardWatcher autoForwardWatcher,
                                    @Named("storedTransaction") GsonSerializer storedTransactionSerializer) {
        this.storedTransactionDatabase = storedTransactionDatabase;
        this.autoForwardWatcher = autoForwardWatcher;
        this.storedTransactionSerializer = storedTransactionSerializer;
    }

    @Override
    public void runStepWork(StoreTransactionFlowStepData requestData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");

        // Each missing dependency fails the step with its own message and logs the finish line
        // before returning, so the start and finish logs stay paired.
        if (storedTransactionDatabase == null) {
            logger.error("StoredTransactionDatabase is null.");
            stepStatus.setStatus(Failed);
            stepStatus.setErrorText("StoredTransactionDatabase is null.");
            logger.info("Current step = " + TAG + " is finished.");
            return;
        }

        if (storedTransactionSerializer == null) {
            logger.error("StoredTransactionSerializer is null.");
            stepStatus.setStatus(Failed);
            stepStatus.setErrorText("StoredTransactionSerializer is null.");
            logger.info("Current step = " + TAG + " is finished.");
            return;
        }

        if(autoForwardWatcher == null) {
            logger.error("AutoForwardWatcher is null.");
            stepStatus.setStatus(Failed);
            stepStatus.setErrorText("AutoForwardWatcher is null.");
            logger.info("Current step = " + TAG + " is finished.");
            return;
        }

        // The database must be open before isTransactionStorable, because the unprocessed-limit
        // check queries it.
        boolean databaseOpen = storedTransactionDatabase.openWithName("triPOS" + ".SaF");
        if (!databaseOpen) {
            logger.error("Failed to store transaction. Database could not be opened.");
            stepStatus.setStatus(Failed);
            stepStatus.setErrorText("Failed to store transaction. Database could not be opened.");
            logger.info("Current step = " + TAG + " is finished.");
            return;
        }

        boolean transactionStorable = isTransactionStorable(requestData);
        // No error text is set here because the failing check inside isTransactionStorable has
        // already written it; the database is closed here because the try block below is never
        // reached.
        if (!transactionStorable) {
            logger.info("Transaction is not storable.");
            stepStatus.setStatus(Failed);
            storedTransactionDatabase.close();
            logger.info("Current step = " + TAG + " is finished.");
            return;
        }

        StoredTransactionData storedTransactionData = new StoredTransactionData();

        storedTransactionData.setId(UUID.randomUUID().toString());
        storedTransactionData.setTotalAmount(requestData.getTotalAmount());
        storedTransactionData.setTransactionState(StoredTransactionState.Stored);
        storedTransactionData.setPaymentType(requestData.getPaymentType());
        storedTransactionData.setTransactionType(requestData.getTransactionType());

        String transactionDataJson = createTransactionDataJson(requestData);
        logger.debug("transactionDataJson length : " + (transactionDataJson == null ? 0 : transactionDataJson.length()));
        storedTransactionData.setJsonData(transactionDataJson);

        // Contact chip transactions whose EMV offline result is ContinueOnline are saved as
        // StoredPendingGenac2, and every other storable transaction is saved as Stored.
        StoredTransactionState transactionState = StoredTransactionState.Stored;
        if(requestData.getCardData().getEntryMode() == CardDataEntryMode.ContactChip
                && requestData.getEmvOfflineProcessingResult() == OfflineProcessingResult.ContinueOnline) {
            logger.debug("Card data is contact chip and GENAC1 was ARQC so setting state of stored data to Pending GEANAC2.");
            transactionState = StoredTransactionState.StoredPendingGenac2;
        }
        storedTransactionData.setTransactionState(transactionState);

        // Create and update times share one timestamp.
        Date currentDate = Calendar.getInstance().getTime();
        storedTransactionData.setCreateTime(currentDate);
        storedTransactionData.setUpdateTime(currentDate);

        // The request is updated only after storeTransaction returns, so after a failed write the
        // request is never marked as stored or approved.
        try {
            storedTransactionDatabase.storeTransaction(storedTransactionData);
            logger.debug("Transaction was stored.");
            // The approved amount equals the total; for example, a 25.00 sale stored offline
            // reports 25.00 approved.
            requestData.setTransactionStatus(TransactionStatus.ApprovedByMerchant);
            requestData.setApprovedAmount(requestData.getTotalAmount());
            requestData.setTransactionStored(true);
            requestData.setStoredTransactionId(storedTransactionData.getId());

            autoForwardWatcher.startAutoForwardWatcherIfNotAlreadyStarted();
        } catch (StoredTransactionDatabaseErrorException e) {
            logger.error(String.format("Failed to store transaction. %s storedTransactionId: %s",
                    e.getLocalizedMessage(), storedTransactionData.getId()));
            stepStatus.setStatus(Failed);
            stepStatus.setErrorText(e.getLocalizedMessage());
        } finally {
            storedTransactionDatabase.close();
        }

        // Reached after success or a caught write error, so the caller gets an empty
        // HostResponseData in both cases.
        requestData.setHostResponseData(new HostResponseData());
        logger.info("Current step = " + TAG + " is finished.");
    }

    /**
     * Checks run left to right and stop at the first failure, so stepStatus holds the message of
     * that one check, and the database query in the unprocessed check runs only when every other
     * check passes.
     */
    private boolean isTransactionStorable(StoreTransactionFlowStepData data) {
        return isPaymentTypeStorable(data) && isTransactionTypeStorable(data) && !doesCardHaveOnlinePin(data) &&
                !doesHaveCashback(data) && !doesTransactionAmountExceedLimit(data) && !doesTransactionAmountExceedUnprocessedLimit(data);
    }

    /**
     * Only Sale, AuthorizationOnly and Refund pass, and any other type is named in the error text;
     * a request that HealthcareUtility reports as having healthcare fields filled in is also
     * rejected.
     */
    private boolean isTransactionTypeStorable(StoreTransactionFlowStepData data) {
        HealthcareUtility healthcareUtility = new HealthcareUtility();
        if(data.getTransactionType() != TransactionType.Sale && data.getTransactionType() != TransactionType.AuthorizationOnly &&
                data.getTransactionType() != TransactionType.Refund) {
            stepStatus.setErrorText(String.format("Express is offline and %s transactions are not storable.", data.getTransactionType()));
            return false;
        }

        if (healthcareUtility.isHealthcareFieldsFilledIn(data)) {
            stepStatus.setErrorText("Storing a healthcare transaction is not allowed.");
            return false;
        }

        return true;
    }

    /**
     * Only Credit is storable; any other payment type, including null, fails and is named in the
     * error text.
     */
    private boolean isPaymentTypeStorable(StoreTransactionFlowStepData data) {
        if(data.getPaymentType() != PaymentType.Credit) {
            stepStatus.setErrorText(String.format("Express is offline and %s transactions are not storable.", data.getPaymentType()));
            return false;
        }
        return true;
    }

    /**
     * StringUtils.isEmpty treats null and "" alike, so either a non-empty PIN block or a non-empty
     * key serial number counts as an online PIN.
     */
    private boolean doesCardHaveOnlinePin(StoreTransactionFlowStepData data) {
        if(!StringUtils.isEmpty(data.getPinBlock()) || !StringUtils.isEmpty((data.getKeySerialNumber()))) {
            logger.debug("Card has online PIN data so it won't be stored.");
            stepStatus.setErrorText("Express is offline and transactions with online PIN are not storable.");
            return true;
        }
        return false;
    }

    /**
     * compareTo ignores scale, so 0.00 counts as no cashback while 0.01 blocks storing; a null
     * cashback also counts as none.
     */
    private boolean doesHaveCashback(StoreTransactionFlowStepData data) {
        if (data.getCashbackAmount() != null && data.getCashbackAmount().compareTo(BigDecimal.ZERO) != 0) {
            stepStatus.setErrorText("Express is offline and transactions with cashback are not storable.");
            logger.debug("The transaction has cashback so it won't be stored, cashback: " + data.getCashbackAmount());
            return true;
        }
        return false;
    }

    /**
     * The integer limit is compared with the double value of the total: with a limit of 50, a
     * total of 50.00 passes and 50.01 fails. A null total throws NullPointerException.
     */
    private boolean doesTransactionAmountExceedLimit(StoreTransactionFlowStepData data) {
        if(data.getStoringTransactionAmountLimit() < data.getTotalAmount().doubleValue()) {
            stepStatus.setErrorText(String.format("Express is offline and the transaction can't be stored because it exceeds the allowed limit of %d.",
                    data.getStoringTransactionAmountLimit()));
            logger.debug("Transaction amount exceeds storing limit so it won't be stored, transactionAmount: " + data.getTotalAmount());
            return true;
        }
        return false;
    }

    /**
     * Adds up the totals of records still in state Stored, then adds this transaction's total:
     * stored 30.00 and 15.00 plus a new 10.00 give 55.00, which fails against a limit of 50.
     * Records in StoredPendingGenac2 or any other state are not counted.
     */
    private boolean doesTransactionAmountExceedUnprocessedLimit(StoreTransactionFlowStepData data) {
        ArrayList<StoredTransactionData> storedTransactionDataList = storedTransactionDatabase.getTransactionsWithState(StoredTransactionState.Stored);
        BigDecimal unprocessedTotal = BigDecimal.ZERO;
        for(StoredTransactionData storedTransactionData : storedTransactionDataList) {
            unprocessedTotal = unprocessedTotal.add(storedTransactionData.getTotalAmount());
        }

        if(unprocessedTotal.add(data.getTotalAmount()).doubleValue() > data.getStoringUnprocessedAmountLimit()) {
            stepStatus.setErrorText(String.format("Express is offline and the transaction can't be stored because it exceeds the allowed unprocessed limit of %d.",
                    data.getStoringUnprocessedAmountLimit()));
            logger.debug("Transaction amount exceeds unprocessed limit so it won't be stored, unprocessedTotal: " + unprocessedTotal);
            return true;
        }
        return false;
    }

    /**
     * Uses the same serializer and the same declared type as the reversal step.
     */
    private String createTransactionDataJson(StoreTransactionFlowStepData data) {
        return storedTransactionSerializer.toJson(data, ExpressRequestSenderFlowStepData.class);
    }
}
