/*
 * Builds a capture request for a card payment from the flow data and hands it to a thread waiting
 * on that data object. runStepWork checks its input, maps the card data to a Card through
 * CardFactory, and works out the POS entry mode, the reason for going online and the transaction
 * type. From the EMV tags it also takes the terminal capabilities, the response code and the
 * offline outcome. It combines all of these into a CaptureRequest, then stores it on the data and
 * calls notify while holding the data's monitor. The private helpers cover entry-mode selection,
 * card-not-present extras and a Luhn check digit.
 */
package com.tordero.triposmobilesdk.access4pos.flows.capture

import android.nfc.FormatException
import com.tordero.triposmobilesdk.CardData
import com.tordero.triposmobilesdk.ContactIccCardData
import com.tordero.triposmobilesdk.ContactlessIccCardData
import com.tordero.triposmobilesdk.EmvDefinedTag
import com.tordero.triposmobilesdk.EncryptedContactIccCardData
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData
import com.tordero.triposmobilesdk.EncryptedKeyedCardData
import com.tordero.triposmobilesdk.EncryptedSwipedCardData
import com.tordero.triposmobilesdk.KeyedCardData
import com.tordero.triposmobilesdk.SwipedCardData
import com.tordero.triposmobilesdk.TlvCollection
import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.access4pos.CardFactory
import com.tordero.triposmobilesdk.access4pos.HostMessageCounter
import com.tordero.triposmobilesdk.access4pos.api.model.AdditionalCaptureData
import com.tordero.triposmobilesdk.access4pos.api.model.CaptureRequest
import com.tordero.triposmobilesdk.access4pos.api.model.Card
import com.tordero.triposmobilesdk.access4pos.api.model.CardAdditionalData
import com.tordero.triposmobilesdk.access4pos.api.model.EncryptedPinData
import com.tordero.triposmobilesdk.access4pos.api.model.ICC
import com.tordero.triposmobilesdk.access4pos.api.model.Instruction
import com.tordero.triposmobilesdk.access4pos.api.model.PaymentInstruction
import com.tordero.triposmobilesdk.access4pos.api.model.PaymentInstrument
import com.tordero.triposmobilesdk.access4pos.api.model.Paypoint
import com.tordero.triposmobilesdk.access4pos.api.model.PosAuthorizationResultCode
import com.tordero.triposmobilesdk.access4pos.api.model.PosEntryModeBase
import com.tordero.triposmobilesdk.access4pos.api.model.PosEntryModeCapture
import com.tordero.triposmobilesdk.access4pos.api.model.PosTransactionResult
import com.tordero.triposmobilesdk.access4pos.api.model.ReasonOnlineCode
import com.tordero.triposmobilesdk.access4pos.api.model.TerminalType
import com.tordero.triposmobilesdk.access4pos.api.model.TerminalVerificationResults
import com.tordero.triposmobilesdk.access4pos.api.model.TransactionReferenceFactory
import com.tordero.triposmobilesdk.access4pos.api.model.TransactionType
import com.tordero.triposmobilesdk.access4pos.api.model.Value
import com.tordero.triposmobilesdk.access4pos.flows.authorization.model.A4pTransactionRequestCreatorFlowStepData
import com.tordero.triposmobilesdk.access4pos.getNowAsTransactionDate
import com.tordero.triposmobilesdk.access4pos.toHundredths
import com.tordero.triposmobilesdk.access4pos.toPosEntryModeCapture
import com.tordero.triposmobilesdk.access4pos.toProductType
import com.tordero.triposmobilesdk.access4pos.toTerminalType
import com.tordero.triposmobilesdk.enums.CvmPerformed
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult
import com.tordero.triposmobilesdk.flows.FlowStepBase
import com.tordero.triposmobilesdk.utilities.EmvUtility

import java.io.IOException
import java.math.BigDecimal
import java.util.Calendar

import javax.inject.Inject

/**
 * Captures transaction related information from CardData in the FlowData and puts into an CaptureRequest type class.
 */
open class A4pCaptureRequestCreatorFlowStep @Inject constructor() : FlowStepBase<A4pTransactionRequestCreatorFlowStepData>() {

