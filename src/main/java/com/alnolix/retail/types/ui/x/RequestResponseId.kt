package com.alnolix.retail.types.ui.x

/**
 * Defines different response types for special request purposes.
 */
enum class RequestResponseId {
    /**
     * The response contains the [RequestResponse] version data.
     */
    Versions,
    Unknown;

    companion object {
        /**
         * Matching uses the exact, case-sensitive enum name; any other string yields Unknown.
         */
        fun String.toRequestResponseId(): RequestResponseId = values().firstOrNull { it.toString() == this } ?: Unknown
    }
}
