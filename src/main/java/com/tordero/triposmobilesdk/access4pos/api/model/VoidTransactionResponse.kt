/*
 * Models a void result that Gson reads, with optional links grouped by key.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

data class VoidTransactionResponse(
        val outcome: Outcome,
        @SerializedName("_links") val links: Map<String, List<HateoasLink>>? = null
) {
    enum class Outcome {
        /**
         * Gson maps the lowercase strings success and decline to these constants.
         */
        @SerializedName("success") SUCCESS,
        @SerializedName("decline") DECLINE
    }

    companion object {
        const val KEY_BATCHES_UPDATE = "batches:update"
    }
}
