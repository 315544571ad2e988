/*
 * Narrows the authorization state to what a response-processing step needs. The host request and
 * response can only be read, and result fields such as status, amounts and PIN verification can
 * only be written through setters. Host date, EMV, card data and the signature flag stay readable
 * and writable.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization.model

import com.tordero.triposmobilesdk.CardData
import com.tordero.triposmobilesdk.CardVerificationData
import com.tordero.triposmobilesdk.EmvData
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStepData
import com.tordero.triposmobilesdk.responses.HostResponseData

import java.math.BigDecimal
import java.util.Date

interface A4pAuthorizationResponseData :
        FlowStepData {

    /**
     * Read-only here, so a response step uses the stored host answer but cannot replace it.
     */
    val a4pAuthorizationResponse: AuthorizationResponse

    val a4pAuthorizationRequest: AuthorizationRequest

    var hostDateTime: Date

    var emv: EmvData

    var cardData: CardData

    fun setPinVerified(pinVerified: Boolean)

    var signatureRequired: Boolean

    fun setTransactionStored(transactionStored: Boolean)

    fun setProcessedOnline(processedOnline: Boolean)

    fun setHostResponseData(hostResponseData: HostResponseData)

    /**
     * Status is a setter here, whereas A4pAuthorizationData exposes a readable transactionStatus
     * property.
     */
    fun setTransactionStatus(transactionStatus: TransactionStatus)

    fun setHostTransactionStatus(transactionStatus: TransactionStatus)

    fun setApprovedAmount(approvedAmount: BigDecimal)

    fun setBalanceAmount(balanceAmount: BigDecimal)

    fun setReferenceNumber(referenceNumber: String)
    fun setCardVerification(cardVerificationData: CardVerificationData)
}
