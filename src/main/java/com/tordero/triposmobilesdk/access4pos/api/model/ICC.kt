/*
 * Models a card read as an ICC. The general card fields are passed unchanged to Card. The chip
 * values (cryptogram, counters, verification results and similar) are stored as properties here.
 * Eleven of those chip values are required non-null Strings and eight are optional.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * Every Card field defaults to null. A caller can therefore build an instance from the eleven
 * required chip values alone.
 */
class ICC @ValueConstructor constructor(
    primaryAccountNumber: String? = null,
    scheme: String? = null,
    expiryDate: CardDate? = null,
    effectiveStartDate: CardDate? = null,
    track2Data: String? = null,
    issueNo: String? = null,
    transactionSequenceNumber: Int? = null,
    transactionStatusInformation: String? = null,
    encryptedCardPaymentData: EncryptedCardPaymentData? = null,
    encryptedPinData: EncryptedPinData? = null,
    cardAdditionalData: CardAdditionalData? = null,
    val applicationCryptogram: String,
    val applicationInterchangeProfile: String,
    val applicationTransactionCounter: String,
    val terminalVerificationResults: String,
    val unpredictableNumber: String,
    val transactionType: String,
    val issuerApplicationData: String,
    val applicationIdentifier: String,
    val applicationVersionNumber: String,
    val cryptogramInformationData: String,
    val cardholderVerificationMethodResults: String,
    val applicationUsageControl: String? = null,
    val issuerApplicationCodesDefault: String? = null,
    val issuerApplicationCodesDenial: String? = null,
    val issuerApplicationCodesOnline: String? = null,
    val applicationPANSequenceNumber: String? = null,
    val scriptResults: String? = null,
    val formFactorIndicator: String? = null,
    val discretionaryData: String? = null
) : Card(
    primaryAccountNumber,
    scheme,
    expiryDate,
    effectiveStartDate,
    track2Data,
    issueNo,
    transactionSequenceNumber,
    transactionStatusInformation,
    encryptedCardPaymentData,
    encryptedPinData,
    cardAdditionalData
) {
    // In Kotlin, the Card constructor and its initialisers run before this block. These
    // assignments therefore replace any productType or type value that Card set.
    init {
        productType = null
        // The type is fixed to ICC whatever arguments were passed, and productType is always
        // cleared.
        type = PaymentInstrumentType.ICC
    }
}
