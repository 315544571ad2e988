/*
 * Ranks trace severity. toTraceLevel maps an unknown number, such as 9, to Error.
 */
package com.alnolix.retail.types.trace

enum class TraceLevel(val value: Int) {
    Verbose(0), Debug(1), Info(2), Warning(3), Error(4), Assert(5);

    companion object {
        fun Int.toTraceLevel() = TraceLevel.values().firstOrNull { it.value == this } ?: TraceLevel.Error
    }
}
