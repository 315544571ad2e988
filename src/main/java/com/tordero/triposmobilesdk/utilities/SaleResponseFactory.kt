/*
 * Builds a SaleResponse from the data gathered by a sale flow, returning null when the injected
 * FinancialCardFactory produces no card. The card is re-masked and, where its masked number,
 * expiry or BIN is missing, filled from the Express host's card record; a null number or one
 * ending in zeros is then swapped for the host's. Flow values, EMV data, conversion details, gift
 * values, token and transaction fields follow. The time stamp falls back to the device clock.
 */
package com.tordero.triposmobilesdk.utilities

import com.tordero.triposmobilesdk.enums.DccRequested
import com.tordero.triposmobilesdk.enums.TokenType
import com.tordero.triposmobilesdk.express.TokenProvider
import com.tordero.triposmobilesdk.flows.SaleFlowData
import com.tordero.triposmobilesdk.flows.SaleResponseBuilderFlowStepData
import com.tordero.triposmobilesdk.logger.Log4jHelper
import com.tordero.triposmobilesdk.responses.SaleResponse

import java.util.Calendar

import javax.inject.Inject

import org.apache.commons.lang3.StringUtils
import org.apache.logging.log4j.Logger

class SaleResponseFactory @Inject constructor(
    private val cardFactory: FinancialCardFactory
) {

    private val logger: Logger = Log4jHelper.getLogger(TAG)
    fun createSaleResponse(data: SaleResponseBuilderFlowStepData): SaleResponse? {
        cardFactory.Create(data.cardData)?.let {
            val response = SaleResponse()
            it.maskedAccountNumber = AccountNumberUtility.maskAccountNumber(it.maskedAccountNumber, '*', 0, 4)

            // Host fallback runs when masked number, month or year is null; the masked number is
            // always replaced by the re-masked host value, while month and year are taken only
            // when non-empty.
            if (it.maskedAccountNumber == null || it.expirationMonth == null || it.expirationYear == null) {
                data.expressResponse?.card?.let { card ->
                    it.maskedAccountNumber = AccountNumberUtility.maskAccountNumber(card.cardNumberMasked, '*', 0, 4)
                    // An empty host month becomes null so the second let skips it and a local
                    // month is not overwritten with an empty string; the year below follows the
                    // same pattern.
                    card.expirationMonth?.let { month ->
                        if(month.isEmpty()){
                            null
                        }else{
                            month
                        }
                    }?.let { month ->
                        it.expirationMonth = month
                    }
                    card.expirationYear?.let { year ->
                        if(year.isEmpty()){
                            null
                        }else{
                            year
                        }
                    }?.let { year ->
                        it.expirationYear = year
                    }
                }
            }

            // Unlike the authorization path, an empty local BIN is assigned the host BIN even when
            // that is null.
            if(StringUtils.isEmpty(it.binValue)){
                it.binValue = data.expressResponse?.card?.bin
            }

            // StringUtils.endsWith accepts null, so a null number or one ending in 0000 takes the
            // host's masked number as received, not re-masked.
            if(it.maskedAccountNumber == null || StringUtils.endsWith(it.maskedAccountNumber,"0000") ){
                data.expressResponse?.card?.cardNumberMasked?.let{
                        cardNumberMasked -> it.maskedAccountNumber = data.expressResponse?.card?.cardNumberMasked
                }
            }

            // Debit account type is carried only when the step data is a SaleFlowData.
            if(data is SaleFlowData) {
                it.debitAccountType = data.debitAccountType
            }

            response.card = it

            if(StringUtils.isNotBlank(data.cardLogo)) {
                response.card.cardLogo = data.cardLogo
            }

            response.cardVerification = data.cardVerification
            response.transactionStatus = data.transactionStatus
            response.host = data.hostResponseData
            response.approvedAmount = data.approvedAmount
            response.paymentType = data.paymentType
            response.cashbackAmount = data.cashbackAmount
            // EMV data comes ready-made from the flow data rather than being built from the card
            // data.
            response.emv = data.emv
            response.tipAmount = data.tipAmount
            response.pinVerified = data.pinVerified
            response.processedOnline = data.processedOnline
            response.referenceNumber = data.referenceNumber
            response.signatureRequired = data.signatureRequired
            response.balanceAmount = data.balanceAmount
            response.isTransactionStored = data.wasTransactionStored()
            response.isEmvFallback = data.isEmvFallback
            response.tpId = data.storedTransactionId
            response.ebtType = data.ebtType

            // takeIf yields OptIn only when the status is OptIn, so a null or any other status
            // skips copying the conversion fields.
            data.DCCOfferStatus?.let { dccOfferStatus ->
                DccRequested.OptIn.takeIf { dccOfferStatus == DccRequested.OptIn }
            }?.let {
                response.foreignCurrencyCode = data.foreignCurrencyCode
                response.foreignTransactionAmount = data.foreignTransactionAmount
                response.conversionRate = data.conversionRateInPercentage
            }

            // Gift points balance, and reward level below, are set only when the host transaction
            // carries them.
            data.expressResponse?.transaction?.let { transaction ->
                transaction.giftPointsBalance?.let {
                    response.giftPointsBalance = it
                }
            }

            data.expressResponse?.token?.let { token ->
                response.tokenId = token.tokenId
                response.tokenType = getTokenTypeFromExpressTokenProvider(token.tokenProvider)
            }

            data.expressResponse?.transaction?.let { transaction ->
                transaction.giftRewardLevel?.let {
                    response.giftRewardLevel = it
                }
            }

            // Matches "Y" ignoring case: "Y" or "y" gives true, any other value false, and a
            // missing transaction or indicator passes null.
            response.setPinLessposConversionIndicator(
                data.expressResponse?.transaction?.pinLessposConversionIndicator?.equals("Y", true))

            data.expressResponse?.transaction?.let { transaction ->
                response.merchantSuppliedTransactionID = transaction.merchantSuppliedTransactionID
                response.surchargeFeeAmount = transaction.surchargeAmount
                response.merchantSuppliedTransactionID = transaction.merchantSuppliedTransactionID
            }
            // Logs which of the host response or its date-time was missing before the fallback
            // below uses the device clock.
            if (data.hostResponseData == null) {
                logger.debug("HostResponseData was null.")
            } else if (data.hostResponseData?.expressTransactionDateTime == null) {
                logger.debug("ExpressTransactionDateTime was null.")
            }
            response.transactionDateTime =
                data.hostResponseData?.expressTransactionDateTime ?: Calendar.getInstance().time

            return response
        }

        // Null signals that FinancialCardFactory.Create produced no card, so no response fields
        // are built.
        return null
    }

    /**
     * Listed providers map to their token type, Paymetric to TokenType.Paymentric, and anything
     * else to null.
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

    private companion object {
        const val TAG = "SaleResponseFactory"
    }
}
