/*
 * Entry mode combined with how the cardholder was verified; it shares PosEntryModeBase with
 * PosEntryMode. Each constant pairs a read method (card not present, chip, contactless, mag swipe
 * or manual) with a verification outcome. Each value repeats its SerializedName text.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

/**
 * Sent as the lowercase snake_case form of the constant name.
 */
enum class PosEntryModeCapture(val value: String) : PosEntryModeBase {

    @SerializedName("card_not_present") CARD_NOT_PRESENT("card_not_present"),
    @SerializedName("chip_no_card_holder_verification") CHIP_NO_CARD_HOLDER_VERIFICATION("chip_no_card_holder_verification"),
    @SerializedName("chip_pin_verified") CHIP_PIN_VERIFIED("chip_pin_verified"),
    @SerializedName("chip_signature_verified") CHIP_SIGNATURE_VERIFIED("chip_signature_verified"),
    @SerializedName("contactless_no_card_holder_verification") CONTACTLESS_NO_CARD_HOLDER_VERIFICATION("contactless_no_card_holder_verification"),
    /**
     * For contactless, PIN and consumer device verification share one constant, while the chip and
     * mag swipe constants name PIN alone.
     */
    @SerializedName("contactless_pin_or_consumer_device_verified") CONTACTLESS_PIN_OR_CONSUMER_DEVICE_VERIFIED("contactless_pin_or_consumer_device_verified"),
    @SerializedName("contactless_signature_verified") CONTACTLESS_SIGNATURE_VERIFIED("contactless_signature_verified"),
    @SerializedName("mag_swipe_pin_verified") MAG_SWIPE_PIN_VERIFIED("mag_swipe_pin_verified"),
    @SerializedName("mag_swipe_signature_verified") MAG_SWIPE_SIGNATURE_VERIFIED("mag_swipe_signature_verified"),
    /**
     * Manual entry has only a signature-verified form and no PIN form.
     */
    @SerializedName("manual_signature_verified") MANUAL_SIGNATURE_VERIFIED("manual_signature_verified"),
    @SerializedName("unknown") UNKNOWN("unknown")

}
