/*
 * Exposes the dynamic currency conversion offer status and its foreign amount, currency and rate
 * for building the response.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.enums.DccRequested

internal interface DccBaseResponseBuilderFlowStepData : FlowStepData {

    val DCCOfferStatus: DccRequested

    val conversionRateInPercentage: String

    val foreignTransactionAmount: String

    val foreignCurrencyCode: String
}
