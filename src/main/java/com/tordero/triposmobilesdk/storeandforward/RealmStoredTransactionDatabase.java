/*
 * Stores transaction records in a Realm database behind a lock that serialises access.
 * openWithName takes a ReentrantLock, waiting up to three seconds, and records the database name.
 * close releases the Realm instance, clears the name and unlocks, so each successful open must be
 * paired with a close on the same thread. In between, the data methods check that a name is set,
 * obtain the shared Realm through getRealm, and run reads directly and writes inside Realm
 * transactions, which are cancelled and reported as StoredTransactionDatabaseErrorException on
 * failure. Objects returned by the read methods belong to that Realm instance;
 * getChangeableCopyOfStoredTransactionData gives a detached copy.
 */
package com.tordero.triposmobilesdk.storeandforward;

import android.content.Context;

import com.tordero.triposmobilesdk.exceptions.StoredTransactionDatabaseErrorException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class RealmStoredTransactionDatabase implements StoredTransactionDatabase {
    private static Logger logger = Log4jHelper.getLogger("RealmStoredTransactionDatabase");

    /**
     * The same name AutoForwardWatcher passes to openWithName.
     */
    public static final String DATABASE_NAME = "triPOS.SaF";
    /**
     * Version 1 makes RealmMigration run its version-0 step on databases created before
     * approvedAmount existed.
     */
    public static final long DATABASE_SCHEMA_VERSION = 1;
    private static final String defaultRealmName = "DefaultRealm";

    private String name;
    /**
     * Opened lazily by getRealm and nulled in close; the data methods reuse it while the lock is
     * held.
     */
    private Realm realm;
    /**
     * Held from openWithName until close. Being reentrant, the lock lets one thread open again
     * while already holding it, and that thread then needs one close per open.
     */
    private final Lock lock = new ReentrantLock();

    @Override
    public void init(Context context) {
        // Realm requires this initialisation before any instance is opened.
        Realm.init(context);
    }

    @Override
    public boolean openWithName(String name) {
        logger.debug(String.format("openWithName name=%s", name));

        try {
            // Waits at most 3 seconds; on timeout or interrupt the database is not open, name is
            // unchanged and no close is needed.
            if (!lock.tryLock(3000L, TimeUnit.MILLISECONDS)) {
                logger.debug("Failed to lock Realm database.");
                return false;
            }
        } catch (InterruptedException e) {
            logger.debug("Failed to lock Realm database because thread was interrupted: " + e.getLocalizedMessage());
            return false;
        }

        logger.debug("Locked by thread id: " + Thread.currentThread().getId());

        // checkIfRealmIsOpen tests this name, so setting it is what marks the database as open; a
        // null or empty name falls back to DefaultRealm.
        this.name = StringUtils.isEmpty(name) ? defaultRealmName : name;
        return true;
    }

    Realm getRealm() {
        logger.debug("getRealm");
        // The default configuration is rebuilt on every call from the name set by openWithName.
        // The instance itself is opened only once per open/close cycle, because close nulls it.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name(name)
                .schemaVersion(DATABASE_SCHEMA_VERSION)
                .modules(new TriposModule())
                .migration(new RealmMigration())
                .modules(new StoredTransactionDbClasses())
                .build());

        if (realm == null) {
            realm = Realm.getDefaultInstance();
            logger.debug("New Realm instance created.");
        }

        return realm;
    }

    @Override
    public boolean close() {
        logger.debug("close");

        if (realm != null) {
            try {
                realm.close();
                realm = null;
            }
            catch (IllegalStateException e) {
                logger.error(e.getLocalizedMessage());
            }
        }

        try {
            name = null;
            // Unlocking from a thread that does not hold the lock throws
            // IllegalMonitorStateException, which is caught and logged here; the method still
            // returns true.
            lock.unlock();
        }
        catch (Exception e) {
            logger.error("error unlocking: " + e.getMessage());
        }

        logger.debug("Unlocked by id: " + Thread.currentThread().getId());
        return true;
    }

    boolean checkIfRealmIsOpen() {
        logger.debug("checkIfRealmIsOpen");
        // Only the name is tested; the Realm instance may not exist yet, because getRealm opens it
        // on demand.
        if (name == null) {
            logger.warn("Realm database is not open!");
            return false;
        }

        return true;
    }

    @Override
    public void storeTransaction(StoredTransactionData transactionData) throws StoredTransactionDatabaseErrorException {
        logger.debug(String.format("%s transactionData=%s", "storeTransaction", transactionData));

        if (!checkIfRealmIsOpen()) {
            logger.warn("Realm database not open.");
            throw new StoredTransactionDatabaseErrorException("Realm database is not open.");
        }

        if (transactionData == null) {
            logger.error("Missing expected parameter: 'transactionData'");
            throw new StoredTransactionDatabaseErrorException("Missing expected parameter: 'transactionData'");
        }

        final Realm realm = getRealm();
        try {
            // If the insert fails, cancelTransaction rolls back the partial write before the error
            // is rethrown with its cause, so nothing is committed.
            realm.beginTransaction();
            realm.insert(transactionData);
            realm.commitTransaction();
        } catch (Exception e) {
            logger.error(String.format("%s, Storing transaction with id: %s, failed", "storeTransaction", transactionData.getId()));
            realm.cancelTransaction();
            throw new StoredTransactionDatabaseErrorException("Failed to store the transaction with id: " + transactionData.getId(), e);
        }
    }

    @Override
    public void updateTransaction(StoredTransactionData transactionData) throws StoredTransactionDatabaseErrorException {
        logger.debug(String.format("%s transactionData=%s", "updateTransaction", transactionData));

        if (!checkIfRealmIsOpen()) {
            logger.warn("Realm database not open.");
            throw new StoredTransactionDatabaseErrorException("Realm database is not open.");
        }

        if (transactionData == null) {
            logger.error("Missing expected parameter: 'transactionData'");
            throw new StoredTransactionDatabaseErrorException("Missing expected parameter: 'transactionData'");
        }

        String tpId = transactionData.getId();
        if (StringUtils.isEmpty(tpId)) {
            logger.error("Expected request parameter: transactionData to have a 'Id'");
            throw new StoredTransactionDatabaseErrorException("Expected request parameter: transactionData to have a 'Id'");
        }

        Realm realm = getRealm();
        // The lookup runs outside the write transaction; the managed object it returns is then
        // changed inside it.
        StoredTransactionData transactionDataToUpdate = realm.where(StoredTransactionData.class)
                .equalTo("id", transactionData.getId())
                .findFirst();

        if (transactionDataToUpdate == null) {
            logger.error(String.format("Transaction with Id: %s, not found", transactionData.getId()));
            throw new StoredTransactionDatabaseErrorException("Transaction not found");
        }

        try {
            realm.beginTransaction();

            // Update the values
            if (transactionData.isJsonDataChanged()) {
                transactionDataToUpdate.setJsonData(transactionData.getJsonData());
            }
            if (transactionData.isTransactionIdChanged()) {
                transactionDataToUpdate.setTransactionId(transactionData.getTransactionId());
            }
            if (transactionData.isTransactionStateChanged()) {
                transactionDataToUpdate.setTransactionState(transactionData.getTransactionState());
            }
            if (transactionData.isExpressResponseChanged()) {
                transactionDataToUpdate.setExpressResponse(transactionData.getExpressResponse());
            }
            if(transactionData.isApprovedAmountChanged()) {
                transactionDataToUpdate.setApprovedAmount(transactionData.getApprovedAmount());
            }

            // updateTime is refreshed even when no flagged field changed.
            transactionDataToUpdate.setUpdateTime(Calendar.getInstance().getTime());

            realm.insertOrUpdate(transactionDataToUpdate);
            realm.commitTransaction();
        } catch (Exception e) {
            logger.error(String.format("%s, Updating transaction with id: %s, failed", "updateTransaction", transactionData.getId()));
            realm.cancelTransaction();
            throw new StoredTransactionDatabaseErrorException("Failed to update transaction with Id: " + transactionData.getId());
        }
    }

    @Override
    public void deleteTransaction(String tpId) throws StoredTransactionDatabaseErrorException {
        logger.debug(String.format("%s id=%s", "deleteTransaction", tpId));

        if (!checkIfRealmIsOpen()) {
            logger.warn("Realm database not open.");
            throw new StoredTransactionDatabaseErrorException("Realm database is not open.");
        }

        if (StringUtils.isEmpty(tpId)) {
            logger.error("Missing expected parameter: 'id'");
            throw new StoredTransactionDatabaseErrorException("Missing expected parameter: 'id'");
        }

        Realm realm = getRealm();
        realm.beginTransaction();
        // deleteAllFromRealm returns false when the query matched nothing, so a missing id is
        // treated as an error and the empty transaction is cancelled.
        boolean status = realm.where(StoredTransactionData.class)
                .equalTo("id", tpId)
                .findAll()
                .deleteAllFromRealm();

        if (status) {
            realm.commitTransaction();
        } else {
            logger.error(String.format("Transaction with id: %s, not found", tpId));
            realm.cancelTransaction();
            throw new StoredTransactionDatabaseErrorException("Failed to delete transaction with Id: " + tpId);
        }
    }

    @Override
    public StoredTransactionData getTransaction(String tpId) throws StoredTransactionDatabaseErrorException {
        logger.debug(String.format("%s tpId=%s", "getTransaction", tpId));

        if (!checkIfRealmIsOpen()) {
            // Unlike the write methods, reads return null rather than throw when the database is
            // not open.
            return null;
        }

        if (StringUtils.isEmpty(tpId)) {
            logger.error("Missing expected parameter: 'tpId'");
            throw new StoredTransactionDatabaseErrorException("Missing expected parameter: 'tpId'");
        }

        Realm realm = getRealm();
        return realm.where(StoredTransactionData.class)
                .equalTo("id", tpId)
                .findFirst();
    }


    @Override
    public ArrayList<StoredTransactionData> getTransactions() {
        logger.debug("getTransactions");

        if (!checkIfRealmIsOpen()) {
            return null;
        }

        final Realm realm = getRealm();
        RealmResults realmResult = realm.where(StoredTransactionData.class).findAll();

        // An empty result gives an empty list, so a null return only means the database was not
        // open.
        if (realmResult.size() == 0) {
            return new ArrayList<>();
        }

        ArrayList<StoredTransactionData> result = new ArrayList<>();

        // The list holds managed objects that stay valid only until close; AutoForwardWatcher
        // therefore reads what it needs before closing.
        for (Object obj : realmResult) {
            StoredTransactionData storedTransactionData = (StoredTransactionData)obj;
            result.add(storedTransactionData);
        }

        return result;
    }

    @Override
    public ArrayList<StoredTransactionData> getTransactionsWithState(StoredTransactionState state) {
        logger.debug(String.format("%s state=%s", "getTransactionsWithState", state));

        if (!checkIfRealmIsOpen()) {
            return null;
        }

        Realm realm = getRealm();
        // state.getValue() is matched against the integer transactionState column, so a null state
        // throws before the query runs.
        RealmResults realmResult = realm.where(StoredTransactionData.class)
                .equalTo("transactionState", Integer.valueOf(state.getValue()))
                .findAll();

        if (realmResult.size() == 0) {
            return new ArrayList<>();
        }

        ArrayList<StoredTransactionData> result = new ArrayList<>();

        for (Object obj : realmResult) {
            StoredTransactionData storedTransactionData = (StoredTransactionData)obj;
            result.add(storedTransactionData);
        }

        return result;
    }

    @Override
    public StoredTransactionData getChangeableCopyOfStoredTransactionData(StoredTransactionData storedTransactionData) {
        // copyFromRealm returns an unmanaged copy that can be changed outside a write transaction
        // and stays usable after close; the input must be a valid managed object.
        Realm realm = getRealm();
        return realm.copyFromRealm(storedTransactionData);
    }
}
