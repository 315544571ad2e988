/*
 * Holds EBT flow settings that are copied once from the configuration at construction. These are
 * the retry limits for contactless, contact and swipe entry, whether food stamp and cash benefit
 * EBT are allowed, and the host's store card credentials. The attempt counts are public and
 * mutable, and the other fields are protected and open so subclasses can override them.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.Configuration
import com.tordero.triposmobilesdk.requests.FinancialRequestBase

open class EbtBaseFlowData(
    request: FinancialRequestBase,
    configuration: Configuration
) :
    BaseFlowData(request, configuration) {

    var contactlessAttempts: Int
    var contactAttempts: Int
    var swipeAttempts: Int
    protected open var isEbtFoodStampsAllowed: Boolean = false
    protected open var isEbtCashBenefitsAllowed: Boolean = false
    protected open var storeCardId: String? = null
    protected open var storeCardPassword: String? = null

    /**
     * The init block runs after the property initializers, so the false and null defaults are
     * always replaced by configuration values.
     */
    init {
        contactlessAttempts = configuration.transactionConfiguration.contactlessAttempts
        contactAttempts = configuration.transactionConfiguration.contactAttempts
        swipeAttempts = configuration.transactionConfiguration.swipeAttempts
        isEbtFoodStampsAllowed =
            configuration.transactionConfiguration.isEbtFoodStampsAllowed
        isEbtCashBenefitsAllowed =
            configuration.transactionConfiguration.isEbtCashBenefitsAllowed
        storeCardId = configuration.hostConfiguration.storeCardId
        storeCardPassword = configuration.hostConfiguration.storeCardPassword
    }
}
