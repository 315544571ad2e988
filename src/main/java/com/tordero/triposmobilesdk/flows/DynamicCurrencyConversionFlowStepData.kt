/*
 * Supplies what the currency conversion step reads: the numeric foreign currency code, the foreign
 * amount, a rate string whose first digit is its decimal count, and setters for the chosen offer
 * and scaled rate.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.enums.DccRequested
import com.tordero.triposmobilesdk.enums.TransactionStatus

interface DynamicCurrencyConversionFlowStepData:
    FlowStepData, ExpressRequestSenderFlowStepData {
    val foreignCurrencyCode: String
    val foreignTransactionAmount: String
    val conversionRate: String?
    val transactionStatus: TransactionStatus?
    fun setDCCOfferStatus(dccRequested: DccRequested)
    fun setConversionRateInPercentage(percentage: String?)
}
