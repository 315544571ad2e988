/*
 * Works out a card's payment type from stored BIN data. It takes the account number from the card
 * data subtype and looks it up in RealmStoredBinFileDatabase. The list of integer flags found
 * there is then mapped to a PaymentType. Lookup failures are logged and give Unknown or an empty
 * list. Blocking wrappers run the suspend lookup on coContext.
 */
package com.tordero.triposmobilesdk.binlookup

import com.tordero.triposmobilesdk.CardData
import com.tordero.triposmobilesdk.ContactIccCardData
import com.tordero.triposmobilesdk.EncryptedKeyedCardData
import com.tordero.triposmobilesdk.EncryptedSwipedCardData
import com.tordero.triposmobilesdk.FinancialTrack1Data
import com.tordero.triposmobilesdk.FinancialTrack2Data
import com.tordero.triposmobilesdk.KeyedCardData
import com.tordero.triposmobilesdk.SwipedCardData
import com.tordero.triposmobilesdk.binlookup.model.BinFlag
import com.tordero.triposmobilesdk.enums.PaymentType
import com.tordero.triposmobilesdk.logger.Log4jHelper
import com.tordero.triposmobilesdk.storeandforward.RealmStoredBinFileDatabase

import io.realm.RealmList

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

private const val TAG = "BinLookupExtensions"

/**
 * The SupervisorJob keeps one failed child coroutine from cancelling the others that share this
 * context.
 */
val coContext = Dispatchers.IO + SupervisorJob()

internal fun File.reset() {
    // Deleting first means the file always ends up empty; the Boolean results of delete and
    // createNewFile are ignored.
    if (exists()) delete()
    createNewFile()
}

internal fun CardData.fetchPaymentTypeOffBinLookup(): PaymentType {
    val accountNumber = getAccountNumber()
    // Blocks the calling thread until the IO lookup finishes, and passes the running
    // coroutineContext so that withContext stays in coContext.
    return runBlocking(coContext) {
        getPaymentTypeOffBinLookup(accountNumber, coroutineContext)
    }
}

internal fun CardData.fetchBinLookup(): RealmList<Int> {
    val logger = Log4jHelper.getLogger(TAG)
    val accountNumber = getAccountNumber()
    // Unlike fetchPaymentTypeOffBinLookup, this runs without coContext, on the calling thread. A
    // null account number, a missing bin or a thrown error all give an empty list.
    return runBlocking {
        accountNumber?.let { accountNumber ->
            runCatching {
                RealmStoredBinFileDatabase().getBin(accountNumber)?.binFlags
            }.onFailure { logger.error("getPaymentTypeOffBinLookup", it) }.getOrNull() ?: RealmList()
        } ?: RealmList()
    }
}

internal suspend fun getPaymentTypeOffBinLookup(
    accountNumber: String?,
    coroutineContext: CoroutineContext?
): PaymentType {
    val logger = Log4jHelper.getLogger(TAG)
    if (accountNumber == null) return PaymentType.Unknown

    // A null context skips the lookup entirely, so the result is Unknown.
    val binData = coroutineContext?.let { context ->
        withContext(context) {
            runCatching {
                RealmStoredBinFileDatabase().getBin(accountNumber)?.binFlags
            }.onFailure { logger.error("getPaymentTypeOffBinLookup", it) }.getOrNull()
        }
    }

    return binData?.getPaymentType() ?: PaymentType.Unknown
}

/**
 * Debit, PinlessBillPay and GiftCard return at once, while Credit, Commercial and Ebt only set
 * result, so a later one overwrites an earlier one. For example, [CreditCard, Ebt] gives Ebt, and
 * [Ebt, DebitCard] gives Debit. Flags are compared by equality, not by bits.
 */
fun RealmList<Int>.getPaymentType(): PaymentType {
    var result: PaymentType = PaymentType.Unknown

    for (flag in this) {
        when {
            flag == BinFlag.DebitCard.value -> return PaymentType.Debit
            flag == BinFlag.PinlessBillPay.value -> return PaymentType.Debit
            flag == BinFlag.CreditCard.value -> result = PaymentType.Credit
            flag == BinFlag.CommercialCard.value -> result = PaymentType.Credit
            flag == BinFlag.GiftCard.value -> return PaymentType.GiftCard
            flag == BinFlag.Ebt.value -> result = PaymentType.Ebt
        }
    }
    return result
}

/**
 * For encrypted keyed data, only the first six characters of the masked number are used.
 */
fun CardData.getAccountNumber(): String? = when (this) {
    is ContactIccCardData -> accountNumber
    is EncryptedSwipedCardData -> getAccountNumberOffTrackData(
        maskedTrack2, maskedTrack1
    )

    is SwipedCardData -> getAccountNumberOffTrackData(track2, track1)
    is KeyedCardData -> accountNumber
    is EncryptedKeyedCardData -> maskedAccountNumber.take(6)
    else -> null
}

/**
 * For example, 6.hasFlag(2) is true because 6 and 2 equals 2, and hasFlag(0) is always true.
 */
fun Int.hasFlag(flag: Int): Boolean = this and flag == flag

private fun getAccountNumberOffTrackData(
    track2: String,
    track1: String
): String? {
    val logger = Log4jHelper.getLogger(TAG)
    return runCatching {
        val data2 = FinancialTrack2Data.parse(track2)
        val an = data2.accountNumber
        val sc = data2.serviceCode
        // When track 2 has an empty service code, the account number comes from track 1 instead.
        // Any parse exception makes the function return null.
        if (sc.isEmpty()) {
            val data1 = FinancialTrack1Data.parse(track1)
            data1.accountNumber
        } else an
    }.onFailure {
        logger.error("getAccountNumberOffTrackData", it)
    }.getOrNull()
}
