package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

/**
 * Sent as the lowercase snake_case form of the constant name.
 */
enum class PosAuthorizationResultCode(val value: String) {

    @SerializedName("offline_approved") OFFLINE_APPROVED("offline_approved"),
    @SerializedName("offline_declined") OFFLINE_DECLINED("offline_declined")

}
