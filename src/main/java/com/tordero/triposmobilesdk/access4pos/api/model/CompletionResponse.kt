/*
 * Pairs a capture response with an optional authorization response.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

data class CompletionResponse(
    val transactionResponse: CaptureResponse,
    val authorizationResponse: AuthorizationResponse? = null
)
