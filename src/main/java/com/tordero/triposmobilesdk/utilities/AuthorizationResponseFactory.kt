/*
 * Turns the data gathered by an authorization flow into an AuthorizationResponse. It first asks
 * the injected CardFactory for a card built from the flow's card data. It then fills the card's
 * masked number, expiry and BIN from the Express host's card record where local values are absent,
 * and copies amounts, statuses, EMV, currency-conversion, token and transaction fields onto the
 * response. When no card is produced, an empty AuthorizationResponse comes back rather than null.
 */
package com.tordero.triposmobilesdk.utilities

import com.tordero.triposmobilesdk.EmvData
import com.tordero.triposmobilesdk.EncryptedContactIccCardData
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData
import com.tordero.triposmobilesdk.enums.DccRequested
import com.tordero.triposmobilesdk.enums.TokenType
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.express.TokenProvider
import com.tordero.triposmobilesdk.flows.AuthorizationResponseBuilderFlowStepData
import com.tordero.triposmobilesdk.logger.Log4jHelper
import com.tordero.triposmobilesdk.responses.AuthorizationResponse

import java.util.Calendar

import javax.inject.Inject

import org.apache.commons.lang3.StringUtils
import org.apache.logging.log4j.Logger

@Suppress("DEPRECATION")
class AuthorizationResponseFactory @Inject constructor(
    private val cardFactory: CardFactory
) {
    /**
     * All population happens inside the let on the created card, so every response field, not only
     * the card, depends on CardFactory.Create returning non-null.
     */
    fun createAuthorizationResponse(data: AuthorizationResponseBuilderFlowStepData): AuthorizationResponse {
        val response = AuthorizationResponse()
        cardFactory.Create(data.cardData)?.let {
            it.maskedAccountNumber = AccountNumberUtility.maskAccountNumber(it.maskedAccountNumber, '*', 0, 4)

            // Fallback to the host card record runs when the masked number, expiry month or expiry
            // year is null. The masked number is always overwritten with the host's re-masked
            // value, but month and year change only for non-empty host values, so an empty host
            // month leaves a local month in place.
            if (it.maskedAccountNumber == null || it.expirationMonth == null || it.expirationYear == null) {
                data.expressResponse?.card?.let { card ->
                    val accountNumber = card.cardNumberMasked
                    val month = card.expirationMonth
                    val year = card.expirationYear

                    it.maskedAccountNumber = AccountNumberUtility.maskAccountNumber(accountNumber, '*', 0, 4)
                    if (StringUtils.isNotEmpty(month)) {
                        it.expirationMonth = month
                    }
                    if (StringUtils.isNotEmpty(year)) {
                        it.expirationYear = year
                    }
                }
            }

            // A missing or empty local BIN is replaced only when the host supplies a BIN.
            if (StringUtils.isEmpty(it.binValue)) {
                data.expressResponse?.card?.bin?.let { bin ->
                    it.binValue = data.expressResponse?.card?.bin
                }
            }
            // Use the host's masked number when the local one is missing or zero-filled
            data.expressResponse?.card?.cardNumberMasked?.let{ cardNumberMasked ->
                if(it.maskedAccountNumber == null || it.maskedAccountNumber.endsWith("0000")) {
                    // The host value is assigned as received, without passing through
                    // maskAccountNumber as the fallback above does.
                    it.maskedAccountNumber = cardNumberMasked
                }
            }

            response.card = it

            if (StringUtils.isNotBlank(data.cardLogo)) {
                response.card.cardLogo = data.cardLogo
            }

            response.cardVerification = data.cardVerification
            response.transactionStatus = data.transactionStatus
            response.host = data.hostResponseData
            response.approvedAmount = data.approvedAmount
            response.paymentType = data.paymentType
            response.cashbackAmount = data.cashbackAmount
            // EMV data is built only for contact or contactless ICC card data, flagged by whether
            // the status counts as approved; for any other card data the emv field is not set
            // here.
            if (data.cardData is EncryptedContactIccCardData) {
                response.emv = EmvData(
                    data.cardData as EncryptedContactIccCardData,
                    TransactionStatus.isTransactionApproved(data.transactionStatus)
                )
            } else if (data.cardData is EncryptedContactlessIccCardData) {
                response.emv = EmvData(
                    data.cardData as EncryptedContactlessIccCardData,
                    TransactionStatus.isTransactionApproved(data.transactionStatus)
                )
            }
            response.tipAmount = data.tipAmount
            response.pinVerified = data.pinVerified
            response.processedOnline = data.processedOnline
            response.referenceNumber = data.referenceNumber
            response.signatureRequired = data.signatureRequired
            response.tpId = data.storedTransactionId
            response.isTransactionStored = data.wasTransactionStored()
            response.isEmvFallback = data.isEmvFallback

            // Conversion fields are copied only when the cardholder opted in to currency
            // conversion; any other status leaves them unset here.
            if (data.DCCOfferStatus == DccRequested.OptIn) {
                response.foreignCurrencyCode = data.foreignCurrencyCode
                response.foreignTransactionAmount = data.foreignTransactionAmount
                response.conversionRate = data.conversionRateInPercentage
            }
            // The host's Express date-time is preferred; when it or the whole host response is
            // absent, the cause is logged at debug level and the current device time is used.
            if (data.hostResponseData?.expressTransactionDateTime != null) {
                response.transactionDateTime = data.hostResponseData?.expressTransactionDateTime
            } else {
                if (data.hostResponseData == null) {
                    logger.debug("HostResponseData was null.")
                } else {
                    logger.debug("ExpressTransactionDateTime was null.")
                }

                response.transactionDateTime = Calendar.getInstance().time
            }

            data.expressResponse?.token?.let { token ->
                response.tokenId = token.tokenId
                response.tokenType = getTokenTypeFromExpressTokenProvider(token.tokenProvider)
            }
                // Merchant transaction ID and surcharge are read only from a present Express
                // transaction record.
                if (data.expressResponse?.transaction!=null)
                {
                    response.merchantSuppliedTransactionID = data.expressResponse?.transaction?.merchantSuppliedTransactionID
                    response.surchargeFeeAmount = data.expressResponse?.transaction?.surchargeAmount
                }
        }

        return response
    }

    /**
     * Maps the Express token provider to the SDK token type; Paymetric maps to
     * TokenType.Paymentric, and any unlisted provider yields a null token type.
     */
    private fun getTokenTypeFromExpressTokenProvider(tokenProvider: TokenProvider): TokenType? {
        return when (tokenProvider) {
            TokenProvider.ExpressPass -> TokenType.ExpressPass
            TokenProvider.Paymetric -> TokenType.Paymentric
            TokenProvider.TransArmor -> TokenType.TransArmor
            TokenProvider.OmniToken -> TokenType.OmniToken
            else -> null
        }
    }

    /**
     * One logger shared by all instances, named after the class's simple name.
     */
    private companion object {
        val logger: Logger =
            Log4jHelper.getLogger(AuthorizationResponseFactory::class.simpleName)
    }
}
