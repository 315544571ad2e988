package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

/**
 * Sent as the lowercase snake_case form of the constant name.
 */
enum class PosTransactionResult(val value: String) {

    @SerializedName("approved_offline") APPROVED_OFFLINE("approved_offline"),
    @SerializedName("declined_offline") DECLINED_OFFLINE("declined_offline")

}
