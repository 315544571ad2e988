/*
 * Contract for a payment instrument: an optional product type plus a required instrument type.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

interface PaymentInstrument {

    @get:SerializedName("productType")
    val productType: ProductType?

    val type: PaymentInstrumentType

}
