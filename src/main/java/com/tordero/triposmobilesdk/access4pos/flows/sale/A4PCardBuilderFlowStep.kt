/*
 * Fills in the Access4Pos terminal fields from the card builder step data before a request is
 * built. It sets the card present, CVV presence, terminal capability and MOTO/ECI codes and the
 * device serial number. Last, it picks a card input code from the runtime type of the card data.
 * The card present code is set first because several card type branches pass it back to the EMV
 * processor when they derive the input code. Unencrypted swiped data with an account number is
 * accepted only for gift cards.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale

import android.nfc.FormatException

import com.tordero.triposmobilesdk.CardData
import com.tordero.triposmobilesdk.Device
import com.tordero.triposmobilesdk.EncryptedContactIccCardData
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData
import com.tordero.triposmobilesdk.EncryptedContactlessMagneticStripeCardData
import com.tordero.triposmobilesdk.EncryptedKeyedCardData
import com.tordero.triposmobilesdk.EncryptedSwipedCardData
import com.tordero.triposmobilesdk.FinancialTrack1Data
import com.tordero.triposmobilesdk.FinancialTrack2Data
import com.tordero.triposmobilesdk.SwipedCardData
import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.enums.PaymentType
import com.tordero.triposmobilesdk.exceptions.FlowStepException
import com.tordero.triposmobilesdk.express.Terminal
import com.tordero.triposmobilesdk.express.Transaction
import com.tordero.triposmobilesdk.flows.ExpressCardBuilderFlowStepData
import com.tordero.triposmobilesdk.flows.generic.CardBuilderFlowStep
import com.tordero.triposmobilesdk.logger.Log4jHelper

import javax.inject.Inject

import org.apache.logging.log4j.Logger

/**
 * Sets the Access4Pos terminal card codes based on card data
 */
internal class A4PCardBuilderFlowStep @Inject constructor(private val device: Device?) : CardBuilderFlowStep() {

    /**
     * Records at debug level which card data branch was taken.
     */
    private val logger: Logger = Log4jHelper.getLogger("A4PCardBuilderFlowStep")

    @Throws(FormatException::class, FlowStepException::class)
    override fun runStepWork(data: ExpressCardBuilderFlowStepData?) {
        // A null argument fails with an unchecked IllegalArgumentException, not with either
        // declared exception.
        if (data == null) {
            throw IllegalArgumentException("supplied data is null")
        }

        val cardData = data.cardData
        val terminal = data.terminal
        val marketCode = Transaction.MarketCode.getExpressMarketCode(data.marketCode)
        terminal.cardPresentCode = getCardPresentCode(terminal.cardholderPresentCode, marketCode, cardData)
        // Every card starts with the Default CVV code; only the keyed branch replaces it from the
        // card's security code status.
        terminal.cvvPresenceCode = Terminal.CVVPresenceCode.Default
        terminal.terminalCapabilityCode = getTerminalCapabilityCode(device, data.isEmvAllowed)
        terminal.motoECICode = getMotoEciCode(marketCode)
        // The serial number is copied only when both the device and its serial are non-null;
        // otherwise the terminal keeps its current value.
        device?.serialNumber?.let { terminal.terminalSerialNumber = it }
        data.setVtpStatus(VtpStatus.ProcessingCardInput)
        when (cardData) {
            null -> {
                // With no card data the input code falls back to ManualKeyed.
                logger.debug("No card data detected. This must be a transaction ID scenario.")
                terminal.cardInputCode = Terminal.CardInputCode.ManualKeyed
            }
            is EncryptedKeyedCardData -> {
                // Unlike the other encrypted branches, the keyed call passes an extra false
                // argument before the card present code.
                terminal.cardInputCode = data.emvProcessor.createEmvCardInputCode(cardData, data.isEmvFallback, false, terminal.cardPresentCode)
                terminal.cvvPresenceCode = getTerminalCvvPresenceCode(cardData.securityCodeStatus)
            }
            is EncryptedContactlessMagneticStripeCardData -> {
                logger.debug("Encrypted contactless MSD card data set on A4P card.")
                // During EMV fallback a contactless MSD read is reported as a magstripe read after
                // a chip read failure.
                terminal.cardInputCode = if (data.isEmvFallback) Terminal.CardInputCode.MagstripeReadChipReadFailure else Terminal.CardInputCode.ContactlessMagstripeRead
            }
            is EncryptedSwipedCardData -> {
                logger.debug("Encrypted swiped card data set on A4P card.")
                terminal.cardInputCode = data.emvProcessor.createEmvCardInputCode(cardData, data.isEmvFallback, terminal.cardPresentCode)
            }
            is EncryptedContactIccCardData -> {
                logger.debug("Encrypted contact ICC card data set on A4P card.")
                terminal.cardInputCode = data.emvProcessor.createEmvCardInputCode(cardData, data.isEmvFallback, terminal.cardPresentCode)
            }
            is EncryptedContactlessIccCardData -> {
                logger.debug("Encrypted contactless ICC card data set on A4P card.")
                terminal.cardInputCode = data.emvProcessor.createEmvCardInputCode(cardData, data.isEmvFallback, terminal.cardPresentCode)
            }
            // Encrypted types are matched first, so this arm catches any other card data type and
            // leaves the input code unchanged, while the else arm gets only plain SwipedCardData.
            !is SwipedCardData -> { }
            else -> {
                // Track 2 is preferred: with both tracks present, only track 2 is parsed for the
                // account number.
                val track = if (cardData.track2 != null) {
                    FinancialTrack2Data.parse(cardData.track2).accountNumber
                } else if (cardData.track1 != null) {
                    FinancialTrack1Data.parse(cardData.track1).accountNumber
                } else {
                    null
                }
                if (track != null) {
                    // Plain swiped data that does yield an account number is rejected for every
                    // payment type except GiftCard.
                    if (data.paymentType != PaymentType.GiftCard)
                        throw FlowStepException("Card data is not encrypted swiped.")

                    terminal.cardInputCode = data.emvProcessor.createEmvCardInputCode(cardData, data.isEmvFallback, terminal.cardPresentCode)
                } else {
                    // This branch is reached when neither track is present or the parsed account
                    // number is null.
                    throw FlowStepException("Unexpected unencrypted card data format - missing account number.")
                }
            }
        }
    }
}
