/*
 * Runs a callback once, after a delay, on its own background thread; calling start again cancels
 * any pending run.
 */
package com.alnolix.retail.ui.x.server.util

import kotlin.concurrent.schedule

internal class Timer(private val millisInFuture: Long,
                     private val onFinished: () -> Unit) {

    private var timer: java.util.Timer? = null

    fun start() {
        val period = millisInFuture
        val newTimer = java.util.Timer("UX-Server timer", false)
        timer?.cancel()
        timer = newTimer
        // The task cancels its own timer on its first run, so the repeat period never leads to a
        // second call.
        newTimer.schedule(period, period) {
            newTimer.cancel()
            onFinished.invoke()
        }
    }

    fun cancel() = timer?.cancel()
}
