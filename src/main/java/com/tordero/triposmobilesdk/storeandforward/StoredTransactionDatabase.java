/*
 * Storage contract for stored transactions. StoreAndForwardCleanUpWatcher calls openWithName
 * before querying and close afterwards, and treats a false result from openWithName as an unusable
 * database. Lookup, store, update and delete report failure through
 * StoredTransactionDatabaseErrorException.
 */
package com.tordero.triposmobilesdk.storeandforward;

import android.content.Context;

import com.tordero.triposmobilesdk.exceptions.StoredTransactionDatabaseErrorException;

import java.util.ArrayList;

public interface StoredTransactionDatabase
{
    void init(Context context);
    boolean openWithName(String filename);
    boolean close();
    ArrayList<StoredTransactionData> getTransactions();
    ArrayList<StoredTransactionData> getTransactionsWithState(StoredTransactionState state);
    StoredTransactionData getTransaction(String id) throws StoredTransactionDatabaseErrorException;
    void storeTransaction(StoredTransactionData storedTransactionData) throws StoredTransactionDatabaseErrorException;
    void updateTransaction(StoredTransactionData storedTransactionData) throws StoredTransactionDatabaseErrorException;
    void deleteTransaction(String tpReferenceNumber) throws StoredTransactionDatabaseErrorException;
    StoredTransactionData getChangeableCopyOfStoredTransactionData(StoredTransactionData otherStoredTransactionData);
}
