package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * Every field defaults to null, so an Issuer built with no arguments is valid. Readers must handle
 * any field being absent.
 */
data class Issuer @ValueConstructor constructor(
    val issuerReference: String? = null, // The issuer reference on the result of an authorisation request
    val authorizationCode: String? = null, // The approval code of the authorisation request
    val authorizationMessage: String? = null, // The response message of the authorisation request
    val approvedAmount: Long? = null, // Amount that has been approved by issuer for incremental auth/partial approval
    val iccResponseData: IssuerIccResponseData? = null //The ICC data from issuer auth response
)
