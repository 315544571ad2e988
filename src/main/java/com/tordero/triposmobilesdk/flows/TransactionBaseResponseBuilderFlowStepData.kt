package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.CardData
import com.tordero.triposmobilesdk.CardVerificationData
import com.tordero.triposmobilesdk.EmvData
import com.tordero.triposmobilesdk.enums.PaymentType
import java.math.BigDecimal

/**
 * Classes implementing this interface serve as the data model for implementations that rely on
 * the input parameters utilized by transactions derived from [TransactionBaseFlowData].
 */
interface TransactionBaseResponseBuilderFlowStepData : BaseResponseBuilderFlowStepData {
    /**
     * Gets the EMV data.
     *
     * @return an [EmvData] reference.
     */
    val emv: EmvData?

    /**
     * Gets the [CardData] associated with a financial transaction
     * being processed.
     *
     * @return a [CardData] reference.
     */
    val cardData: CardData?

    /**
     * Gets the [PaymentType] of the current financial transaction.
     *
     * @return a [PaymentType] value.
     */
    val paymentType: PaymentType?

    /**
     * Gets the approved amount for the current financial transaction.
     *
     * @return a [BigDecimal] reference.
     */
    val approvedAmount: BigDecimal?

    /**
     * Gets the balance amount for the current financial transaction.
     *
     * @return a [BigDecimal] reference.
     */
    val balanceAmount: BigDecimal?

    /**
     * Gets the cashback amount for the current financial transaction.
     *
     * @return a [BigDecimal] reference.
     */
    val cashbackAmount: BigDecimal?
    val tipAmount: BigDecimal?
    /**
     * Gets a value indicating whether or not a signature is required for the current transaction.
     *
     * @return a boolean value.
     */
    val signatureRequired: Boolean

    /**
     * Gets a value indicating whether or not PIN verification has been done.
     *
     * @return a boolean value indicating whether or not PIN verification was done.
     */
    val pinVerified: Boolean

    /**
     * Gets a value indicating whether or not the transaction was processed online.
     *
     * @return a boolean value indicating whether or not the transaction was processed online.
     */
    val processedOnline: Boolean

    /**
     * Gets the mapped name of the card brand used for the current transaction.
     *
     * @return a string value specifying the name of the card brand used for the current transaction.
     */
    val cardLogo: String?

    val isEmvFallback: Boolean
    /**
     * Gets the identifier of the stored transaction. Nullable, so callers handle a missing value.
     */
    val storedTransactionId: String?

    /**
     * Gets a value indicating whether or not the current transaction was stored.
     *
     * @return a boolean value indicating whether or not the current transaction was stored.
     */
    fun wasTransactionStored(): Boolean
    /**
     * Gets the card verification data for the current transaction. Nullable.
     */
    val cardVerification: CardVerificationData?
}
