/*
 * Order channel values for the gateway. Gson writes the SerializedName text, and each constant's
 * value repeats that same string, so the Gson output and value agree.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

/**
 * Sent as the lowercase snake_case form of the constant name.
 */
enum class OrderType(val value: String) {

    @SerializedName("cardholder_activated") CARDHOLDER_ACTIVATED("cardholder_activated"),
    @SerializedName("delayed_charges") DELAYED_CHARGES("delayed_charges"),
    @SerializedName("mail") MAIL("mail"),
    @SerializedName("no_show") NO_SHOW("no_show"),
    @SerializedName("telephone") TELEPHONE("telephone"),
    @SerializedName("unspecified") UNSPECIFIED("unspecified")

}
