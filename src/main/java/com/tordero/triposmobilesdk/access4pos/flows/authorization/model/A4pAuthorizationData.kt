/*
 * Declares the shared state that authorization flow steps read and write while a swiped or EMV
 * authorization runs. Credentials and the request come in from earlier steps. Steps then store the
 * host response, status flags and amounts back on the same object. In the swiped pre-authorization
 * step that object is also used as a lock and a notification point. Some values are mutable
 * properties while others are write-only setters.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization.model

import com.tordero.triposmobilesdk.CardData
import com.tordero.triposmobilesdk.CardVerificationData
import com.tordero.triposmobilesdk.EmvData
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse
import com.tordero.triposmobilesdk.access4pos.api.model.CancellationResponse
import com.tordero.triposmobilesdk.access4pos.api.model.CaptureRequest
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult
import com.tordero.triposmobilesdk.enums.PaymentType
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStepData
import com.tordero.triposmobilesdk.responses.AuthorizationResponse as V1AuthorizationResponse
import com.tordero.triposmobilesdk.responses.HostResponseData

import java.math.BigDecimal
import java.util.Date

interface A4pAuthorizationData :
        FlowStepData {

    var cardData: CardData

    var isEmvFallback: Boolean

    /**
     * The swiped pre-authorization step sends this object unchanged, so it must be fully built by
     * an earlier step.
     */
    var a4pAuthorizationRequest: AuthorizationRequest

    var a4pAuthorizationResponse: AuthorizationResponse

    var a4pCaptureRequest: CaptureRequest

    var cancellationResponse: CancellationResponse

    var authorizationResponse: V1AuthorizationResponse

    /**
     * Read-only here, so steps can consult the EMV offline result but cannot change it through
     * this interface.
     */
    val emvOfflineProcessingResult: OfflineProcessingResult

    var hostTransactionStatus: TransactionStatus

    /**
     * Filled from the host's Date header, even when the response carries no body.
     */
    var hostDateTime: Date
    var transactionStatus: TransactionStatus

    var paymentType: PaymentType

    var pinVerified: Boolean

    /**
     * True only when the host outcome is AUTHORIZED, as set by the swiped pre-authorization step.
     */
    var signatureRequired: Boolean

    /**
     * These three are nullable because not every entry path supplies a PIN block or postal code.
     */
    val keySerialNumber: String?
    val pinBlock: String?
    val postalCode: String?

    fun setApprovedAmount(approvedAmount: BigDecimal)

    fun setEmv(emv: EmvData)
    fun setTipAmount(tipAmount: BigDecimal)
    fun setCashbackAmount(cashbackAmount: BigDecimal)

    /**
     * The swiped pre-authorization step sets this to false and marks the transaction processed
     * online.
     */
    fun setTransactionStored(transactionStored: Boolean)

    fun setProcessedOnline(processedOnline: Boolean)

    fun setHostResponseData(hostResponseData: HostResponseData)

    fun setBalanceAmount(balanceAmount: BigDecimal)

    fun setReferenceNumber(referenceNumber: String)
    fun setCardVerification(cardVerificationData: CardVerificationData)
}
