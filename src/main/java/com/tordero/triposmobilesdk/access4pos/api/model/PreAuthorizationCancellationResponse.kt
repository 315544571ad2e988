package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

/**
 * Class representing response for a pre-authorization cancellation request.
 *
 * @constructor Creates response object with given parameters.
 * @property outcome Instance of [Outcome] that represents result of performed operation.
 * @property mode Instance of [AuthorizationResponse.Mode] that represents type of provided response.
 * @property issuer Instance of [Issuer] that represents result from issuer.
 */
data class PreAuthorizationCancellationResponse(val outcome : Outcome,
                                                val mode : AuthorizationResponse.Mode? = null,
                                                val issuer : Issuer) {
    /**
     * Gson maps the lowercase wire strings to these constants. An unrecognised string deserializes
     * to null even though outcome is non-null.
     */
    enum class Outcome {
        @SerializedName("success")
        SUCCESS,
        @SerializedName("decline")
        DECLINE,
        /**
         * The wire value is spelled "authorized" while the constant is AUTHORISED.
         */
        @SerializedName("authorized")
        AUTHORISED
    }
}
