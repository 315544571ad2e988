/*
 * How the card data was entered, as sent to the gateway. Because it implements PosEntryModeBase,
 * it can stand wherever either kind of entry mode is accepted. Each constant's value equals its
 * SerializedName text.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

/**
 * Sent as the lowercase snake_case form of the constant name.
 */
enum class PosEntryMode(val value: String) : PosEntryModeBase {

    @SerializedName("chip") CHIP("chip"),
    @SerializedName("chip_fallback") CHIP_FALLBACK("chip_fallback"),
    @SerializedName("contactless_no_cvm") CONTACTLESS_NO_CVM("contactless_no_cvm"),
    @SerializedName("contactless_signature") CONTACTLESS_SIGNATURE("contactless_signature"),
    @SerializedName("contactless_with_cvm") CONTACTLESS_WITH_CVM("contactless_with_cvm"),
    @SerializedName("customer_not_present") CUSTOMER_NOT_PRESENT("customer_not_present"),
    @SerializedName("mag_swipe") MAG_SWIPE("mag_swipe"),
    @SerializedName("manual") MANUAL("manual"),
    @SerializedName("mitcof") MITCOF("mitcof"),
    /**
     * UNKNOWN has the same text as PosEntryModeCapture.UNKNOWN, so the serialized string alone
     * does not show which enum produced it.
     */
    @SerializedName("unknown") UNKNOWN("unknown")

}
