/*
 * Turns the SDK's card data objects into gateway model objects. createSwiped and createKeyed
 * return a Card, and createIcc returns an ICC built from chip data. Each builder picks its branch
 * by the runtime class of the card data, and in each `when` the encrypted type is tested before
 * the clear one. hexValueOrNull is the shared lookup: it reads one EMV tag from a TlvCollection as
 * a hex string, and createIcc uses it for nearly every chip field. The swiped and keyed builders
 * throw IllegalArgumentException for any other card data class.
 */
package com.tordero.triposmobilesdk.access4pos

import com.tordero.triposmobilesdk.CardData
import com.tordero.triposmobilesdk.ContactIccCardData
import com.tordero.triposmobilesdk.EmvDefinedTag
import com.tordero.triposmobilesdk.EmvTag
import com.tordero.triposmobilesdk.EncryptedContactIccCardData
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData
import com.tordero.triposmobilesdk.EncryptedKeyedCardData
import com.tordero.triposmobilesdk.EncryptedSwipedCardData
import com.tordero.triposmobilesdk.KeyedCardData
import com.tordero.triposmobilesdk.SwipedCardData
import com.tordero.triposmobilesdk.TlvCollection
import com.tordero.triposmobilesdk.access4pos.api.model.Card
import com.tordero.triposmobilesdk.access4pos.api.model.CardAdditionalData
import com.tordero.triposmobilesdk.access4pos.api.model.EncryptedCardPaymentData
import com.tordero.triposmobilesdk.access4pos.api.model.EncryptedPinData
import com.tordero.triposmobilesdk.access4pos.api.model.ICC
import com.tordero.triposmobilesdk.enums.PaymentType
import com.tordero.triposmobilesdk.utilities.ByteArrayUtility

/**
 * Builds the gateway's payment instruments from the SDK's card data. Encrypted card data is sent
 * only as [EncryptedCardPaymentData]; clear card data is sent as account number, expiry and track.
 */
object CardFactory {

    /**
     * The defined tag is wrapped in a new EmvTag for the lookup. Because TlvCollection is a
     * LinkedHashMap, a match depends on EmvTag's equals and hashCode. An absent tag gives null
     * here, not an empty string.
     */
    fun hexValueOrNull(tags: TlvCollection, tag: EmvDefinedTag): String? =
        tags[EmvTag(tag)]?.let { ByteArrayUtility.byteArrayToHexString(it) }

    /**
     * An encrypted swipe sends only the encryption's name, the encrypted track 2 and its key
     * serial number. A clear swipe sends the raw track 2. Neither branch sends track 1. pinData is
     * passed through as given and may be null.
     */
    fun createSwiped(cardData: CardData, pinData: EncryptedPinData?): Card =
        when (cardData) {
            is EncryptedSwipedCardData -> Card(
                encryptedCardPaymentData = EncryptedCardPaymentData(cardData.encryption.name,
                    cardData.encryptedTrack2, cardData.encryptedTrack2KeySerialNumber),
                encryptedPinData = pinData)
            is SwipedCardData -> Card(track2Data = cardData.track2, encryptedPinData = pinData)
            else -> throw IllegalArgumentException("card is not swiped but ${cardData::class}")
        }

    /**
     * Both branches carry the PIN data, any additional card data, and the expiration date
     * converted by toCardDate. A null expirationDate leaves expiryDate null instead of failing.
     * Only the clear branch sends the account number. The encrypted branch sends the encrypted
     * data and its key serial number in its place.
     */
    fun createKeyed(cardData: CardData, pinData: EncryptedPinData?, cardAdditionalData: CardAdditionalData?): Card =
        when (cardData) {
            is EncryptedKeyedCardData -> Card(
                expiryDate = cardData.expirationDate?.toCardDate(),
                encryptedCardPaymentData = EncryptedCardPaymentData(cardData.encryption.name,
                    cardData.encryptedData, cardData.encryptedDataKeySerialNumber),
                encryptedPinData = pinData,
                cardAdditionalData = cardAdditionalData)
            is KeyedCardData -> Card(
                primaryAccountNumber = cardData.accountNumber,
                expiryDate = cardData.expirationDate?.toCardDate(),
                encryptedPinData = pinData,
                cardAdditionalData = cardAdditionalData)
            else -> throw IllegalArgumentException("card is not keyed but ${cardData::class}")
        }

