/*
 * Contract every trace destination implements; th defaults to null so callers may omit the
 * exception.
 */
package com.alnolix.retail.types.trace

interface ITracer {
    fun setMaxFileSizeKb(value: Int)
    @Throws(InterruptedException::class)
    fun setImmediateWrites(value: Boolean)
    fun trace(
        level: TraceLevel,
        tag: String,
        contents: String,
        th: Throwable? = null)
}
