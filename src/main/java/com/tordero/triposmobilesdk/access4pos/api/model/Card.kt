package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * @param primaryAccountNumber A numeric string representing the primary account number (payment card number).
 * @param scheme The card scheme. Optional.
 * @param expiryDate The expiry date for the payment card. Optional.
 * @param effectiveStartDate The effective start date for the payment card. Optional.
 * @param track2Data Track 2 data. Optional.
 * @param issueNo Card issue number. Optional.
 * @param transactionSequenceNumber EMV-related value of the number of payments with this card.  Optional.
 * @param transactionStatusInformation EMV-related value regarding the status of the user verification methods. Optional.
 * @param encryptedCardPaymentData Card payment data already encrypted in the field. Optional.
 * @param encryptedPinData Pin data already encrypted in the field. Optional.
 * @param cardAdditionalData Additional card data. Optional.
 */

open class Card(
    val primaryAccountNumber: String? = null,
    val scheme: String? = null,
    val expiryDate: CardDate? = null,
    val effectiveStartDate: CardDate? = null,
    val track2Data: String? = null,
    val issueNo: String? = null,
    val transactionSequenceNumber: Int? = null,
    val transactionStatusInformation: String? = null,
    val encryptedCardPaymentData: EncryptedCardPaymentData? = null,
    val encryptedPinData: EncryptedPinData? = null,
    val cardAdditionalData: CardAdditionalData? = null,
    override var productType: ProductType? = null,
    override var type: PaymentInstrumentType = PaymentInstrumentType.CARD
): PaymentInstrument
