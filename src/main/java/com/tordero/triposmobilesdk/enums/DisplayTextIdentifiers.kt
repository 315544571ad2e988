/*
 * Turns a prompt string back into a display text identifier.
 */
package com.tordero.triposmobilesdk.enums

import com.tordero.triposmobilesdk.R
import com.tordero.triposmobilesdk.utilities.LocalizationUtility

enum class DisplayTextIdentifiers {
    InsertSwipeTapCard,
    InsertSwipeCard,
    SwipeTapCard,
    SwipeCard,
    ReTapCard,
    DoNotRemoveCard,
    UseChipReader,
    TransactionCancelled,
    CashBackPrompt,
    PleaseWait,
    DeviceConfigurationPrompt;

    companion object {
        /**
         * JvmStatic exposes this on the enum class itself, so Java calls it without going through
         * Companion.
         */
        @JvmStatic
        fun getDisplayTextIdentifierFromString(prompt: String): DisplayTextIdentifiers {
            // Exact string equality is checked against each resource's current localized text in
            // order, and the first match wins, so a prompt equal to the swipe_card text gives
            // SwipeCard and any unmatched text falls back to PleaseWait.
            return when (prompt) {
                LocalizationUtility.getString(R.string.use_chip_reader) -> UseChipReader
                LocalizationUtility.getString(R.string.transaction_cancelled) -> TransactionCancelled
                LocalizationUtility.getString(R.string.insert_swipe) -> InsertSwipeCard
                LocalizationUtility.getString(R.string.swipe_tap_card) -> SwipeTapCard
                LocalizationUtility.getString(R.string.swipe_card) -> SwipeCard
                LocalizationUtility.getString(R.string.insert_swipe_tap) -> InsertSwipeTapCard
                LocalizationUtility.getString(R.string.confirm_device_config) -> DeviceConfigurationPrompt
                else -> PleaseWait
            }
        }
    }
}
