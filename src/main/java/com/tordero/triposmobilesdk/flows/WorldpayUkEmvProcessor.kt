package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.ContactIccCardData
import com.tordero.triposmobilesdk.responses.HostResponseData
import com.tordero.triposmobilesdk.utilities.EmvUtility

/**
 * Performs the required UK specific post-processing when transactions are processed using EMV.
 */
open class WorldpayUkEmvProcessor : EmvProcessor() {
    /**
     * True only when the host response code equals HOST_RESPONSE_CODE_SCA. Null host response data
     * gives false.
     */
    private fun isSecureCustomerAuthenticationRequired(data: EmvPostHostProcessingFlowStepData): Boolean =
        data.hostResponseData?.hostResponseCode == HOST_RESPONSE_CODE_SCA

    /**
     * Adds the SCA response to the base abort conditions, so post-host EMV processing also stops
     * on that code.
     */
    override fun shouldAbortEmvPostHostProcessing(data: EmvPostHostProcessingFlowStepData): Boolean =
        super.shouldAbortEmvPostHostProcessing(data) || isSecureCustomerAuthenticationRequired(data)

    /**
     * The same SCA response code that aborts post-host processing also requires the payment flow
     * to restart.
     */
    override fun isPaymentFlowRestartRequired(hostResponseData: HostResponseData?): Boolean {
        return hostResponseData?.hostResponseCode == HOST_RESPONSE_CODE_SCA
    }

    /**
     * Determines whether or not a card should be treated as a debit card.
     *
     * @param cardData an [ContactIccCardData] reference containing EMV specific card data.
     * @return a boolean value indicating whether or not the card is treated as debit.
     */
    override fun shouldCardByTreatedAsDebit(cardData: ContactIccCardData?): Boolean {
        // When the application identifier is known, only the Visa Electron and Maestro checks
        // decide debit. The base rule is used only when the card data or identifier is null.
        val applicationIdentifier = cardData?.applicationIdentifier

        return if (applicationIdentifier != null) (EmvUtility.isVisaElectron(applicationIdentifier) || EmvUtility.isMaestro(
            applicationIdentifier
        ))
        else super.shouldCardByTreatedAsDebit(cardData)
    }

    /**
     * Determines whether or not contactless is allowed.
     *
     * @param data An [CardInputRetrieverFlowStepData] reference containing input parameter values.
     * @return a boolean value indicating whether or not contactless is allowed.
     */
    override fun isContactlessAllowed(data: CardInputRetrieverFlowStepData?): Boolean {
        // Contactless is always disallowed for AuthorizationFlowData, whatever the base rules say.
        return if (data is AuthorizationFlowData) false else super.isContactlessAllowed(data)
    }

    private companion object {
        @Deprecated("")
        const val HOST_RESPONSE_CODE_SCA: String = "65"
    }
}
