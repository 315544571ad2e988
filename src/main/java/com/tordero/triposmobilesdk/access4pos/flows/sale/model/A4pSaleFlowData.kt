/*
 * Declares the mutable state that a sale flow step reads and writes. It holds host timing and
 * statuses, the A4P authorization and capture requests, and the capture, cancellation and
 * completion responses. It also offers setters for card, EMV, amount and outcome details. Only the
 * contract appears here, so storage and defaults belong to whatever implements it.
 */
package com.tordero.triposmobilesdk.access4pos.flows.sale.model

import com.tordero.triposmobilesdk.CardData
import com.tordero.triposmobilesdk.CardVerificationData
import com.tordero.triposmobilesdk.EmvData
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest
import com.tordero.triposmobilesdk.access4pos.api.model.CancellationResponse
import com.tordero.triposmobilesdk.access4pos.api.model.CaptureRequest
import com.tordero.triposmobilesdk.access4pos.api.model.CaptureResponse
import com.tordero.triposmobilesdk.access4pos.api.model.CompletionResponse
import com.tordero.triposmobilesdk.enums.EbtType
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult
import com.tordero.triposmobilesdk.enums.PaymentType
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStepData
import com.tordero.triposmobilesdk.responses.HostResponseData

import java.math.BigDecimal
import java.util.Date

interface A4pSaleFlowData : FlowStepData {

    /**
     * The host's date and status are kept apart from transactionStatus, so the host-reported
     * status and the flow's own status can hold different values.
     */
    var hostDateTime: Date?

    var hostTransactionStatus: TransactionStatus?

    var transactionStatus: TransactionStatus?

    val emvOfflineProcessingResult: OfflineProcessingResult?

    var signatureRequired: Boolean

    /**
     * The request used to get a payment authorized.
     */
    var a4pAuthorizationRequest: AuthorizationRequest

    /**
     * The request used to get a payment capture.
     */
    var a4pCaptureRequest: CaptureRequest

    /**
     * The response from the A4P server during the capture process.
     */
    var captureResponse: CaptureResponse?

    /**
     * The cancellation response.
     */
    var cancellationResponse: CancellationResponse?

    /**
     * The response from the host during the completion process.
     */
    var completionResponse: CompletionResponse?

    fun setCardVerification(cardVerificationData: CardVerificationData?)

    /**
     * These setters have no matching getter in this interface, so a step can record these values
     * but cannot read them back through this type.
     */
    fun setReferenceNumber(referenceNumber: String?)

    fun setTipAmount(tipAmount: BigDecimal?)

    /**
     * Data extracted from the card during transaction processing
     */
    var cardData: CardData?

    fun setEmv(emv: EmvData?)

    fun setPinVerified(pinVerified: Boolean)

    fun setPaymentType(paymentType: PaymentType?)

    fun setEbtType(ebtType: EbtType?)

    /**
     * The amount setters take a nullable BigDecimal, so a caller may pass null; how null is stored
     * is up to the implementing type.
     */
    fun setBalanceAmount(balanceAmount: BigDecimal?)

    fun setCashbackAmount(cashbackAmount: BigDecimal?)

    fun setApprovedAmount(approvedAmount: BigDecimal?)

    fun setHostResponseData(hostResponseData: HostResponseData?)

    /**
     * These outcome flags are non-null Booleans, so a caller must always state true or false.
     */
    fun setTransactionStored(transactionStored: Boolean)

    fun setProcessedOnline(processedOnline: Boolean)
}
