/*
 * Handles the boot-completed broadcast by configuring Log4j from the delivered context and logging
 * whether IngenicoAxiumServer.start has already stored an application context here.
 */
package com.tordero.triposmobilesdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.tordero.triposmobilesdk.logger.Log4jHelper

import org.apache.logging.log4j.Logger

class IngenicoAxiumBootBroadcastReceiver : BroadcastReceiver() {
    private val TAG = "IngenicoAxiumBootBroadcastReceiver"

    companion object {
        lateinit var applicationContext: Context
        fun applicationContextIsInitialized(): Boolean =
            ::applicationContext.isInitialized
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other broadcast is ignored before logging is set up.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        Log4jHelper.configureLog4j(context)
        val logger: Logger = Log4jHelper.getLogger(TAG)
        logger.debug("onReceive: applicationContext=${applicationContextIsInitialized()}")
        // The action is logged only after start has stored a context.
        if (applicationContextIsInitialized()) {
            logger.debug("action: " + intent.action)
        }
    }
}
