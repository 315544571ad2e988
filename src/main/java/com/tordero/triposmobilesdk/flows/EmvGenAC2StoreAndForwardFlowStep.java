/*
 * Marks the transaction with the data provider's stored transaction ID as Stored in the local
 * store-and-forward database, then asks the auto-forward watcher to start. runStepWork first
 * checks its three constructor dependencies and the ID, then opens the database by name. It writes
 * a record holding only the ID and the new state. Once the open has succeeded, it always closes
 * the database and requests the watcher start. Failures from the checks or from the update are
 * recorded in stepStatus as Failed with error text.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.GsonSerializer;
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.exceptions.StoredTransactionDatabaseErrorException;
import com.tordero.triposmobilesdk.storeandforward.AutoForwardWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionData;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionState;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class EmvGenAC2StoreAndForwardFlowStep  extends FlowStepBase<EmvGenAC2StoreAndForwardFlowStepData> {

    @Inject ExpressMessageDataProviderFlowStep expressMessageDataProviderFlowStep;
    @Inject ExpressCardBuilderFlowStep expressCardBuilderFlowStep;
    @Inject ExpressCreditCardForceCreatorFlowStep expressCreditCardForceCreatorFlowStep;
    /**
     * The database, watcher and serializer arrive through the constructor, before field injection,
     * and are not reassigned afterward.
     */
    private StoredTransactionDatabase storedTransactionDatabase;
    private AutoForwardWatcher autoForwardWatcher;
    private GsonSerializer storedTransactionSerializer;
    private static final String TAG = EmvGenAC2StoreAndForwardFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(EmvGenAC2StoreAndForwardFlowStep.class.getSimpleName());

    @Inject
    public EmvGenAC2StoreAndForwardFlowStep(StoredTransactionDatabase storedTransactionDatabase,
                                            AutoForwardWatcher autoForwardWatcher,
                                            @Named("storedTransaction") GsonSerializer storedTransactionSerializer) {
        this.storedTransactionDatabase = storedTransactionDatabase;
        this.autoForwardWatcher = autoForwardWatcher;
        this.storedTransactionSerializer = storedTransactionSerializer;
    }


    @Override
    public void runStepWork(EmvGenAC2StoreAndForwardFlowStepData dataProvider) throws Exception {
        // Running is set before any check, so any failure below overwrites it with Failed.
        this.stepStatus.setStatus(FlowStatus.Running);
        logger.info("Current step = " + TAG + " is being started.");

        // These null checks run before the database is opened, so an early return here leaves
        // nothing open and does not touch the watcher.
        if(this.storedTransactionDatabase == null){
            logger.error("StoredTransactionDatabase is null.");
            this.stepStatus.setStatus(FlowStatus.Failed);
            this.stepStatus.setErrorText("StoredTransactionDatabase is null.");
            return;
        }

        if(storedTransactionSerializer == null){
            logger.error("StoredTransactionSerializer is null.");
            this.stepStatus.setStatus(FlowStatus.Failed);
            this.stepStatus.setErrorText("StoredTransactionSerializer is null.");
            return;
        }

        if(this.autoForwardWatcher == null){
            logger.error("AutoForwardWatcher is null.");
            this.stepStatus.setStatus(FlowStatus.Failed);
            this.stepStatus.setErrorText("AutoForwardWatcher is null.");
            return;
        }

        // StringUtils.isEmpty treats null and zero-length IDs alike, and either one stops the step
        // before the database is used.
        if(StringUtils.isEmpty(dataProvider.getStoredTransactionId())) {
            logger.error("Failed to handle GENAC2 for stored transaction the stored transaction ID is null. storedTransactionId: " + dataProvider.getStoredTransactionId());
            this.stepStatus.setStatus(FlowStatus.Failed);
            this.stepStatus.setErrorText("Failed to handle GENAC2 for stored transaction the stored transaction ID is null. storedTransactionId: " + dataProvider.getStoredTransactionId());
            return;
        }

        // openWithName reports failure by returning false. This return comes before the try block,
        // so close and the watcher start are skipped on this path.
        if(storedTransactionDatabase.openWithName("triPOS.SaF") == false) {
            logger.error("Failed to handle GENAC2 for stored transaction. Database could not be opened.");
            this.stepStatus.setStatus(FlowStatus.Failed);
            this.stepStatus.setErrorText("Failed to handle GENAC2 for stored transaction. Database could not be opened.");
            return;
        }

        try
        {
            dataProvider.getEmvOfflineProcessingResult();
            OfflineProcessingResult offlineProcessingResult = OfflineProcessingResult.ApprovedOffline;
            logger.debug("GENAC2 for store and forward is: " + dataProvider.getEmvOfflineProcessingResult());

            // Only the ID and the state are filled in before the record is passed to
            // updateTransaction.
            StoredTransactionData transaction = new StoredTransactionData();
            transaction.setId(dataProvider.getStoredTransactionId());
            transaction.setTransactionState(StoredTransactionState.Stored);
            logger.debug(String.format("Stored transaction with ID: %s updated to stored state.", dataProvider.getStoredTransactionId()));
            storedTransactionDatabase.updateTransaction(transaction);
        }
        catch(Exception | StoredTransactionDatabaseErrorException ex) {
            // Any exception from the update marks the step Failed with the exception's localized
            // message. The method still returns normally afterward.
            logger.error(ex.getLocalizedMessage());
            this.stepStatus.setStatus(FlowStatus.Failed);
            this.stepStatus.setErrorText(ex.getLocalizedMessage());
        }
        finally
        {
            // Runs whether the update succeeded or failed, so the database opened above is closed
            // and the watcher start is requested on both paths.
            storedTransactionDatabase.close();
            this.autoForwardWatcher.startAutoForwardWatcherIfNotAlreadyStarted();
        }

        // This is logged after both success and a caught failure, because the catch block does not
        // return.
        logger.info("Current step = " + TAG + " is finished.");
    }


    private String createTransactionDataJson(EmvGenAC2StoreAndForwardFlowStepData dataProvider){
        return this.storedTransactionSerializer.toJson(dataProvider, ExpressRequestSenderFlowStepData.class);
    }
}