    /**
     * A required chip tag the card did not supply is sent as an empty string.
     */
    fun createIcc(cardData: ContactIccCardData, paymentType: PaymentType, pinData: EncryptedPinData? = null): ICC {
        // A card without tags is treated as an empty collection. Every hex lookup below then
        // yields null, so the required fields fall back to empty strings.
        val tags = cardData.tags ?: TlvCollection()
        // Local shorthand bound to this card's tags, which keeps the long ICC constructor call
        // readable.
        fun hex(tag: EmvDefinedTag) = hexValueOrNull(tags, tag)
        // Chooses the encrypted payload by the runtime class of the card data. Any other class,
        // including plain ContactIccCardData, gives null, which marks the card as clear.
        val encryptedCardPaymentData = when (cardData) {
            is EncryptedContactIccCardData -> EncryptedCardPaymentData(cardData.encryption.name,
                cardData.encryptedData, cardData.encryptedDataKeySerialNumber)
            is EncryptedContactlessIccCardData -> EncryptedCardPaymentData(cardData.encryption.name,
                cardData.encryptedData, cardData.encryptedDataKeySerialNumber)
            else -> null
        }
        // This is the single switch for identifying the card. When the data is clear, the account
        // number and track 2 equivalent data are sent. When it is encrypted, both are left null,
        // so no clear account number or track 2 travels beside the encrypted payload.
        val clear = encryptedCardPaymentData == null
        // Fields passed through orEmpty are sent as an empty string when the tag is missing; the
        // others stay null. The application version takes the card's tag and uses the terminal's
        // tag only when the card's is absent. The sequence counter is kept only if its hex text
        // parses as an Int with toIntOrNull: for example, "00000012" becomes 12, and text that
        // does not parse gives null. The application identifier comes from the card data itself,
        // not from the tags.
        val icc = ICC(
            primaryAccountNumber = if (clear) cardData.accountNumber else null,
            expiryDate = hex(EmvDefinedTag.ApplicationExpirationDate)?.toCardDate(),
            effectiveStartDate = hex(EmvDefinedTag.ApplicationEffectiveDate)?.toCardDate(),
            track2Data = if (clear) cardData.track2EquivalentData else null,
            transactionSequenceNumber = hex(EmvDefinedTag.TransactionSequenceCounter)?.toIntOrNull(),
            transactionStatusInformation = hex(EmvDefinedTag.TransactionStatusInformation),
            encryptedCardPaymentData = encryptedCardPaymentData,
            encryptedPinData = pinData,
            applicationCryptogram = hex(EmvDefinedTag.ApplicationCryptogram).orEmpty(),
            applicationInterchangeProfile = hex(EmvDefinedTag.ApplicationInterchangeProfile).orEmpty(),
            applicationTransactionCounter = hex(EmvDefinedTag.ApplicationTransactionCounter).orEmpty(),
            terminalVerificationResults = hex(EmvDefinedTag.TerminalVerificationResults).orEmpty(),
            unpredictableNumber = hex(EmvDefinedTag.UnpredictableNumber).orEmpty(),
            transactionType = hex(EmvDefinedTag.TransactionType).orEmpty(),
            issuerApplicationData = hex(EmvDefinedTag.IssuerApplicationData).orEmpty(),
            applicationIdentifier = cardData.applicationIdentifier.orEmpty(),
            applicationVersionNumber = (hex(EmvDefinedTag.ApplicationVersionNumberCard)
                ?: hex(EmvDefinedTag.ApplicationVersionNumberTerminal)).orEmpty(),
            cryptogramInformationData = hex(EmvDefinedTag.CryptogramInformationData).orEmpty(),
            cardholderVerificationMethodResults = hex(EmvDefinedTag.CardholderVerificationMethodResults).orEmpty(),
            applicationUsageControl = hex(EmvDefinedTag.ApplicationUsageControl),
            issuerApplicationCodesDefault = hex(EmvDefinedTag.IssuerActionCodeDefault),
            issuerApplicationCodesDenial = hex(EmvDefinedTag.IssuerActionCodeDenial),
            issuerApplicationCodesOnline = hex(EmvDefinedTag.IssuerActionCodeOnline),
            applicationPANSequenceNumber = hex(EmvDefinedTag.ApplicationPrimaryAccountNumberSequenceNumber),
            scriptResults = hex(EmvDefinedTag.IssuerScriptResults),
            formFactorIndicator = hex(EmvDefinedTag.FormFactorIndicator),
            discretionaryData = hex(EmvDefinedTag.ApplicationDiscretionaryData)
        )
        // The product type comes only from the paymentType argument, never from the card's tags or
        // AID.
        icc.productType = paymentType.toProductType()
        return icc
    }
}
