package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * The ICC data from issuer authorisation response
 */
data class IssuerIccResponseData @ValueConstructor constructor(
    val issuerScriptData: String? = null, // Base64Binary (Issuer script data "Tag9F18")
    val issuerAuthenticationData: String? = null // Base64Binary (Issuer authentication data "Tag91")
)
