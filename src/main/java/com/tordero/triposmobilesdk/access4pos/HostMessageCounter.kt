/*
 * Keeps a message count in app-private SharedPreferences so it survives restarts, starting from 0.
 */
package com.tordero.triposmobilesdk.access4pos

import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject

class HostMessageCounter @Inject constructor(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)

    fun incrementCounter() {
        // apply() makes the new value visible to the next read immediately and writes it to disk
        // in the background.
        sharedPreferences.edit().putLong(KEY_COUNTER, getMessageCounter() + 1).apply()
    }

    fun getMessageCounter() = sharedPreferences.getLong(KEY_COUNTER, 0)

    private companion object {
        const val STORE_NAME = "message_count_store"
        const val KEY_COUNTER = "message_count"
    }
}
