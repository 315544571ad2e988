/*
 * Saves a full reversal in the store-and-forward database so it can be forwarded later.
 * runStepWork checks that the injected database, serializer and auto-forward watcher are present,
 * opens the database, builds a StoredTransactionData record from the request and writes it, then
 * starts the auto-forward watcher and closes the database. Missing dependencies, a database that
 * will not open and a StoredTransactionDatabaseErrorException from the write are reported through
 * stepStatus rather than thrown.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.GsonSerializer;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.StoredTransactionDatabaseErrorException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.storeandforward.AutoForwardWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionData;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionState;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.logging.log4j.Logger;

import static com.tordero.triposmobilesdk.flows.FlowStatus.Failed;

public class StoreReversalFlowStep extends FlowStepBase<StoreReversalFlowStepData> {

    private static final String TAG = StoreReversalFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    private StoredTransactionDatabase storedTransactionDatabase;
    private AutoForwardWatcher autoForwardWatcher;
    private GsonSerializer storedTransactionSerializer;

    @Inject
    public StoreReversalFlowStep(StoredTransactionDatabase storedTransactionDatabase,
                                 AutoForwardWatcher autoForwardWatcher,
                                 @Named("storedTransaction") GsonSerializer storedTransactionSerializer) {
        this.storedTransactionDatabase = storedTransactionDatabase;
        this.autoForwardWatcher = autoForwardWatcher;
        this.storedTransactionSerializer = storedTransactionSerializer;
    }

    @Override
    public void runStepWork(StoreReversalFlowStepData requestData) throws Exception {
        // Status is Running before any check, so each early return below must replace it with
        // Failed.
        stepStatus.setStatus(FlowStatus.Running);

        if(storedTransactionDatabase == null) {
            logger.error("StoredTransactionDatabase is null.");
            stepStatus.setStatus(Failed);
            stepStatus.setErrorText("StoredTransactionDatabase is null.");
            return;
        }

        if(storedTransactionSerializer == null) {
            logger.error("StoredTransactionSerializer is null.");
            stepStatus.setStatus(Failed);
            stepStatus.setErrorText("StoredTransactionSerializer is null.");
            return;
        }

        if(autoForwardWatcher == null) {
            logger.error("AutoForwardWatcher is null.");
            stepStatus.setStatus(Failed);
            stepStatus.setErrorText("AutoForwardWatcher is null.");
            return;
        }

        // Opens the database file "triPOS.SaF", the same name the transaction store step opens, so
        // both steps write into one store.
        boolean databaseOpen = storedTransactionDatabase.openWithName("triPOS" + ".SaF");
        if(!databaseOpen) {
            logger.error("Failed to store reversal. Database could not be opened.");
            stepStatus.setStatus(Failed);
            stepStatus.setErrorText("Failed to store reversal. Database could not be opened.");
            return;
        }

        logger.info("Current step = " + TAG + " is being started.");

        StoredTransactionData storedTransactionData = new StoredTransactionData();

        // A fresh random UUID keys each stored record; the id is also logged if the write fails,
        // so the record can be traced.
        storedTransactionData.setId(UUID.randomUUID().toString());
        storedTransactionData.setTotalAmount(requestData.getTotalAmount());
        storedTransactionData.setPaymentType(requestData.getPaymentType());
        // The type is fixed to FullReversal whatever transaction type the request itself carries.
        storedTransactionData.setTransactionType(TransactionType.FullReversal);
        // The request is serialized with the storedTransaction Gson serializer, using
        // ExpressRequestSenderFlowStepData as the declared type.
        String transactionDataJson = createTransactionDataJson(requestData);
        storedTransactionData.setJsonData(transactionDataJson);
        storedTransactionData.setTransactionState(StoredTransactionState.Stored);

        // Create and update times share one timestamp, so a new record starts with both equal.
        Date currentDate = Calendar.getInstance().getTime();
        storedTransactionData.setCreateTime(currentDate);
        storedTransactionData.setUpdateTime(currentDate);

        try {
            storedTransactionDatabase.storeTransaction(storedTransactionData);
            logger.debug("Reversal was stored.");

            // The watcher is started only after a successful write; if storeTransaction throws,
            // this line is skipped.
            autoForwardWatcher.startAutoForwardWatcherIfNotAlreadyStarted();
        }catch (StoredTransactionDatabaseErrorException e) {
            logger.error(String.format("Failed to store reversal. %s storedTransactionId: %s",
                    e.getLocalizedMessage(), storedTransactionData.getId()));
            stepStatus.setStatus(Failed);
            stepStatus.setErrorText(e.getLocalizedMessage());
        }
        finally {
            // Closing in finally releases the database after a successful write and after any
            // exception from it.
            storedTransactionDatabase.close();
        }

        // Reached after success or a caught write error, so the caller gets an empty
        // HostResponseData in both cases.
        requestData.setHostResponseData(new HostResponseData());
        logger.info("Current step = " + TAG + " is finished.");
    }

    private String createTransactionDataJson(StoreReversalFlowStepData data) {
        return storedTransactionSerializer.toJson(data, ExpressRequestSenderFlowStepData.class);
    }
}
