/*
 * Holds the body of a capture request, where reference, date-time, pay point and instruction are
 * required and the Kotlin field paypoint is written under the key payPoint.
 */
package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

class CaptureRequest(
    val transactionReference: String,
    val transactionDateTime: String,
    val location: Location? = null,
    @SerializedName("payPoint")
    val paypoint: Paypoint,
    val captureAdditionalData: AdditionalCaptureData? = null,
    val posTransactionResult: PosTransactionResult? = null,
    val instruction: Instruction
)
