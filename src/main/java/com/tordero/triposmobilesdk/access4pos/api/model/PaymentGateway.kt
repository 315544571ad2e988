/*
 * Optional gateway data: token identifier, AVS response and card expiry, each defaulting to null.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

import org.openapitools.model.AvsResponse

data class PaymentGateway(
    val tokenIdentifier : String? = null,
    val avsResponse : AvsResponse? = null,
    val expiryDate: CardDate? = null
)
