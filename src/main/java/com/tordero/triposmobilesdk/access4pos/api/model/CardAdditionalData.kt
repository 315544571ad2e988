package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * @param cvc Number on the back of the card in a numerical string format.
 * @param billingAddress Card billing address or address verification info (AVS) associated with the card. Optional.
 */
data class CardAdditionalData(
    val cvc: String? = null,
    val billingAddress: BillingAddress? = null
) {
    /**
     * Only postal and country code are known here, so the first BillingAddress argument is a
     * single space.
     */
    constructor(securityCode: String?, postalCode: String?, countryCode: String) : this(securityCode,
        BillingAddress(" ", countryCode, postalCode = postalCode)
    )
}
