/*
 * Turns one caret-delimited text line into a BinEntry. Fixed columns hold the PAN length, BIN
 * length, BIN and network, and the column holding the aggregated flag number depends on the BIN
 * length. That number is expanded into separate flag values and stored in a RealmList, and any
 * parsing failure is logged and returned as null.
 */
package com.tordero.triposmobilesdk.binlookup

import android.util.Log

import com.tordero.triposmobilesdk.binlookup.model.BinEntry
import com.tordero.triposmobilesdk.binlookup.model.BinFlag

import io.realm.RealmList

internal object BinDataParser {
    private const val TAG = "BinDataParser"
    private const val DELIMITER = "^"
    private const val PAN_LENGTH_INDEX = 0
    private const val BIN_LENGTH_INDEX = 1
    private const val BIN_INDEX = 2
    private const val NETWORK_INDEX = 3
    private const val BIN_FLAGS_INDEX_FOR_BIN_LENGTH_0_TO_6 = 5
    private const val BIN_FLAGS_INDEX_FOR_BIN_LENGTH_7 = 6
    private const val BIN_FLAGS_INDEX_FOR_BIN_LENGTH_8 = 7
    private const val BIN_FLAGS_INDEX_FOR_BIN_LENGTH_9 = 8
    private const val BIN_FLAGS_INDEX_FOR_BIN_LENGTH_10 = 9
    private const val BIN_FLAGS_INDEX_FOR_BIN_LENGTH_11 = 10
    private const val BIN_FLAGS_INDEX_FOR_BIN_LENGTH_12 = 11

    /**
     * Column 5 covers BIN lengths 0 to 6, each length from 7 to 11 moves one column further, and
     * every other length, negatives included, uses column 11.
     */
    private fun getFlagsIndex(binLength: Int): Int = when (binLength) {
        in 0..6 -> BIN_FLAGS_INDEX_FOR_BIN_LENGTH_0_TO_6
        7 -> BIN_FLAGS_INDEX_FOR_BIN_LENGTH_7
        8 -> BIN_FLAGS_INDEX_FOR_BIN_LENGTH_8
        9 -> BIN_FLAGS_INDEX_FOR_BIN_LENGTH_9
        10 -> BIN_FLAGS_INDEX_FOR_BIN_LENGTH_10
        11 -> BIN_FLAGS_INDEX_FOR_BIN_LENGTH_11
        else -> BIN_FLAGS_INDEX_FOR_BIN_LENGTH_12
    }

    /**
     * Keeps the value of every BinFlag that hasFlag finds in the aggregated number, in enum
     * declaration order.
     */
    internal fun getBinFlags(aggregatedValue: Int): List<Int> {
        val matchedValues = mutableListOf<Int>()

        enumValues<BinFlag>().forEach { flag ->
            if (aggregatedValue.hasFlag(flag.value)) {
                matchedValues.add(flag.value)
            }
        }

        return matchedValues
    }

    fun getBinEntryFromTextLine(line: String): BinEntry? {
        // For example, "16^6^41111122^NET^x^3" gives BIN "411111", PAN length 16, network NET and
        // flags from "3". A short line, a non-numeric field or a negative BIN length throws, and
        // the exception is caught here.
        return runCatching {
            val list = line.split(DELIMITER)
            val binLength = list[BIN_LENGTH_INDEX].toInt()
            val flagsAtIndex = getFlagsIndex(binLength)

            val realmListFlags = RealmList<Int>()
            realmListFlags.addAll(getBinFlags(list[flagsAtIndex].toInt()))

            BinEntry(
                list[BIN_INDEX].take(binLength), // keep only the first binLength characters of the bin field
                list[PAN_LENGTH_INDEX].toInt(),
                binLength,
                list[NETWORK_INDEX],
                realmListFlags
            )
        }.onFailure {
            Log.e("BinDataParser : Something went wrong parsing BinEntry for line : ", line, it)
        }.getOrNull()
    }
}
