/*
 * Holds the decoded result of a cancellation, where outcome is required and the batch session
 * identifier and links are null when absent.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

data class CancellationResponse(
    @SerializedName("outcome")
    val outcome: Outcome,

    @SerializedName("batchSessionIdentifier")
    val batchSessionIdentifier: Int? = null,

    val links: Map<String, Any>? = null
) {
    /**
     * SerializedName on each constant maps the lowercase JSON values success and decline.
     */
    enum class Outcome {
        @SerializedName("success")
        SUCCESS,

        @SerializedName("decline")
        DECLINE
    }
}
