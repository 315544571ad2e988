/*
 * Holds the result of a batch request as read from JSON: a reference, per-scheme totals, a session
 * number, a message and an outcome sent on the wire as lowercase success or decline.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

/**
 * Batch response DTO.
 */
data class BatchResponse(
        val payPointBatchReference: String,
        val batchTotalsForAllScheme: List<BatchDetailsScheme>,
        val batchSessionIdentifier: Int,
        val outcome: Outcome,
        val message: String) {

    enum class Outcome {
        @SerializedName("success") SUCCESS,
        @SerializedName("decline") DECLINE
    }

    companion object {
        const val KEY_BATCHES_UPDATE = "batches:update"
    }
}
