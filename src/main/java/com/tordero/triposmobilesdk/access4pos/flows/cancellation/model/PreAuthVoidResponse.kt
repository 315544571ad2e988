/*
 * Holds the result of voiding a pre-authorization.
 */
package com.tordero.triposmobilesdk.access4pos.flows.cancellation.model

import com.tordero.triposmobilesdk.access4pos.api.model.Acquirer
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse
import com.tordero.triposmobilesdk.access4pos.api.model.Issuer

/**
 * Issuer and acquirer default to null, so only the outcome must be supplied.
 */
data class PreAuthVoidResponse(
    val outcome: AuthorizationResponse.Outcome,
    val issuer: Issuer? = null,
    val acquirer: Acquirer? = null,
)
