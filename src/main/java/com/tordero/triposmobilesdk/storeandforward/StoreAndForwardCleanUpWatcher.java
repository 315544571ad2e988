/*
 * Deletes stored transactions in the Processed and Deleted states once they are older than the
 * configured retention period, using a one-shot timer that each run re-arms. The timer and its
 * interval are static, so all instances share one schedule while each instance cleans its own
 * database. A run stops the timer, opens the database, sweeps both states, closes the database and
 * schedules the next run with the same interval.
 */
package com.tordero.triposmobilesdk.storeandforward;

import com.tordero.triposmobilesdk.VTP;
import com.tordero.triposmobilesdk.exceptions.StoredTransactionDatabaseErrorException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.triPOSMobileSDK;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.logging.log4j.Logger;

public class StoreAndForwardCleanUpWatcher
{
    private static final String className = "StoreAndForwardCleanUpWatcher";
    private static Logger logger = Log4jHelper.getLogger(className);

    /**
     * Delay between runs when started through startCleanUpWatcher.
     */
    private static final long defaultTimerInterval = 3600000;   //1 hour = 3600000 millisecond
    /**
     * Shared by every instance; null means no run is pending, which
     * startCleanUpWatcherIfNotAlreadyStarted uses as its started test.
     */
    private static Timer cleanUpWatcherTimer = null;
    /**
     * Remembered so cleanUpDatabase can re-arm with the interval of the last start.
     */
    private static long cleanUpWatcherTimerInterval = 0;

    private StoredTransactionDatabase storedTransactionDatabase;

    private StoreAndForwardCleanUpWatcher()
    {

    }

    public StoreAndForwardCleanUpWatcher(StoredTransactionDatabase storedTransactionDatabase)
    {
        this.storedTransactionDatabase = storedTransactionDatabase;
    }

    private void startCleanUpWatcher()
    {
        logger.debug("startCleanUpWatcher");
        startCleanUpWatcherWithInterval(defaultTimerInterval);
    }

    public void startCleanUpWatcherIfNotAlreadyStarted()
    {
        logger.debug("startCleanUpWatcherIfNotAlreadyStarted cleanUpWatcherTimer="  + (cleanUpWatcherTimer != null ? cleanUpWatcherTimer.toString() : "null"));

        //Check if timer object already exists, if so then return without launching another timer.
        if (cleanUpWatcherTimer != null)
        {
            return;
        }

        //Otherwise, start up the cleanup watcher
        startCleanUpWatcher();
    }

    private void startCleanUpWatcherWithInterval(long interval)
    {
        logger.debug("startCleanUpWatcherWithInterval interval=" + interval);

        // A zero interval leaves the watcher stopped: no timer is created and the stored interval
        // is unchanged.
        if (interval == 0)
        {
            logger.debug("Interval is 0, cleanup timer not started");
            return;
        }

        // Cancels any pending timer first so a restart does not leave a second one pending.
        stopCleanUpWatcher();
        cleanUpWatcherTimerInterval = interval;

        cleanUpWatcherTimer = new Timer();
        //Cleanup init method will start the next check
        cleanUpWatcherTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                cleanUpDatabase();
            }
        }, cleanUpWatcherTimerInterval);
    }

    public void stopCleanUpWatcher()
    {
        logger.debug("stopCleanUpWatcher cleanUpWatcherTimer="  + (cleanUpWatcherTimer != null ? cleanUpWatcherTimer.toString() : "null"));

        if (cleanUpWatcherTimer != null)
        {
            cleanUpWatcherTimer.cancel();
            cleanUpWatcherTimer = null;
        }
    }

    void cleanUpDatabase()
    {
        logger.debug("cleanUpDatabase cleanUpWatcherTimer="  + (cleanUpWatcherTimer != null ? cleanUpWatcherTimer.toString() : "null"));

        //Stop the timer while the cleanup occurs, to prevent multiple instances running simultaneously
        stopCleanUpWatcher();

        VTP vtp = triPOSMobileSDK.getSharedVtp();

        // A missing or unopenable database returns before the try, so no next run is scheduled and
        // the watcher stays stopped until started again.
        if (storedTransactionDatabase == null)
        {
            logger.debug("Store and forward database is null");
            return;
        }
        if (!storedTransactionDatabase.openWithName("triPOS.SaF"))
        {
            logger.debug("Could not open store and forward database");
            return;
        }

        try
        {
            //Check the Processed transactions, looking for cleanup
            checkStoredTransactionsWithState(StoredTransactionState.Processed, vtp);

            //Check the Deleted transactions, looking for cleanup
            checkStoredTransactionsWithState(StoredTransactionState.Deleted, vtp);
        }
        finally
        {
            storedTransactionDatabase.close();

            // Runs even if a sweep throws, so the schedule continues after a failure inside the
            // try.
            startCleanUpWatcherWithInterval(cleanUpWatcherTimerInterval);
        }
    }

    void checkStoredTransactionsWithState(StoredTransactionState state, VTP vtp)
    {
        logger.debug("checkStoredTransactionsWithState state=" + state);

        ArrayList<StoredTransactionData> transactions = storedTransactionDatabase.getTransactionsWithState(state);
        cleanUpTransactions(transactions, vtp);
    }

    private void cleanUpTransactions(ArrayList<StoredTransactionData> transactions, VTP vtp)
    {
        logger.debug("cleanUpTransactions transactions.size()=" + transactions.size());

        // An empty list returns before the configuration is read.
        if (transactions.size() == 0)
        {
            return;
        }

        if (vtp.getConfiguration().getStoreAndForwardConfiguration() == null)
        {
            logger.debug("Store and forward configuration is null");
            return;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        //retention cut off days
        cal.add(Calendar.DAY_OF_MONTH, -vtp.getConfiguration().getStoreAndForwardConfiguration().getNumberOfDaysToRetainProcessedTransactions() );
        Date olderOrEqualsDate = cal.getTime();

        for (StoredTransactionData storedData : transactions)
        {
            String id = storedData.getId();

            // Strictly before the cutoff; a record whose update time equals the cutoff is kept.
            boolean itemExceedsDryout = (olderOrEqualsDate.compareTo(storedData.getUpdateTime()) > 0);
            if (itemExceedsDryout)
            {
                try
                {
                    logger.debug("Deleting tpId=" + id);
                    storedTransactionDatabase.deleteTransaction(id);

                } catch (StoredTransactionDatabaseErrorException e) {
                    logger.debug("An exception was raised while attempting to delete a transaction, message=" + e.getLocalizedMessage());

                    // A failed delete ends this list's sweep, leaving the remaining records for a
                    // later run; cleanUpDatabase still sweeps the other state.
                    return;
                }
            }
        }
    }
}
