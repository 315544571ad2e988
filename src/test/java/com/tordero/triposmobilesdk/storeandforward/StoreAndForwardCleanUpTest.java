/*
 * Stores transactions in a RealmStoredTransactionDatabase, runs one
 * StoreAndForwardCleanUpWatcher.cleanUpDatabase pass directly, and reopens the database to see
 * what is left. The retention days come from the configuration set on the shared VTP, so each test
 * sets or clears that configuration first. The second test checks that a pass that throws, here
 * because no configuration is set, still leaves the database able to open.
 */
package com.tordero.triposmobilesdk.storeandforward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.triPOSMobileSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Retention: a cleanup pass deletes only processed (or deleted) transactions older than the retention days. */
@RunWith(RobolectricTestRunner.class)
public class StoreAndForwardCleanUpTest {

    @Test
    public void cleanUpDeletesOnlyProcessedTransactionsPastRetention() throws Throwable {
        Configuration configuration = new Configuration();
        // With 7 days, records made 8 days ago are past retention and records made 6 days ago are
        // not.
        configuration.getStoreAndForwardConfiguration().setNumberOfDaysToRetainProcessedTransactions(7);
        triPOSMobileSDK.getSharedVtp().setConfiguration(configuration);

        RealmStoredTransactionDatabase database = new RealmStoredTransactionDatabase();
        database.init(RuntimeEnvironment.getApplication());
        database.openWithName("triPOS.SaF");
        // Old-processed and old-deleted (8 days) are removed. New-processed (6 days) is still
        // within retention. Old-stored (30 days) stays because only processed or deleted ones are
        // removed.
        database.storeTransaction(stored("old-processed", StoredTransactionState.Processed, 8));
        database.storeTransaction(stored("new-processed", StoredTransactionState.Processed, 6));
        database.storeTransaction(stored("old-deleted", StoredTransactionState.Deleted, 8));
        database.storeTransaction(stored("old-stored", StoredTransactionState.Stored, 30));
        // Closed before the pass and reopened after it, so the test holds the database only while
        // storing and reading.
        database.close();

        new StoreAndForwardCleanUpWatcher(database).cleanUpDatabase();

        database.openWithName("triPOS.SaF");
        List<String> left = new ArrayList<>();
        for (StoredTransactionData data : database.getTransactions()) {
            left.add(data.getId());
        }
        database.close();
        // assertEquals on lists also checks order: the two records left must come back in the
        // order they were stored.
        assertEquals(List.of("new-processed", "old-stored"), left);
    }

    @Test
    public void cleanUpPassThatFailsStillReleasesTheDatabase() throws Throwable {
        // Without a configuration there are no retention days to read, which makes the pass fail.
        triPOSMobileSDK.getSharedVtp().setConfiguration(null); // the SDK is not configured yet

        RealmStoredTransactionDatabase database = new RealmStoredTransactionDatabase();
        database.init(RuntimeEnvironment.getApplication());
        database.openWithName("triPOS.SaF");
        database.storeTransaction(stored("unconfigured-processed", StoredTransactionState.Processed, 8));
        database.close();

        // the pass runs on its own thread, as on the watcher's timer, and fails there
        Thread pass = new Thread(() -> {
            try {
                new StoreAndForwardCleanUpWatcher(database).cleanUpDatabase();
            } catch (RuntimeException expected) {
            }
        });
        pass.start();
        pass.join();

        // openWithName returns true once the database opens, which shows the failed pass did not
        // leave it held.
        assertTrue(database.openWithName("triPOS.SaF"));
        database.close();
    }

    /**
     * Create and update time are both daysAgo days before now. Calendar.add with a negative day
     * count rolls back across month and year ends.
     */
    private static StoredTransactionData stored(String id, StoredTransactionState state, int daysAgo) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, -daysAgo);
        StoredTransactionData data = new StoredTransactionData();
        data.setId(id);
        data.setTransactionState(state);
        data.setCreateTime(when.getTime());
        data.setUpdateTime(when.getTime());
        return data;
    }
}
