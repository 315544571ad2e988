/*
 * Starts and stops an external ARC foreground service through an explicit component name, and
 * keeps one in-process flag so repeated start or stop calls are skipped. start stores the given
 * context both here and on IngenicoAxiumBootBroadcastReceiver, then sets the flag from whether
 * startForegroundService returned a component. stop goes ahead only when the flag is set and a
 * context was stored, and clears the flag only after stopService reports success. Exceptions from
 * either call are logged at info level and leave the flag unchanged.
 */
package com.tordero.triposmobilesdk

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.tordero.triposmobilesdk.logger.Log4jHelper

import org.apache.logging.log4j.Logger

object IngenicoAxiumServer {

    private const val TAG = "IngenicoAxiumServer"
    private val logger: Logger = Log4jHelper.getLogger(TAG)
    private val _arcServicePackage = "com.alnolix.retail.arcapp"
    private val _arcServiceClass = "$_arcServicePackage.ArcService"
    @JvmStatic
    lateinit var applicationContext: Context

    @JvmStatic
    fun applicationContextIsInitialized(): Boolean = ::applicationContext.isInitialized

    /**
     *  Indicate whether ARC is already connected or not.
     */
    private var isArcConnected: Boolean = false

    @JvmStatic
    fun start(context: Context) {
        logger.debug("start: isArcConnected=$isArcConnected context=$context")
        // After one successful start, later calls return before they can replace the stored
        // context.
        if (isArcConnected) {
            logger.debug("start: Application context is already initialized. Not trying to start again")
            return
        }

        // The context is stored before the start attempt, so it stays set even when starting fails
        // or throws.
        applicationContext = context
        IngenicoAxiumBootBroadcastReceiver.applicationContext = context
        try {
            val intent1 = Intent().apply {
                component = ComponentName(
                    _arcServicePackage,
                    _arcServiceClass
                )
            }
            // startForegroundService returns the started component, or null when no such service
            // exists.
            val service = applicationContext.startForegroundService(intent1)
            if (service == null) {
                logger.debug("start: Start failed to return the context")
                isArcConnected = false
            } else {
                logger.debug("start: Start success with a valid new context")
                isArcConnected = true
            }

        } catch (e: Throwable) {
            logger.info(e.localizedMessage)
        }
    }

    @JvmStatic
    fun stop() {

        logger.debug("stop: isArcInitialized=$isArcConnected applicationContext=${applicationContextIsInitialized()}")

        if (!isArcConnected) {
            logger.debug("ARC is not initialized. Cancelling stop operation.")
            return
        }

        if (!applicationContextIsInitialized()) {
            logger.debug("The application context is not initialized. Cancelling stop operation.")
            return
        }

        try {
            val isStopSuccess =
                applicationContext.stopService(Intent().apply {
                    component = ComponentName(
                        _arcServicePackage,
                        _arcServiceClass
                    )
                })

            // On failure the flag stays true, so a later stop call tries again.
            if (!isStopSuccess) {
                logger.debug("stop: failed to stop service")
                return
            }

            logger.debug("stop: successfully stopped the arc service")
            isArcConnected = false

        } catch (e: Throwable) {
            logger.info(e.localizedMessage)

        }
    }
}
