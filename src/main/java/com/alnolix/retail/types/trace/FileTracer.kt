package com.alnolix.retail.types.trace

import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.concurrent.thread

/**
 * Interface to capture traces to the file system for debug purpose.<br></br>
 * Tracing in a file allows for automatic capture of and separation based on traces.<br></br>
 * A goal of this implementation is to limit the impact on the real-time functionality of the TheLoop.  To do that, traces
 * are initially held in memory.  A separate thread is started that (by default) writes all queued traces every 30 seconds.  The user
 * can make this more aggressive by disabling multi-threaded queueing, so that each individual trace is immediately written to the file.
 * Another safety valve is that the log file is automatically renamed when it exceeds its predetermined size.
 */
internal class FileTracer(filePath: String, apkVersion: String) : ITracer {
    /**
     * Only one backup is kept. Each rollover deletes the previous .old file.
     */
    private val logFile = File("$filePath/ArcTrace.log")
    private val backupFile = File("$filePath/ArcTrace.old")

    /**
     * KB to bytes: the default 2048 KB gives 2,097,152 bytes.
     */
    private var maxFileSize = Trace.DEFAULT_MAX_FILE_SIZE_KB * 1024
    private var immediateWrites = false
    private var writeThread : Thread? = null
    private val writeQueue = mutableListOf<String>()

    init {
        startWriteThread()
        trace(TraceLevel.Info, TAG, "**** Start trace file. $apkVersion ********")
        // Flushes the start line at once instead of waiting up to 30 seconds for the write thread.
        writeAllQueuedTraceLines()
    }

    /**
     * Zero or a negative value makes every write roll the file over.
     */
    override fun setMaxFileSizeKb(value: Int) { maxFileSize = value * 1024 }

    override fun setImmediateWrites(value: Boolean) {
        // Acts only on a change, so repeated calls never start a second thread.
        if( immediateWrites != value ) {
            immediateWrites = value
            if( value ) {
                stopWriteThread()
            } else {
                startWriteThread()
            }
        }
    }

    override fun trace(
        level: TraceLevel,
        tag: String,
        contents: String,
        th: Throwable?
    ) {
        // Prepare the contents of the trace line.
        val now = LocalDateTime.now()
        // Line format: timestamp, level letter, "/ ", tag, contents, newline, then any stack
        // trace, e.g. "<time> I/ FileTracer text".
        val traceContents = buildString {
            append(now.format(TIMESTAMP_FORMATTER))
            append(' ')
            append(level.toChar())
            append("/ ")
            append(tag)
            append(' ')
            append(contents)
            append('\n')
            th?.let {
                append(th.stackTraceToString())
            }
        }

        if (immediateWrites) {
            // Write directly to the log file
            writeToFile(traceContents)
        } else {
            // If in multithreaded mode, queue the trace event.  It'll be written by the write thread later.
            queueTraceLine(traceContents)
        }
    }

    @Synchronized
    private fun startWriteThread() {
        // The null check keeps this to a single write thread.
        if( writeThread == null ) writeThread = thread(name = "FileTracerThread") { writeThreadBody() }
    }

    @Synchronized
    private fun stopWriteThread() {
        writeThread?.let {
            it.interrupt()
            // Waits at most one second for the thread to end.
            it.join(1000)
            writeThread = null
            // Writes whatever the stopped thread left queued.
            writeAllQueuedTraceLines()
        }
    }

    private fun writeThreadBody() {
        // The outer loop restarts writing after any non-interrupt exception. Because the queue is
        // cleared before the write, that batch is dropped.
        while (true) {
            try {
                while (true) {
                    // An interrupt during the sleep throws InterruptedException and ends the
                    // thread.
                    Thread.sleep( FILE_WRITE_DELAY )
                    writeAllQueuedTraceLines()
                }
            } catch(e: InterruptedException) {
                // Thread interrupted: we expect this. Stop writing.
                return
            } catch(e: Exception) {
                // Swallow other exceptions and keep writing.
            }
        }
    }

    @Synchronized
    private fun queueTraceLine(line: String ) = writeQueue.add(line)

    /**
     * An empty queue skips file access entirely.
     */
    private fun writeAllQueuedTraceLines() = getAllQueuedTraceLines()
        .takeIf { it.isNotEmpty() }
        ?.run { writeToFile(this) }

    @Synchronized
    private fun getAllQueuedTraceLines() = writeQueue.joinToString(separator = "").also { writeQueue.clear() }

    /**
     * Serializes direct writes and flushed batches so their text never interleaves.
     */
    @Synchronized
    private fun writeToFile(data: String) {
        // Write the new trace line contents.
        logFile.appendText(data)

        // If the log file is large, back it up, to keep it from getting too big.
        if( logFile.length() >= maxFileSize ) {
            // The old backup is deleted first because java.io.File.renameTo may fail when the
            // target exists. After the rename, the next append creates a new log file.
            backupFile.delete()
            logFile.renameTo( backupFile )
        }
    }

    private companion object {
        const val TAG = "FileTracer"
        const val FILE_WRITE_DELAY = 30000L
        val TIMESTAMP_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

        /**
         * These are the same letters Android logcat uses for its levels.
         */
        private fun TraceLevel.toChar() = when (this) {
            TraceLevel.Verbose -> 'V'
            TraceLevel.Debug -> 'D'
            TraceLevel.Info -> 'I'
            TraceLevel.Warning -> 'W'
            TraceLevel.Error -> 'E'
            TraceLevel.Assert -> 'A'
        }
    }
}
