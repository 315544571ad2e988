/*
 * Wraps one hypermedia link whose JSON href field maps to url through Gson's SerializedName.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

data class HateoasLink(
    @SerializedName("href") val url: String
) {
    /**
     * Relation names that fit the key argument of HateoasLinkParser.parseHateoasLink.
     */
    companion object {
        const val KEY_REFUND = "payments:refund"
        const val KEY_CANCEL = "payments:cancel"
        const val KEY_COMPLETION = "payments:completion"
        const val KEY_BATCHES = "batches:list"
    }
}
