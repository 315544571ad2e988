/*
 * Holds per-transaction settings for gift card flows. All values are copied once, at construction,
 * from the transaction, device and host configuration and from the request's keyed-only flag. The
 * attempt counts and the keyed and manual-entry flags are vars, so later steps can change them.
 * The gift-card flag and the store card credentials stay fixed.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.Configuration
import com.tordero.triposmobilesdk.requests.FinancialRequestBase

open class GiftCardBaseFlowData(financialRequestBase: FinancialRequestBase, configuration: Configuration) : BaseFlowData(financialRequestBase, configuration) {
    /**
     * Starts at the configured count for this entry method and can be changed afterwards without
     * touching the configuration.
     */
    var contactlessAttempts: Int
    var contactAttempts: Int
    var swipeAttempts: Int
    protected val giftCardAllowed: Boolean
    protected var keyedEntryAllowed: Boolean
    val storeCardId: String
    val storeCardPassword: String
    var isManualEntryOnlyAllowed: Boolean

    init {
        contactlessAttempts = configuration.transactionConfiguration.contactlessAttempts
        contactAttempts = configuration.transactionConfiguration.contactAttempts
        swipeAttempts = configuration.transactionConfiguration.swipeAttempts
        giftCardAllowed = configuration.transactionConfiguration.isGiftCardAllowed
        keyedEntryAllowed = configuration.deviceConfiguration.isKeyedEntryAllowed
        val hostConfiguration = configuration.hostConfiguration
        storeCardId = hostConfiguration.storeCardId
        storeCardPassword = hostConfiguration.storeCardPassword
        // Taken from the request rather than the configuration, so a keyed-only request sets this
        // flag regardless of the device setting.
        isManualEntryOnlyAllowed = financialRequestBase.keyedOnly
    }
}
