package com.alnolix.retail.types.trace

/**
 * Interface to Tracing.
 *
 * Common use:
 * ```kotlin
 * private object TraceInterface {
 *     const val TAG = "CategoryTag"
 *     private val TRACE = Trace(TraceCategory.General, this.TAG)
 *     .
 *     .
 *     .
 *     fun someFunction(x: Int, y: Bool) {
 *         TRACE.d { "someFunction( x=$x, y=$y )" }
 *     }
 * }
 * ```
 *
 * Note that tracing is also always conditional. A user can turn tracing for particular category
 * or level on and off separately. In the example above, even though a developer might write a
 * Debug trace in `someFunction()` above, if the user does not want to see trace levels
 * of `TraceCategory.General` turned on, or if the user has disabled tracing at
 * `TraceLevel.Debug` or finer, then the trace won't be seen.
 */
class Trace(
    private val category: TraceCategory,
    private val tag: String? = null
) {
    /**
     * Contents are a lambda, so the string is built only if TraceImpl invokes it. th has a
     * default, so callers can write TRACE.d { "..." }. tag may be null.
     */
    fun d(th: Throwable? = null, contents: () -> String ) = TraceImpl.trace(category, TraceLevel.Debug, tag, contents, th)
    fun e(th: Throwable? = null, contents: () -> String ) = TraceImpl.trace(category, TraceLevel.Error, tag, contents, th)
    fun i(th: Throwable? = null, contents: () -> String ) = TraceImpl.trace(category, TraceLevel.Info, tag, contents, th)
    fun v(th: Throwable? = null, contents: () -> String ) = TraceImpl.trace(category, TraceLevel.Verbose, tag, contents, th)
    fun w(th: Throwable? = null, contents: () -> String ) = TraceImpl.trace(category, TraceLevel.Warning, tag, contents, th)
    /**
     * wtf traces at TraceLevel.Assert.
     */
    fun wtf(th: Throwable? = null, contents: () -> String ) = TraceImpl.trace(category, TraceLevel.Assert, tag, contents, th)

    /**
     * These setters delegate to TraceImpl, so they apply to every Trace instance at once.
     * Categories are OR-ed bitmasks, e.g. General or Comms = 0x01 or 0x04 = 0x05.
     * DEFAULT_MAX_FILE_SIZE_KB of 2048 is 2 MB, the default size at which FileTracer rolls its log
     * over.
     */
    companion object {
        /**
         * Set the destination for traces, for example:
         *
         * - The android log
         * - A file on the terminal's file system
         * @param tracer - Reference to the tracer that should take over all following traces.
         */
        fun setTraceMechanism(tracer: ITracer) { TraceImpl.tracer = tracer }

        /**
         * Set the enabled categories as a bitmask. Bits can be added together like "flags" to form
         * the bitmask; a trace is enabled if the bit of its category is set in the enabled categories.
         * @param categories Bitmask of categories to be traced.
         */
        fun setTraceCategories(categories: Int) { TraceImpl.enabledCategories = categories }

        /**
         * Specify which trace levels to enable.
         * @param level The minimum level of traces to log.  All lower levels will be disabled.
         */
        fun setTraceLevel(level: Int) { TraceImpl.enabledLevel = level }

        /**
         * Get the current trace level.
         * @return The level of traces being traced.
         */
        fun getTraceLevel() = with(TraceLevel) { TraceImpl.enabledLevel.toTraceLevel() }

        /**
         * Default size at which a FileTracer will attempt to archive itself.
         */
        const val DEFAULT_MAX_FILE_SIZE_KB = 2048

        /**
         * The maximum size at which a log file can begin, before it gets archived.  This only applies to <i>future</i>
         * logs, not to archives of prior runs.
         * @param value File size that must be exceeded before the log file is archived.
         */
        fun setMaxFileSizeKb(value: Int ) = TraceImpl.setMaxFileSizeKb( value )

        /**
         * Set whether traces get written immediately, or in a separate thread.
         * immediate writes ensure traces happen before a subsequent failure,
         * but they can affect real-time performance.
         * @param value <ul>
         * <li>Set `true` if each trace operation should result in a synchronous write operation.
         * Execution won't continue until the trace has completed. This guarantees
         * that traces aren't lost if the next instruction fails.
         * <li>Set `false` to cause trace lines to be buffered in memory.  Traces
         * will be written in an independent thread, so they won't be flushed immediately after they
         * are generated, and some of the trace may be lost if the next instruction fails.
         * </ul>
         */
        fun setImmediateWrites(value: Boolean) = TraceImpl.setImmediateWrites( value )
    }
}