    /**
     * Injected before use; it is read only when the response code is "5931", and reading it before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var hostMessageCounter: HostMessageCounter

    /**
     * Fails fast with IllegalArgumentException on null data or card data, and with
     * IllegalStateException when there is no acceptor ID. Only after that does it report
     * card-input processing. Every field of the request is built locally, and the flow data is
     * written only in the final synchronized block.
     */
    @Throws(FormatException::class, IOException::class)
    override fun runStepWork(data: A4pTransactionRequestCreatorFlowStepData?) {
        if (data == null) throw IllegalArgumentException("supplied data is null")
        if (data.cardData == null) throw IllegalArgumentException("supplied cardData is null")

        // The acceptor ID becomes the first Paypoint field, and a missing one stops the step
        // before any status change.
        val clerkIdOrAcceptorId: String = data.credentials.acceptorID ?: throw IllegalStateException("No paypoint or HostAccount")
        data.setVtpStatus(VtpStatus.ProcessingCardInput)

        var cardData = data.cardData
        // Checking the local copy lets the compiler treat it as non-null in the steps below.
        if (cardData == null) throw IllegalArgumentException("No cardData available for A4pCaptureRequestCreatorFlowStep")

        // Only ContactIccCardData carries EMV tags, so for swiped and keyed cards this is null and
        // every tag-derived value below is null too.
        val emvTagsList: TlvCollection? = if (cardData is ContactIccCardData) cardData.tags else null

        val value = Value(
                data.totalAmount.toHundredths(),
                data.currencyCode.currencyName,
                data.cashbackAmount.toHundredths(),
                data.tipAmount.toHundredths(),
                null,
                null
        )

        // Worked out before the card is built, because the keyed branch needs it to decide on
        // card-not-present extras.
        val posEntryMode = getPosEntryMode(cardData = cardData, data = data)

        val pinBlock = data.pinBlock
        val keySerialNumber = data.keySerialNumber
        // PIN data is attached only when both the block and the key serial number are present; if
        // either is missing, no PIN is sent.
        val encryptedPinData = if (pinBlock != null && keySerialNumber != null)
            EncryptedPinData(pinBlock, keySerialNumber)
        else
            null

        // Branches are tested top to bottom, so encrypted ICC types match before the plain ones.
        // All contactless and contact chip data goes through createIcc cast to ContactIccCardData,
        // and only the encrypted variants pass the PIN data.
        val card: Card? = when (cardData) {
            is SwipedCardData,
            is EncryptedSwipedCardData ->
                CardFactory.createSwiped(cardData, encryptedPinData)
            is EncryptedContactlessIccCardData ->
                CardFactory.createIcc(cardData as ContactIccCardData, data.paymentType, encryptedPinData)
            is EncryptedContactIccCardData ->
                CardFactory.createIcc(cardData as ContactIccCardData, data.paymentType, encryptedPinData)
            is ContactlessIccCardData ->
                CardFactory.createIcc(cardData as ContactIccCardData, data.paymentType)
            is ContactIccCardData ->
                CardFactory.createIcc(cardData as ContactIccCardData, data.paymentType)
            is KeyedCardData,
            is EncryptedKeyedCardData -> {
                // Only unencrypted keyed data supplies a security code; the country code is passed
                // in the parameter named mid.
                val cardAdditionalData = getCardAdditionalData(posEntryMode, data.countryCode, if (cardData is KeyedCardData) cardData.securityCode else null, data.postalCode)
                CardFactory.createKeyed(cardData, encryptedPinData, cardAdditionalData)
            }
            else -> null
        }

        // Any other CardData subtype ends the step here, and the message names its class.
        if (card == null) {
            throw IllegalArgumentException("card is not keyed, msr, chip or contactless but ${cardData::class}")
        }

        card.productType = data.paymentType.toProductType()

        // Chip cards take the reason from their terminal verification results. A non-chip EMV
        // fallback reports TERMINAL_UNABLE_TO_PROCESS_IC, and every other case reports
        // OVER_FLOOR_LIMIT.
        val reasonOnlineCode = if (card is ICC) card.terminalVerificationResults.toByteArray().let { TerminalVerificationResults(it).reasonOnlineCode }
                else if (data.isEmvFallback) ReasonOnlineCode.TERMINAL_UNABLE_TO_PROCESS_IC
                else ReasonOnlineCode.OVER_FLOOR_LIMIT
        // Only a cashback amount strictly above zero, such as 5.00, gives SALE_WITH_CASHBACK; zero
        // gives SALE.
        val transactionType = if (data.cashbackAmount > BigDecimal.ZERO) TransactionType.SALE_WITH_CASHBACK else TransactionType.SALE
        val instruction = getInstruction(value, card, posEntryMode, transactionType, reasonOnlineCode)

        // Without EMV tags, both capability values stay null in the Paypoint.
        val terminalCapabilities = if (emvTagsList != null)
            CardFactory.hexValueOrNull(emvTagsList, EmvDefinedTag.TerminalCapabilities) else null
        val additionalTerminalCapabilities = if (emvTagsList != null)
            CardFactory.hexValueOrNull(emvTagsList, EmvDefinedTag.AdditionalTerminalCapabilities) else null

        // A missing terminal environment code falls back to UNATTENDED.
        val paypoint = Paypoint(
                clerkIdOrAcceptorId,
                data.countryCode,
                data.terminal.terminalEnvironmentCode?.toTerminalType() ?: TerminalType.UNATTENDED,
                data.terminal.terminalSerialNumber,
                terminalCapabilities,
                additionalTerminalCapabilities)

        // Declared var because the "5931" branch below replaces it.
        var authorizationCode = if (emvTagsList != null)
            CardFactory.hexValueOrNull(emvTagsList, EmvDefinedTag.AuthorisationResponseCode)
        else
            null

        // For response code "5931" send a code built from the message counter and the amount, followed by a check digit
        if (authorizationCode == "5931") {
            // Only the last three digits of each term count. For example, counter 250 and amount
            // 12345 give (250 + 345) mod 1000 = 595, and the code becomes "595" plus its check
            // digit. Small results are not zero-padded, so 7 becomes "7" followed by its digit.
            val derivedNumber = (hostMessageCounter.getMessageCounter() + instruction.value.amount.mod(1000)).mod(1000)
            authorizationCode = "" + derivedNumber
            val checkDigit = getLuhnCheckDigit(derivedNumber.toLong())
            // For 912 the check digit is 6, giving "9126".
            authorizationCode += checkDigit
        }

        // Only offline approval or decline fill the pair; any other result leaves both the result
        // code and the transaction result null.
        val authorizationPosResultCode = when (EmvUtility.checkOfflineResult(emvTagsList)) {
            OfflineProcessingResult.ApprovedOffline -> Pair(PosAuthorizationResultCode.OFFLINE_APPROVED, PosTransactionResult.APPROVED_OFFLINE)
            OfflineProcessingResult.DeclinedOffline -> Pair(PosAuthorizationResultCode.OFFLINE_DECLINED, PosTransactionResult.DECLINED_OFFLINE)
            else -> Pair(null, null)
        }

        // Additional data is only sent when there is a result code or a response code
        val additionalData = AdditionalCaptureData(
                posAuthorizationResultCode = authorizationPosResultCode.first,
                authorizationCode = authorizationCode
        ).run {
            // When there is neither an offline result code nor a response code, additionalData is
            // null rather than an empty object.
            if (authorizationPosResultCode.first != null ||
                    authorizationCode != null) {
                return@run this
            }
            null
        }

        // Now that we have all the data, create the capture request and hand it to the waiting thread
        val captureRequest = CaptureRequest(
                TransactionReferenceFactory.createTransactionReference(),
                Calendar.getInstance().getNowAsTransactionDate(),
                null,
                paypoint,
                additionalData,
                authorizationPosResultCode.second,
                instruction
        )

        // notify must be called while holding this monitor, and it wakes one thread waiting on
        // data. The request is assigned inside the same block so that the woken thread sees it.
        synchronized(data) {
            data.a4pCaptureRequest = captureRequest
            (data as Object).notify()
        }

    }

