/*
 * Holds the decoded result of a capture, with the outcome and a map of link lists read from the
 * JSON key _links.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

data class CaptureResponse(
    @SerializedName("outcome")
    val outcome: Outcome,

    @SerializedName("batchSessionIdentifier")
    val batchSessionIdentifier: Int? = null,

    @SerializedName("_links")
    val links: Map<String, List<HateoasLink>>? = null
) {
    companion object {
        /**
         * Use this key in links to find the HateoasLink list for cancelling this payment.
         */
        const val HATEOAS_KEY_PAYMENTS_CANCEL = "payments:cancel"
    }

    enum class Outcome {
        @SerializedName("success")
        SUCCESS,

        @SerializedName("decline")
        DECLINE
    }
}
