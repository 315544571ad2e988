/*
 * Builds the pre-authorisation request for the Access4Pos host from the card data, amounts and
 * terminal settings held in the step data, then hands it to a thread waiting on that data.
 * runStepWork drives the work. It works out the POS entry mode from the card's EMV tags or its
 * entry mode, and builds the payment instrument through CardFactory. It then picks the online
 * reason and transaction type and combines instruction, paypoint, reference and date into an
 * AuthorizationRequest. getOrderType and getInstruction are open, so a subclass can change the
 * order type or the kind of instruction without touching the rest.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization

import com.tordero.triposmobilesdk.CardData
import com.tordero.triposmobilesdk.ContactIccCardData
import com.tordero.triposmobilesdk.ContactlessIccCardData
import com.tordero.triposmobilesdk.EmvDefinedTag
import com.tordero.triposmobilesdk.EmvTag
import com.tordero.triposmobilesdk.EncryptedContactIccCardData
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData
import com.tordero.triposmobilesdk.EncryptedKeyedCardData
import com.tordero.triposmobilesdk.EncryptedSwipedCardData
import com.tordero.triposmobilesdk.KeyedCardData
import com.tordero.triposmobilesdk.SwipedCardData
import com.tordero.triposmobilesdk.TlvCollection
import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.access4pos.CardFactory
import com.tordero.triposmobilesdk.access4pos.getNowAsTransactionDate
import com.tordero.triposmobilesdk.access4pos.toHundredths
import com.tordero.triposmobilesdk.access4pos.toOrderType
import com.tordero.triposmobilesdk.access4pos.toPosEntryMode
import com.tordero.triposmobilesdk.access4pos.toProductType
import com.tordero.triposmobilesdk.access4pos.toTerminalType
import com.tordero.triposmobilesdk.access4pos.api.model.AdditionalAuthorizationData
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest
import com.tordero.triposmobilesdk.access4pos.api.model.BillingAddress
import com.tordero.triposmobilesdk.access4pos.api.model.CardAdditionalData
import com.tordero.triposmobilesdk.access4pos.api.model.EncryptedPinData
import com.tordero.triposmobilesdk.access4pos.api.model.ICC
import com.tordero.triposmobilesdk.access4pos.api.model.Instruction
import com.tordero.triposmobilesdk.access4pos.api.model.OrderType
import com.tordero.triposmobilesdk.access4pos.api.model.PaymentInstrument
import com.tordero.triposmobilesdk.access4pos.api.model.Paypoint
import com.tordero.triposmobilesdk.access4pos.api.model.PosEntryMode
import com.tordero.triposmobilesdk.access4pos.api.model.PreAuthorisationInstruction
import com.tordero.triposmobilesdk.access4pos.api.model.ReasonOnlineCode
import com.tordero.triposmobilesdk.access4pos.api.model.TerminalType
import com.tordero.triposmobilesdk.access4pos.api.model.TerminalVerificationResults
import com.tordero.triposmobilesdk.access4pos.api.model.TransactionReferenceFactory
import com.tordero.triposmobilesdk.access4pos.api.model.TransactionType
import com.tordero.triposmobilesdk.access4pos.api.model.Value
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pTransactionRequestCreatorFlowStepData
import com.tordero.triposmobilesdk.enums.CvmPerformed
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.logger.Log4jHelper
import com.tordero.triposmobilesdk.utilities.EmvUtility

import java.math.BigDecimal
import java.util.Calendar

import javax.inject.Inject

import okhttp3.internal.and

import org.apache.logging.log4j.Logger

open class A4pPreAuthorizationRequestCreatorFlowStep @Inject constructor() : FlowStepBase<A4pTransactionRequestCreatorFlowStepData>() {

    override fun runStepWork(data: A4pTransactionRequestCreatorFlowStepData?) {

        // requireNotNull throws IllegalArgumentException with the given message, so missing data
        // or card data stops the step before any status is set.
        requireNotNull(data) { "supplied data is null" }
        requireNotNull(data.cardData) { "supplied cardData is null" }

        // acceptorID becomes the paypoint ID; without it the step throws IllegalStateException
        // before the VTP status changes.
        val merchantId = data.credentials.acceptorID
                ?: throw IllegalStateException("No paypoint or HostAccount")

        data.setVtpStatus(VtpStatus.ProcessingCardInput)

        val cardData = data.cardData ?: throw IllegalArgumentException("No cardData available for A4pAuthorizationRequestCreatorFlowStep")

        // For card data that is not a ContactIccCardData the as? cast gives null, so tlvCollection
        // is null and both capability fields of the paypoint stay null.
        val contactIccCardData = cardData as? ContactIccCardData
        val tlvCollection = contactIccCardData?.tags

        val value = Value(data.totalAmount.toHundredths(), data.currencyCode.currencyName,
                data.cashbackAmount.toHundredths(), data.tipAmount.toHundredths(), null, null)

        // The entry mode is worked out before the card is built because the keyed branch needs it
        // to decide on additional card data.
        val posEntryMode = getPosEntryMode(card = cardData, data = data)
        val countryCode = data.countryCode

        val pinBlock = data.pinBlock
        val keySerialNumber = data.keySerialNumber
        // PIN data is attached only when both the PIN block and the key serial number are present;
        // either one alone gives null.
        val pinData = if (pinBlock != null && keySerialNumber != null) {
            EncryptedPinData(pinBlock = pinBlock, ksn = keySerialNumber)
        } else {
            null
        }

        // Encrypted ICC types are matched before the plain ICC types and are the only ICC branch
        // given the PIN data; both ICC branches cast to ContactIccCardData, so a type that is not
        // one throws ClassCastException. An unmatched type, or a factory call returning null, ends
        // in IllegalArgumentException naming the class.
        val card = when (cardData) {

            is SwipedCardData, is EncryptedSwipedCardData -> CardFactory.createSwiped(cardData, pinData)

            is EncryptedContactlessIccCardData, is EncryptedContactIccCardData
            -> CardFactory.createIcc(cardData as ContactIccCardData, data.paymentType, pinData)

            is ContactlessIccCardData, is ContactIccCardData
            -> CardFactory.createIcc(cardData as ContactIccCardData, data.paymentType)

            is KeyedCardData, is EncryptedKeyedCardData -> {

                // The as? cast gives null for card data that is not a KeyedCardData, and then the
                // security code passed on is null.
                val keyedCardData = cardData as? KeyedCardData
                // Returns additional data only for a CUSTOMER_NOT_PRESENT entry mode and null for
                // every other mode.
                val additionalCardData = getCardAdditionalData(posEntryMode, countryCode, keyedCardData?.securityCode, data.postalCode)

                CardFactory.createKeyed(cardData, pinData, additionalCardData)
            }
            else -> null
        } ?: throw IllegalArgumentException("card is not keyed, msr, chip or contactless but ${cardData::class}")

        card.productType = data.paymentType.toProductType()

        // ICC cards take the reason from their terminal verification result bytes. Other cards get
        // TERMINAL_UNABLE_TO_PROCESS_IC when isEmvFallback is true, for example a swipe after a
        // failed chip read, and OVER_FLOOR_LIMIT otherwise.
        val reasonOnlineCode = when (card) {
            is ICC -> {
                val terminalVerificationResults = TerminalVerificationResults(card.terminalVerificationResults.toByteArray()).reasonOnlineCode
                terminalVerificationResults
            }
            else -> {
                if (data.isEmvFallback) {
                    ReasonOnlineCode.TERMINAL_UNABLE_TO_PROCESS_IC
                } else {
                    ReasonOnlineCode.OVER_FLOOR_LIMIT
                }
            }
        }

        // Any cashback above zero, for example 5.00, gives SALE_WITH_CASHBACK; a cashback of zero
        // gives SALE.
        val transactionType = if (data.cashbackAmount > BigDecimal.ZERO) TransactionType.SALE_WITH_CASHBACK else TransactionType.SALE

        val orderType = getOrderType(data)

        val instruction = getInstruction(value, paymentInstrument = card, posEntryMode = posEntryMode, transactionType = transactionType,
                reasonOnlineCode = reasonOnlineCode, orderType = orderType)

        val terminalCapabilities = tlvCollection?.let { CardFactory.hexValueOrNull(it, EmvDefinedTag.TerminalCapabilities) }
        val additionalTerminalCapabilities = tlvCollection?.let { CardFactory.hexValueOrNull(it, EmvDefinedTag.AdditionalTerminalCapabilities) }

        // Falls back to UNATTENDED when the terminal has no environment code.
        val terminalType = data.terminal.terminalEnvironmentCode?.toTerminalType() ?: TerminalType.UNATTENDED

        val paypoint = Paypoint(paypointId = merchantId, countryCode = countryCode, terminalType = terminalType,
                capabilities = terminalCapabilities, additionalCapabilities = additionalTerminalCapabilities)


        // A new reference is created on every run, so running the step again builds a request with
        // a different reference.
        val transactionReference: String = TransactionReferenceFactory.createTransactionReference()

        val calendar = Calendar.getInstance()
        val transactionDate = calendar.getNowAsTransactionDate()

        val linkedTransactionId = data.linkedTransactionId
        // Both a null and an empty linked ID give no additional data; otherwise the linked ID is
        // sent as the pre-authorisation reference.
        val additionalAuthorizationData = if (!linkedTransactionId.isNullOrEmpty()) {
            AdditionalAuthorizationData(preAuthorizationReference = linkedTransactionId)
        } else {
            null
        }

        val transactionRequest = AuthorizationRequest(transactionReference, paypoint, instruction,
                transactionDate, null, additionalAuthorizationData)

        // Setting the request and calling notify both happen while holding the data's monitor;
        // notify outside it throws IllegalMonitorStateException, and notify releases only one
        // waiting thread.
        synchronized(data) {
            // wakes up any thread waiting on the data for the request
            data.a4pAuthorizationRequest = transactionRequest
            (data as java.lang.Object).notify()
        }
    }

    /**
     * Maps the terminal's cardholder-present code to the order type.
     */
    internal open fun getOrderType(data: A4pTransactionRequestCreatorFlowStepData): OrderType {
        return data.terminal.cardholderPresentCode.toOrderType()
    }

    /**
     * Uses the EMV POS entry mode tag when the card carries one and maps its code directly, with
     * code 07 refined by the CDCVM flags and the CVM results. An unlisted code, or a card without
     * tags, falls back to the card's entry mode mapped with the cardholder-present code.
     */
    private fun getPosEntryMode(card: CardData, data: A4pTransactionRequestCreatorFlowStepData): PosEntryMode {
        val contactIccCardData = card as? ContactIccCardData
        val tlvCollection = contactIccCardData?.tags
        val pointOfServiceEntryMode = tlvCollection?.let { CardFactory.hexValueOrNull(it, EmvDefinedTag.PointOfServiceEntryMode) }

        return if (tlvCollection != null && pointOfServiceEntryMode != null) {
            when (pointOfServiceEntryMode) {
                "01" -> PosEntryMode.MANUAL
                "02" -> PosEntryMode.MAG_SWIPE
                "05" -> PosEntryMode.CHIP
                "07" -> {

                    // When both qualifier bits are set the result is CONTACTLESS_WITH_CVM without
                    // looking at the CVM results.
                    if (hasCdcvmBeenPerformed(tlvCollection)) {
                        PosEntryMode.CONTACTLESS_WITH_CVM
                    } else {
                        // without the CDCVM flags the CVM results decide the entry mode
                        val cvmPerformed = EmvUtility.getCvmPerformed(card as? ContactIccCardData)
                        when {
                            // The order of checks matters: Unknown or None wins over the rest, so
                            // a CVM result list holding None and OnlinePin gives
                            // CONTACTLESS_NO_CVM.
                            cvmPerformed.contains(CvmPerformed.Unknown) ||
                                    cvmPerformed.contains(CvmPerformed.None) -> {
                                PosEntryMode.CONTACTLESS_NO_CVM
                            }

                            cvmPerformed.contains(CvmPerformed.OfflinePin) || cvmPerformed.contains(CvmPerformed.OnlinePin) -> {
                                PosEntryMode.CONTACTLESS_WITH_CVM
                            }

                            cvmPerformed.contains(CvmPerformed.Signature) -> {
                                PosEntryMode.CONTACTLESS_SIGNATURE
                            }

                            cvmPerformed.contains(CvmPerformed.CDCVM) -> {
                                PosEntryMode.CONTACTLESS_WITH_CVM
                            }

                            else -> {
                                // otherwise fall back to the card's entry mode
                                card.entryMode.toPosEntryMode(data.terminal.cardholderPresentCode)
                            }
                        }
                    }
                }

                "10" -> PosEntryMode.MITCOF
                "80" -> PosEntryMode.CHIP_FALLBACK
                "91" -> PosEntryMode.CONTACTLESS_SIGNATURE
                "92" -> PosEntryMode.CONTACTLESS_WITH_CVM
                "98" -> PosEntryMode.CONTACTLESS_NO_CVM

                else -> {
                    card.entryMode.toPosEntryMode(data.terminal.cardholderPresentCode)
                }
            }
        } else {
            // Cards without a TLV collection, and ICC cards without the entry mode tag, end here.
            card.entryMode.toPosEntryMode(data.terminal.cardholderPresentCode)
        }
    }

    private fun hasCdcvmBeenPerformed(tlvCollection: TlvCollection): Boolean {
        // Tests bit 0x40 of the third TTQ byte; a third byte of 0x40 or 0xC0 gives true and 0x80
        // gives false, while a missing tag or a value shorter than three bytes gives null.
        val ttq = tlvCollection[EmvTag(EmvDefinedTag.TerminalTransactionQualifiers)]?.getOrNull(2)?.let { it and 0x40 == 0x40 }
        val ctq = tlvCollection[EmvTag(EmvDefinedTag.CardTransactionQualifiers)]?.getOrNull(1)?.let { it and 0x80 == 0x80 }
        // A null result counts as not set, so both qualifiers must be present and have their bit
        // set.
        val ctqTtqSet = ctq == true && ttq == true

        LOGGER.debug("ctq set: $ctq ~ ttq set: $ttq")

        return ctqTtqSet
    }

    private fun getCardAdditionalData(posEntryMode: PosEntryMode, countryCode: String,
                                      securityCode: String?, postalCode: String?): CardAdditionalData? {
        // Only card-not-present entry sends the security code and a billing address; the address
        // line is a single space, and the country and postal code come from the step data.
        return if (posEntryMode == PosEntryMode.CUSTOMER_NOT_PRESENT) {
            CardAdditionalData(securityCode, billingAddress = BillingAddress(" ", countryCode, postalCode = postalCode))
        } else {
            null
        }
    }

    private fun getTerminalCapabilities(card: CardData) {
        val contactIccCardData = card as? ContactIccCardData
        val tlvCollection = contactIccCardData?.tags

        tlvCollection?.let { CardFactory.hexValueOrNull(it, EmvDefinedTag.TerminalCapabilities) }
    }

    /**
     * reasonOnlineCode defaults to null; the PreAuthorisationInstruction gets null in the argument
     * between transaction type and reason.
     */
    internal open fun getInstruction(value: Value, paymentInstrument: PaymentInstrument, posEntryMode: PosEntryMode,
                                     transactionType: TransactionType, reasonOnlineCode: ReasonOnlineCode? = null,
                                     orderType: OrderType?): Instruction {
        return PreAuthorisationInstruction(value, posEntryMode, paymentInstrument, transactionType, null, reasonOnlineCode,
                orderType)
    }

    private companion object {

        @Suppress("unused")
        const val TAG = "A4pAuthorizationRequestCreatorFlowStep"

        /**
         * Used by hasCdcvmBeenPerformed to log the two qualifier results.
         */
        val LOGGER: Logger = Log4jHelper.getLogger(A4pPreAuthorizationRequestCreatorFlowStep::class.simpleName)
    }
}
