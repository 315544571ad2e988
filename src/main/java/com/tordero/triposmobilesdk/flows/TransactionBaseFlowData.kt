package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.CardData
import com.tordero.triposmobilesdk.Configuration
import com.tordero.triposmobilesdk.enums.AddressVerificationCondition
import com.tordero.triposmobilesdk.enums.PaymentType
import com.tordero.triposmobilesdk.enums.TotalAmountConfirmation
import com.tordero.triposmobilesdk.enums.TransactionStoringMode
import com.tordero.triposmobilesdk.requests.FinancialRequestBase

/**
 * Base data model for financial transaction flows, holding the [CardData] and the
 * transaction settings taken from the merchant level [Configuration].
 */
open class TransactionBaseFlowData(financialRequestBase: FinancialRequestBase, configuration: Configuration) :
    BaseFlowData(financialRequestBase, configuration) {
    /**
     * Gets/sets the [CardData] associated with a
     * financial transaction.
     *
     * @return a [CardData] reference.
     */
    var cardData: CardData? = null

    /**
     * Gets/sets the code identifying a customer associated with a commercial card utilized as
     * part of a financial transaction.
     *
     * @return an [String] value.
     */
    var commercialCardCustomerCode: String? = null

    /**
     * Gets/sets the [PaymentType] provided as part of a financial transaction request.
     *
     * @return a [PaymentType] value.
     */
    var paymentType: PaymentType? = null

    /**
     * Gets/sets the number of attempts allowed for contactless transaction processing.
     *
     * @return a [Int] value.
     */
    var contactlessAttempts: Int

    /**
     * Gets/sets the number of attempts allowed for contacted transaction processing.
     *
     * @return a [Int] value.
     */
    var contactAttempts: Int

    /**
     * Gets/sets the number of attempts allowed for mag stripe transaction processing.
     *
     * @return a [Int] value.
     */
    var swipeAttempts: Int

    /**
     * Gets/sets a flag indicating whether or not EMV is allowed.
     *
     * @return a boolean value.
     */
    var emvAllowed: Boolean

    /**
     * Gets/sets a flag indicating whether or not convenience fee confirmation is enabled.
     *
     * @return a boolean value.
     */
    protected var confirmConvenienceFee: Boolean
    /**
     * Copied from isAmountConfirmationEnabled. Protected, so only subclasses can read or change
     * it.
     */
    protected var amountConfirmationEnabled: Boolean

    /**
     * Gets/sets the [TotalAmountConfirmation] mode.
     *
     * @return a [TotalAmountConfirmation] value.
     */
    var totalAmountConfirmation: TotalAmountConfirmation? = null

    /**
     * Gets/sets the [AddressVerificationCondition] being used for the
     * current request.
     *
     * @return an [AddressVerificationCondition] value.
     */
    var addressVerification: AddressVerificationCondition?


    /**
     * Gets a flag indicating whether or not debit is allowed.
     *
     * @return a boolean value.
     */
    protected var debitAllowed: Boolean

    /**
     * Gets/sets a flag indicating whether or not the quick chip flow is allowed.
     *
     * @return a boolean value indicating whether or not the quick chip flow is allowed.
     */
    var quickChipAllowed: Boolean
    protected var securityCodePromptEnabled: Boolean
    /**
     * Read from the device configuration, not the transaction configuration.
     */
    protected var keyedEntryAllowed: Boolean

    /**
     * Gets/sets a flag indicating whether or not contactless is allowed.
     *
     * @return a boolean value.
     */
    var contactlessAllowed: Boolean

    /**
     * Gets the IP address of the certification logging server.
     *
     * @return a string value specifying the IP address of the certification logging server.
     */
    var certificationLogIpAddress: String?

    /**
     * Gets/sets a value indicating whether or not storing transactions is allowed.
     *
     * @return a value indicating whether or not storing transactions is allowed.
     */
    protected var storingTransactionsAllowed: Boolean

    /**
     * Gets/sets the [TransactionStoringMode] being used.
     *
     * @return a [TransactionStoringMode] reference.
     */
    var transactionStoringMode: TransactionStoringMode?

    /**
     * Gets/sets the transaction amount limit used as part of the merchant level offline store and forward configuration.
     *
     * @return an [Int] value.
     */
    var storingTransactionAmountLimit: Int

    /**
     * Gets/sets the unprocessed total amount limit used as part of the merchant level offline store and forward configuration.
     *
     * @return an [Int] value.
     */
    var storingUnprocessedAmountLimit: Int

    /**
     * Initializes an instance of the [TransactionBaseFlowData] class.
     *
     * @param financialRequestBase   an [FinancialRequestBase] reference containing initialization parameter values.
     * @param configuration a [Configuration] reference specifying the merchant level configuration settings.
     */
    init {
        // All settings are read once, at construction. The Int and Boolean values are copies, so
        // later changes to configuration do not reach this object.
        contactlessAttempts = configuration.transactionConfiguration.contactlessAttempts
        contactAttempts = configuration.transactionConfiguration.contactAttempts
        swipeAttempts = configuration.transactionConfiguration.swipeAttempts

        // This is the same object read directly in the three lines above.
        val transactionConfiguration = configuration.transactionConfiguration

        emvAllowed = transactionConfiguration.isEmvAllowed
        confirmConvenienceFee = transactionConfiguration.isConvenienceFeeConfirmationEnabled
        amountConfirmationEnabled = transactionConfiguration.isAmountConfirmationEnabled
        totalAmountConfirmation = transactionConfiguration.totalAmountConfirmation
        addressVerification = transactionConfiguration.addressVerificationCondition
        debitAllowed = transactionConfiguration.isDebitAllowed
        quickChipAllowed = transactionConfiguration.isQuickChipAllowed
        securityCodePromptEnabled = transactionConfiguration.isSecurityCodePromptEnabled
        // Keyed entry and contactless come from the device configuration.
        keyedEntryAllowed = configuration.deviceConfiguration.isKeyedEntryAllowed
        contactlessAllowed = configuration.deviceConfiguration.isContactlessAllowed
        // The only value taken from the host configuration.
        certificationLogIpAddress = configuration.hostConfiguration.certificationLogIpAddress

        // Store-and-forward settings come from their own section of the merchant configuration.
        val storeAndForwardConfiguration = configuration.storeAndForwardConfiguration
        storingTransactionsAllowed = storeAndForwardConfiguration.isStoringTransactionsAllowed
        transactionStoringMode = storeAndForwardConfiguration.transactionStoringMode
        // The limits are Int values, while transaction amounts elsewhere in the flows are
        // BigDecimal.
        storingTransactionAmountLimit = storeAndForwardConfiguration.transactionAmountLimit
        storingUnprocessedAmountLimit = storeAndForwardConfiguration.unprocessedTotalAmountLimit
    }

    /**
     * Resets the card data, payment type and commercial card customer code.
     */
    open fun reset() {
        // Clears only per-card values. Every field read from configuration keeps its value.
        cardData = null
        paymentType = null
        commercialCardCustomerCode = null
    }
}
