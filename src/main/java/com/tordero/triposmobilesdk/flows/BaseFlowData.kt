/*
 * Holds the per-transaction settings of a financial flow, copied once at construction from the
 * request and the configuration. The init block builds the terminal first. It then reads the
 * market, currency, partial-approval and duplicate rules, creates the EMV processor from the
 * host's payment processor and sets that processor's terminal type on the terminal. Clerk,
 * reference, shift and ticket values are copied from the request last.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.Configuration
import com.tordero.triposmobilesdk.enums.CurrencyCode
import com.tordero.triposmobilesdk.enums.MarketCode
import com.tordero.triposmobilesdk.requests.FinancialRequestBase

import java.math.BigDecimal

open class BaseFlowData(financialRequestBase: FinancialRequestBase, configuration: Configuration) :
        FlowData(configuration) {
    var transactionAmount: BigDecimal = BigDecimal.ZERO
    var marketCode: MarketCode
    val partialApprovalAllowed: Boolean
    var currencyCode: CurrencyCode
    val duplicateTransactionsAllowed: Boolean
    val emvProcessor: EmvProcessor
    var reversalRetryLimit: Int
    val expressRequestTimeout: Int
    val clerkNumber: String?
    var referenceNumber: String?
    val shiftID: String?
    val ticketNumber: String?

    init {
        // This must run before the terminal type is set below, because that line dereferences the
        // terminal with !!.
        setTerminal(makeTerminal(financialRequestBase, configuration))
        marketCode = configuration.applicationConfiguration.marketCode
        configuration.transactionConfiguration.apply {
            partialApprovalAllowed = isPartialApprovalAllowed
            this@BaseFlowData.currencyCode = currencyCode
            duplicateTransactionsAllowed = areDuplicateTransactionsAllowed()
        }
        emvProcessor = createEmvProcessor(configuration.hostConfiguration.paymentProcessor)

        reversalRetryLimit = configuration.hostConfiguration.reversalRetryLimit
        expressRequestTimeout= configuration.hostConfiguration.expressRequestTimeout
        terminal!!.globalTerminalType = if (emvProcessor != null) emvProcessor.globalTerminalType else null
        clerkNumber = financialRequestBase.clerkNumber
        referenceNumber = financialRequestBase.referenceNumber
        shiftID = financialRequestBase.shiftID
        ticketNumber = financialRequestBase.ticketNumber
    }

    /**
     * The answer comes from the EMV processor built for the host; where that yields no value, the
     * host is assumed to support conversion.
     */
    fun doesHostSupportDynamicCurrencyConversion() = emvProcessor?.isDynamicCurrencyConversionSupported ?: true
}
