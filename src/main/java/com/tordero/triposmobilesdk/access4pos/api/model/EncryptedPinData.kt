/*
 * Pairs a pinBlock with its ksn; initializationVector is optional and defaults to null.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

data class EncryptedPinData(
    val pinBlock: String,
    val ksn: String,
    val initializationVector: String? = null
)
