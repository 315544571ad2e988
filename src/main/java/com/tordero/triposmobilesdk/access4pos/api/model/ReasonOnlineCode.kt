/*
 * Reason sent to the gateway for taking a transaction online. Each constant's value repeats its
 * SerializedName text, so the Gson output and value agree. Being mandated by the merchant is a
 * separate value from a general mandate.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

/**
 * Sent as the lowercase snake_case form of the constant name.
 */
enum class ReasonOnlineCode(val value: String) {

    @SerializedName("mandated_online") MANDATED_ONLINE("mandated_online"),
    @SerializedName("mandated_online_by_merchant") MANDATED_ONLINE_BY_MERCHANT("mandated_online_by_merchant"),
    @SerializedName("over_floor_limit") OVER_FLOOR_LIMIT("over_floor_limit"),
    @SerializedName("terminal_unable_to_process_ic") TERMINAL_UNABLE_TO_PROCESS_IC("terminal_unable_to_process_ic")

}
