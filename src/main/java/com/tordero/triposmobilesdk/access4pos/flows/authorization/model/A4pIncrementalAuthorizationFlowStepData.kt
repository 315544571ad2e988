/*
 * Describes the data for an incremental authorization on an existing transaction. A previous
 * authorization reference, currency, country and a fixed set of amounts are given as read-only
 * input. The host request, the responses, the approved amount, the reference number and the host
 * date are mutable results written back.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization.model

import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse
import com.tordero.triposmobilesdk.access4pos.api.model.CompletionResponse
import com.tordero.triposmobilesdk.enums.AuthorizationCompletionType
import com.tordero.triposmobilesdk.enums.CurrencyCode
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.flows.FlowStepData
import com.tordero.triposmobilesdk.responses.HostResponseData

import java.math.BigDecimal
import java.util.Date

interface A4pIncrementalAuthorizationFlowStepData : FlowStepData {

    val authorizationCompletionType: AuthorizationCompletionType
    val lastFourCardDigits: String

    val countryCode: String
    var transactionReferenceNumber: String

    val transactionAmount: BigDecimal
    val tipAmount: BigDecimal
    val cashbackAmount: BigDecimal
    val convenienceFeeAmount: BigDecimal
    val totalAmount: BigDecimal
    val salesTaxAmount: BigDecimal

    /**
     * The read-only link to the earlier authorization that this increment extends.
     */
    val previousAuthorizationReference: String
    val currencyCode: CurrencyCode

    /**
     * A plain mutable property here, unlike the setApprovedAmount setter on the other
     * authorization interfaces.
     */
    var approvedAmount: BigDecimal

    var a4pAuthorizationResponse: AuthorizationResponse
    var a4pAuthorizationRequest: AuthorizationRequest

    /**
     * Holds a completion response beside the authorization pair, so completion results share this
     * object.
     */
    var a4pCompletionResponse: CompletionResponse


    var hostDateTime: Date

    fun setHostData(hostResponseData: HostResponseData)

    fun setProcessedOnline(processedOnline: Boolean)

    fun setTransactionStatus(transactionStatus: TransactionStatus)
}
