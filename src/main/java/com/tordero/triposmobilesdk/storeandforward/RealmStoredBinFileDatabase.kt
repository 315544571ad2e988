package com.tordero.triposmobilesdk.storeandforward

import android.content.Context
import android.util.Log

import com.tordero.triposmobilesdk.binlookup.model.BinEntry

import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration

/**
 * A class using Realm for DB datastore.
 * This class supports the interface methods for storing and retrieving the BIN file data
 *
 */
class RealmStoredBinFileDatabase : BinFileDatabase, RealmMigration {

    private var realm: Realm? = null

    /**
     * getter for Realm Instance
     * @return realm instance
     */
    private fun getRealm(): Realm? {
        if (realm == null) {
            Log.d(TAG, "Creating new Realm")
            realm = getRealmInternal()
        } else {
            Log.d(TAG, "using existing")
        }

        return realm
    }

    /**
     * Initializes the database.
     * @param context The android context in which this is being called.
     */
    override suspend fun init(context: Context) {
        Realm.init(context)
    }

    /**
     * Stores the data from a BIN file into a database.
     *
     * @param binFile Raw BIN file contents.
     */
    override suspend fun storeBinFile(binFile: List<BinEntry>) {
        try {
            // Errors are logged and rethrown, so callers can tell a failed store from a successful one.
            getRealm()?.executeTransaction { realm -> realm.insertOrUpdate(binFile) }
            Log.d(TAG, "Added " + binFile.size + " rows to BinFile realm DB")
        } catch (e: Throwable) {
            Log.e(TAG, "failure: " + e.message)
            throw e
        }
    }

    /**
     * Attempts to look up a particular bin
     *
     * @param pan The account number in question.
     * @return The details of the bin entry, if it exists.
     */
    override suspend fun getBin(pan: String): BinEntry? {
        val realm = getRealm()

        // Matches rows whose bin is a prefix of the pan. If several prefixes match, findFirst
        // applies no sort, so which row comes back is not fixed.
        return realm?.where(BinEntry::class.java)
            ?.rawPredicate("\$0 BEGINSWITH bin ", pan)
            ?.findFirst()
    }

    /**
     * Attempts to clear all stored BIN entries.
     *
     */
    override suspend fun deleteAll() {
        getRealm()?.executeTransaction({ realm ->
            realm.delete(BinEntry::class.java)
        })
    }

    /**
     * Attempts to close a previous Realm database instance.
     *
     * @return Returns whether or not the Realm close was successful
     */
    override suspend fun close(): Boolean {
        try {
            val oldRealm = getRealm()
            oldRealm?.close()
            // Clearing the field makes the next getRealm open a fresh instance rather than return
            // the closed one.
            realm = null

            return true
        } catch (e: Throwable) {
            Log.e(TAG, "failure: " + e.message)
            return false
        }
    }

    /**
     * private internal method that builds a new Realm instance
     * @return realm instance
     */
    private fun getRealmInternal(): Realm {
        Log.d(TAG, "getRealmInternal")
        // TAG doubles as the database file name, so renaming it opens a different file.
        val config = RealmConfiguration.Builder().name(TAG).schemaVersion(DATABASE_SCHEMA_VERSION)
            .migration(this).modules(BinFileDbClasses()).build()

        return Realm.getInstance(config);
    }

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        Log.d(TAG, "Migrating from $oldVersion to $newVersion")

        // Version 0 has no table yet, so BinEntry is built by hand. Any change to its fields needs
        // DATABASE_SCHEMA_VERSION raised and a matching branch here.
        if (oldVersion == 0L) {
            realm.schema.create("BinEntry").addField("bin", String::class.java)
                .addField("panLength", Int::class.java).addField("binLength", Int::class.java)
                .addField("network", Int::class.java)
                .addRealmListField("binFlags", Int::class.java)
        }
    }

    /**
     * Every instance equals every other, and the constant hash keeps hashCode consistent with
     * that.
     */
    override fun equals(other: Any?): Boolean {
        return other is RealmStoredBinFileDatabase
    }

    override fun hashCode(): Int {
        return 37
    }

    private companion object {
        const val TAG = "RealmStoredBinFileDatabase"
        const val DATABASE_SCHEMA_VERSION: Long = 1
    }
}
