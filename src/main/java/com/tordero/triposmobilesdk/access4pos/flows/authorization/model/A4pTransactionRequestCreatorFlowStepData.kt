/*
 * Extends the authorization state with the read-only amounts, reference, currency, country and
 * linked transaction ID needed to build a host request. It keeps cardData mutable.
 */
package com.tordero.triposmobilesdk.access4pos.flows.authorization.model

import com.tordero.triposmobilesdk.CardData
import com.tordero.triposmobilesdk.enums.CurrencyCode

import java.math.BigDecimal

interface A4pTransactionRequestCreatorFlowStepData :
        A4pAuthorizationData {

    override var cardData: CardData

    val tipAmount: BigDecimal
    val cashbackAmount: BigDecimal
    val convenienceFeeAmount: BigDecimal
    val totalAmount: BigDecimal
    val salesTaxAmount: BigDecimal
    val referenceNumber: String
    val currencyCode: CurrencyCode
    val countryCode: String
    val linkedTransactionId: String
}
