package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

/**
 * Sent as the lowercase snake_case form of the constant name.
 */
enum class TerminalType(val value: String) {

    @SerializedName("attended") ATTENDED("attended"),
    @SerializedName("unattended") UNATTENDED("unattended")

}
