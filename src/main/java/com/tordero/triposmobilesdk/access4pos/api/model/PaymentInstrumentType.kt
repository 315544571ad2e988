package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

/**
 * Sent as the lowercase snake_case form of the constant name.
 */
enum class PaymentInstrumentType(val value: String) {

    @SerializedName("card") CARD("card"),
    @SerializedName("icc") ICC("icc")

}
