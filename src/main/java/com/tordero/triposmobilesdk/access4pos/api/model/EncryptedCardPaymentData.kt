/*
 * Bundles chdEncryptionData with its chdEncryptionType and chdksn; initializationVector and
 * encryptedExpiryDate are optional and default to null.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

data class EncryptedCardPaymentData(
    val chdEncryptionType: String,
    val chdEncryptionData: String,
    val chdksn: String,
    val initializationVector: String? = null,
    val encryptedExpiryDate: String? = null
)