    /**
     * Takes the POS entry mode tag from the chip data. For "05" (chip) and "07" (contactless), the
     * mode is refined by the cardholder verification results. The codes "91", "92" and "98" map
     * straight to a contactless mode. No tag or any other value falls back to the card's entry
     * mode.
     */
    @Throws(IOException::class)
    private fun getPosEntryMode(cardData : CardData, data: A4pTransactionRequestCreatorFlowStepData) : PosEntryModeCapture {
        val emvTagsList: TlvCollection? = if (cardData is ContactIccCardData) cardData.tags else null

        val cvmResults = EmvUtility.getCvmPerformed(if (cardData is ContactIccCardData) cardData else null)

        val pointOfServiceEntryMode = if (emvTagsList != null)
            CardFactory.hexValueOrNull(emvTagsList, EmvDefinedTag.PointOfServiceEntryMode)
        else
            null

        when (pointOfServiceEntryMode) {
            "05" -> {
                // Unknown or None wins over PIN, and PIN wins over signature. Results holding both
                // OfflinePin and None therefore give no cardholder verification.
                if (cvmResults.contains(CvmPerformed.Unknown) || cvmResults.contains(CvmPerformed.None))
                    return PosEntryModeCapture.CHIP_NO_CARD_HOLDER_VERIFICATION
                if (cvmResults.contains(CvmPerformed.OfflinePin) || cvmResults.contains(CvmPerformed.OnlinePin))
                    return PosEntryModeCapture.CHIP_PIN_VERIFIED
                if (cvmResults.contains(CvmPerformed.Signature))
                    return PosEntryModeCapture.CHIP_SIGNATURE_VERIFIED
                return PosEntryModeCapture.CHIP_NO_CARD_HOLDER_VERIFICATION
            }
            "07" -> {
                if (cvmResults.contains(CvmPerformed.Unknown) || cvmResults.contains(CvmPerformed.None))
                    return PosEntryModeCapture.CONTACTLESS_NO_CARD_HOLDER_VERIFICATION
                if (cvmResults.contains(CvmPerformed.OfflinePin) || cvmResults.contains(CvmPerformed.OnlinePin))
                    return PosEntryModeCapture.CONTACTLESS_PIN_OR_CONSUMER_DEVICE_VERIFIED
                if (cvmResults.contains(CvmPerformed.Signature))
                    return PosEntryModeCapture.CONTACTLESS_SIGNATURE_VERIFIED
                return PosEntryModeCapture.CONTACTLESS_NO_CARD_HOLDER_VERIFICATION
            }
            "91" -> {
                // For these three codes the CVM results are not consulted.
                return PosEntryModeCapture.CONTACTLESS_SIGNATURE_VERIFIED
            }
            "92" -> {
                return PosEntryModeCapture.CONTACTLESS_PIN_OR_CONSUMER_DEVICE_VERIFIED
            }
            "98" -> {
                return PosEntryModeCapture.CONTACTLESS_NO_CARD_HOLDER_VERIFICATION
            }
            else -> {
                // The fallback also depends on whether the cardholder is present, whether a
                // signature is required and whether the PIN was verified.
                val cardDataEntryMode = cardData.entryMode
                val cardHolderPresentCode = data.terminal.cardholderPresentCode
                return cardDataEntryMode.toPosEntryModeCapture(cardHolderPresentCode, data.signatureRequired, data.pinVerified)
            }
        }
    }

