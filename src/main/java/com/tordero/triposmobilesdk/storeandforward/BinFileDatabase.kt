package com.tordero.triposmobilesdk.storeandforward

import android.content.Context

import com.tordero.triposmobilesdk.binlookup.model.BinEntry

/**
 * Defines a set of resources for storing and retrieving the BIN file data
 */
interface BinFileDatabase {

    /**
     * Initializes the database.
     *
     * @param context The android context in which this is being called.
     */
    suspend fun init(context: Context)

    /**
     * Stores the data from a BIN file into a database.
     *
     * @param binFile Raw BIN file contents.
     */
    suspend fun storeBinFile(binFile: List<BinEntry>)

    /**
     * Attempts to look up a particular bin
     *
     * @param pan The account number in question.
     * @return The details of the bin entry, if it exists.
     */
    suspend fun getBin(pan: String): BinEntry?

    /**
     * Attempts to clear all stored BIN entries.
     *
     */
    suspend fun deleteAll()

    /**
     * Attempts to close a previous Realm database instance.
     *
     * @return Returns whether or not the Realm close was successful
     */
    suspend fun close(): Boolean
}
