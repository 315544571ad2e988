/*
 * Carries the result of a payment authorization as read from JSON, where the SerializedName
 * annotations map the wire's lowercase and snake_case names onto Kotlin fields and enum constants.
 * Only outcome has a non-null type. Every other field is nullable, and its default is null. The
 * links map groups HATEOAS links by relation name.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

/**
 * Authorization response DTO.
 */
data class AuthorizationResponse(
        val outcome: Outcome,
        val mode: Mode? = null,
        val riskFactors: List<RiskFactor>? = null,
        val issuer: Issuer? = null,
        val acquirer: Acquirer? = null,
        val authorizationPaypoint: PaypointInstruction? = null,
        val referralNumber: String? = null,
        val paymentGateway: PaymentGateway? = null,
        @SerializedName("_links") val links: Map<String, List<HateoasLink>>? = null) {

    /**
     * One entry of a links list, whose JSON href member fills url.
     */
    data class HateoasLink(
            @SerializedName("href") val url: String)

    enum class Outcome {
        @SerializedName("authorized")
        AUTHORIZED,

        @SerializedName("refused")
        REFUSED,

        @SerializedName("referral")
        REFERRAL,

        @SerializedName("authorization_in_progress")
        AUTHORIZATION_IN_PROGRESS
    }

    enum class Mode {
        @SerializedName("stand_in")
        STAND_IN,

        @SerializedName("online")
        ONLINE,

        @SerializedName("offline")
        OFFLINE
    }

    companion object {
        /**
         * Relation name to look up in links, as links[HATEOAS_KEY_COMPLETION], to get the
         * completion link or links.
         */
        const val HATEOAS_KEY_COMPLETION = "payments:completion"
    }
}
