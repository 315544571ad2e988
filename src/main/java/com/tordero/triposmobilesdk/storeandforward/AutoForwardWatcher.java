/*
 * Drives automatic forwarding of stored transactions as a chain of one-shot timer callbacks.
 * Starting sets the running flag and schedules a check after 100 ms. The check asks the express
 * connection whether it is reachable and retries every 10 seconds until it is. It then opens the
 * stored-transaction database, picks one transaction in the Stored state and hands its id to the
 * VTP as a manual forward request, with this object as listener. The listener callbacks schedule
 * the next round, 100 ms after success or 10 seconds after an error, so transactions go out one at
 * a time until none are left or eligible, or the VTP setup rules forwarding out.
 */
package com.tordero.triposmobilesdk.storeandforward;

import com.tordero.triposmobilesdk.ManuallyForwardRequestListener;
import com.tordero.triposmobilesdk.StoreAndForwardConfiguration;
import com.tordero.triposmobilesdk.VTP;
import com.tordero.triposmobilesdk.enums.TransactionStoringMode;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.NotInitializedException;
import com.tordero.triposmobilesdk.exceptions.VTPRequestInProcessException;
import com.tordero.triposmobilesdk.express.Connection;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.requests.ManuallyForwardRequest;
import com.tordero.triposmobilesdk.responses.ManuallyForwardResponse;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class AutoForwardWatcher implements ManuallyForwardRequestListener {
    private static Logger logger = Log4jHelper.getLogger("AutoForwardWatcher");

    /**
     * Delay in milliseconds before the first check and between successful forwards, so queued
     * transactions are sent back to back.
     */
    private static final long shortInterval = 100L;
    /**
     * Delay in milliseconds for retries when the express connection or the database is
     * unavailable, or when a forward fails.
     */
    private static final long longInterval = 10000L;
    /**
     * Each scheduled check gets a fresh Timer; at most one is held here, and it is cancelled and
     * nulled before a new one is made.
     */
    private Timer autoForwardWatcherTimer = null;
    private StoredTransactionDatabase storedTransactionDatabase;
    private Connection expressConnection;
    private VTP vtp;
    /**
     * Checked by checkIfExpressIsAvailable, autoForwardTransactions and
     * handleForwardTransactionResult so that, once stopped, a pending timer task or a late forward
     * result does nothing.
     */
    private boolean autoForwardWatcherRunning;
    /**
     * This field, not the VTP's own configuration, decides which stored transaction
     * autoForwardTransactions picks; null counts as not forwarding automatically.
     */
    private StoreAndForwardConfiguration storeAndForwardConfiguration;

    @Inject
    public AutoForwardWatcher(StoredTransactionDatabase storedTransactionDatabase,
                              Connection expressConnection) {
        this.storedTransactionDatabase = storedTransactionDatabase;
        this.expressConnection = expressConnection;
    }

    @SuppressWarnings("WeakerAccess")
    public StoreAndForwardConfiguration getStoreAndForwardConfiguration() {
        return storeAndForwardConfiguration;
    }

    @SuppressWarnings("WeakerAccess")
    public void setStoreAndForwardConfiguration(StoreAndForwardConfiguration storeAndForwardConfiguration) {
        this.storeAndForwardConfiguration = storeAndForwardConfiguration;
    }

    @SuppressWarnings("WeakerAccess")
    public VTP getVtp() {
        return vtp;
    }

    /**
     * Must be set before a round reaches the database, because a null VTP makes
     * autoForwardTransactions stop the watcher.
     */
    @SuppressWarnings("WeakerAccess")
    public void setVtp(VTP vtp) {
        this.vtp = vtp;
    }

    private void startAutoForwardWatcher() {
        logger.debug("startAutoForwardWatcher");

        autoForwardWatcherRunning = true;
        startAutoForwardWatcherTimer(shortInterval);
    }

    /**
     * Calling this while a chain is running leaves that chain alone, so repeated calls don't stack
     * timers.
     */
    public void startAutoForwardWatcherIfNotAlreadyStarted() {
        logger.debug("startAutoForwardWatcherIfNotAlreadyStarted autoForwardWatcherTimer=" + (autoForwardWatcherTimer != null ? "Not Null" : "Null"));

        if (autoForwardWatcherRunning) {
            logger.debug("is already running.");
        } else {
            startAutoForwardWatcher();
        }
    }

    /**
     * Clearing the flag before cancelling the timer means a task already running returns at its
     * next flag check instead of scheduling another round.
     */
    public void stopAutoForwardWatcher() {
        logger.debug("stopAutoForwardWatcher autoForwardWatcherTimer=" + ((autoForwardWatcherTimer != null) ? autoForwardWatcherTimer.toString() : "null"));
        autoForwardWatcherRunning = false;
        stopForwardWatcherTimer();
    }

    private void startAutoForwardWatcherTimer(long interval) {
        logger.debug("startAutoForwardWatcherTimer interval=" + interval);
        if (interval == 0) {
            logger.debug("Interval is 0, cleanup timer not started");
            return;
        }

        // Cancel any earlier timer so that only one check is pending at a time.
        stopForwardWatcherTimer();
        autoForwardWatcherTimer = new Timer();
        autoForwardWatcherTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkIfExpressIsAvailable();
            }
        }, interval);

        return;
    }

    void stopForwardWatcherTimer() {
        if (autoForwardWatcherTimer != null) {
            autoForwardWatcherTimer.cancel();
            autoForwardWatcherTimer = null;
        }
    }

    void checkIfExpressIsAvailable() {
        logger.debug("checkIsExpressAvailable autoForwardWatcherRunning= " + autoForwardWatcherRunning +
                     " autoForwardWatcherTimer=" + String.valueOf(autoForwardWatcherTimer));

        if (!autoForwardWatcherRunning) {
            return;
        }

        // The timer that fired this task has done its job; it is cancelled here so the next step
        // can schedule its own.
        stopForwardWatcherTimer();

        if (!expressConnection.isExpressAvailable()) {
            logger.debug("Express not available");

            // start the watcher with a longer interval
            startAutoForwardWatcherTimer(longInterval);
        }
        else {
            logger.debug("Express is available");
            autoForwardTransactions();
        }
    }

    private void autoForwardTransactions() {
        logger.debug("autoForwardTransactions");
        if (!autoForwardWatcherRunning) {
            return;
        }

        // A null VTP, or the VTP's Manual storing mode combined with automatic forwarding, stops
        // the watcher instead of rescheduling it, so forwarding resumes only after a new start.
        if (getVtp() == null) {
            logger.error("VTP is null so transactions cannot be forwarded.");
            stopAutoForwardWatcher();
            return;
        }
        else if (getVtp().getConfiguration().getStoreAndForwardConfiguration().getTransactionStoringMode().equals(TransactionStoringMode.Manual) &&
                 getVtp().getConfiguration().getStoreAndForwardConfiguration().shouldTransactionsBeAutomaticallyForwarded()) {
            logger.error("Transactions cannot be auto forward If Transaction Storing Mode is Manual.");
            stopAutoForwardWatcher();
            return;
        }

        // openWithName waits up to 3 seconds for the database lock; if it fails, the round is
        // retried after 10 seconds and the database is not closed, since it was never opened.
        if (!storedTransactionDatabase.openWithName("triPOS.SaF")) {
            logger.debug("Cannot auto forward transactions because store and forward database could not be opened.");
            startAutoForwardWatcherTimer(longInterval);
            return;
        }

        // get all the transactions that have state Stored
        ArrayList<StoredTransactionData> transactionsToForward = storedTransactionDatabase.getTransactionsWithState(StoredTransactionState.Stored);
        // Every exit from here on closes the database, which releases the lock taken by
        // openWithName.
        if (transactionsToForward.size() <= 0) {
            logger.debug("No transactions to forward. Stopping.");
            storedTransactionDatabase.close();
            stopAutoForwardWatcher();
            return;
        }

        StoredTransactionData transactionToForward = null;

        // Example: with stored transactions Sale, then Refund, then one of another type, automatic
        // mode picks the Sale, while any other setting picks the third.
        if (getStoreAndForwardConfiguration() != null && getStoreAndForwardConfiguration().shouldTransactionsBeAutomaticallyForwarded()) {
            transactionToForward = transactionsToForward.get(0);      // grab the first transaction
        }
        else {
            // only transactions that are not authorizations, refunds or sales are eligible
            for (StoredTransactionData item : transactionsToForward) {
                if (item.getTransactionType() != TransactionType.AuthorizationOnly.getValue() &&
                        item.getTransactionType() != TransactionType.Refund.getValue() &&
                        item.getTransactionType() != TransactionType.Sale.getValue()) {
                    transactionToForward = item;
                    break;
                }
            }
        }

        if (transactionToForward == null) {
            logger.debug("No transactions eligible to forward. Stopping.");
            storedTransactionDatabase.close();
            stopAutoForwardWatcher();
            return;
        }

        logger.debug("Forwarding transaction: " + transactionToForward.getId());

        ManuallyForwardRequest request = new ManuallyForwardRequest();
        // The id is read before the database is closed, because the stored object belongs to the
        // open Realm and becomes invalid once it closes.
        request.setTpId(transactionToForward.getId());

        // Closed before the request is sent, so the lock is not held while the VTP processes it.
        storedTransactionDatabase.close();

        try {
            // The result arrives through onManuallyForwardRequestCompleted or
            // onManuallyForwardRequestError, and both schedule the next round.
            getVtp().processManuallyForwardRequest(request, this);
        } catch (VTPRequestInProcessException | NotInitializedException e) {
            logger.error("Exception: " + e.getMessage());
            // A request that cannot be started counts as a failed forward and is retried after 10
            // seconds.
            handleForwardTransactionResult(false);
        }
    }

    @Override
    public void onManuallyForwardRequestCompleted(@SuppressWarnings("unused") ManuallyForwardResponse response) {
        handleForwardTransactionResult(true);
    }

    @Override
    public void onManuallyForwardRequestError(@SuppressWarnings("unused") Exception ex) {
        handleForwardTransactionResult(false);
    }

    /**
     * Success waits only 100 ms because more stored transactions may remain, while failure backs
     * off 10 seconds. Each round rereads the database, so a failed transaction is tried again if
     * it is still Stored.
     */
    private void handleForwardTransactionResult(boolean hasCompleted) {
        if (!autoForwardWatcherRunning) {
            return;
        }

        if (hasCompleted) {
            startAutoForwardWatcherTimer(shortInterval);
        }
        else {
            startAutoForwardWatcherTimer(longInterval);
        }
    }
}
