/*
 * Writes each trace straight to the Android log, picking the Log call that matches the trace
 * level, with nothing buffered.
 */
package com.alnolix.retail.types.trace

import android.util.Log

/**
 * Interface to Android logging facility.
 */
internal class AndroidLogTracer(apkVersion: String) : ITracer {

    init {
        // Marks where tracing begins in the log, with the app version, under a fixed tag.
        Log.i("AndroidLogTracer", "**** Start trace. $apkVersion ********")
    }

    override fun trace(
        level: TraceLevel,
        tag: String,
        contents: String,
        th: Throwable?
    ) {
        when (level) {
            TraceLevel.Verbose -> Log.v( tag, contents, th )
            TraceLevel.Debug -> Log.d( tag, contents, th )
            TraceLevel.Info -> Log.i( tag, contents, th )
            TraceLevel.Warning -> Log.w( tag, contents, th )
            TraceLevel.Error -> Log.e( tag, contents, th )
            TraceLevel.Assert -> Log.wtf( tag, contents, th )
        }
    }

    /**
     * With no file or write queue here, both file settings are accepted and ignored.
     */
    override fun setImmediateWrites(value: Boolean) { }
    override fun setMaxFileSizeKb(value: Int) { }
}