    private fun getCardAdditionalData(posEntryMode: PosEntryModeCapture, mid: String, cvv: String?, postalCode: String?): CardAdditionalData? {
        // Card additional details are only sent for card-not-present entry
        return if (posEntryMode == PosEntryModeCapture.CARD_NOT_PRESENT)
            // The constructor takes the security code, postal code and mid in that order, and mid
            // is filled with the country code.
            CardAdditionalData(cvv, postalCode, mid)
        else
            null
    }

    @Throws(IOException::class)
    private fun getTerminalCapabilities(card: CardData) {
        val emvTagsList = if (card is ContactIccCardData) card.tags else null
        if (emvTagsList != null) {
            CardFactory.hexValueOrNull(emvTagsList, EmvDefinedTag.TerminalCapabilities)
        }
    }

    // Digit that brings the Luhn sum of the number up to a multiple of ten
    private fun getLuhnCheckDigit(number: Long) : Int {
        // Multiplying by ten puts a zero in the check position, so doubling starts at the number's
        // own last digit. For 47, getLuhn(470) = 0 + 5 + 4 = 9, and 9 - (9 + 9) mod 10 = 1; 471
        // then sums to 10.
        return 9 - (getLuhn(number * 10) + 9).mod(10)
    }

    private fun getLuhn(number: Long): Int {
        // Reads the digits from the right and doubles every second one, at indices 1, 3 and so on;
        // a doubled value above 9 loses 9, so 7 becomes 14, then 5.
        val digits = number.toString().reversed().mapIndexed { index, c ->  (c.takeIf { (index + 1).mod(2) == 0 }?.digitToInt()?.times(2)?.let { if (it > 9) it - 9 else it } ?: c.digitToInt()) }
        return digits.sum()
    }

    /**
     * Open so that other flows can supply a different Instruction; the default is a
     * PaymentInstruction whose fifth argument is always null.
     */
    internal open fun getInstruction(value: Value,
                                    paymentInstrument: PaymentInstrument,
                                    posEntryMode: PosEntryModeBase,
                                    transactionType: TransactionType,
                                    reasonOnlineCode: ReasonOnlineCode? = null): Instruction {

        return PaymentInstruction(value,
                posEntryMode,
                paymentInstrument,
                transactionType,
                null,
                reasonOnlineCode
        )
    }

    private companion object {
        const val TAG = "A4pCaptureRequestCreatorFlowStep"
    }
}
