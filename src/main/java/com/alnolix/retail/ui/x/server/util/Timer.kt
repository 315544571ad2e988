package com.alnolix.retail.ui.x.server.util

internal class Timer(private val millisInFuture: Long,
                     private val onFinished: () -> Unit) {

    private var timer: java.util.Timer? = null

    fun start() {
        val period = millisInFuture
        // Runs on a non-daemon thread. The first run cancels the timer, so onFinished is called
        // once per start().
        timer = kotlin.concurrent.timer("UX-Server timer", false, period, period) {
            timer?.cancel()
            onFinished.invoke()
        }
    }

    /**
     * Returns null if start() was never called.
     */
    fun cancel() = timer?.cancel()
}
