package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

/**
 * Sent as the lowercase snake_case form of the constant name.
 */
enum class TransactionType(val value: String) {

    @SerializedName("refund") REFUND("refund"),
    @SerializedName("sale") SALE("sale"),
    @SerializedName("sale_with_cashback") SALE_WITH_CASHBACK("sale_with_cashback")

}
