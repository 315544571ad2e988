/*
 * Converts between SDK types and the Access4Pos API model: amounts to hundredths, enum-to-enum
 * mappings, timestamps to and from text, expiry strings to CardDate, and hex text to bytes. The
 * date helpers share module-level SimpleDateFormat instances and return the current time instead
 * of throwing on bad input. Several mappings are lossy, so converting a value one way and back can
 * give a different value.
 */
@file:JvmName("ExtensionsKt")

package com.tordero.triposmobilesdk.access4pos

import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse
import com.tordero.triposmobilesdk.access4pos.api.model.CaptureResponse
import com.tordero.triposmobilesdk.access4pos.api.model.CardDate
import com.tordero.triposmobilesdk.access4pos.api.model.OrderType
import com.tordero.triposmobilesdk.access4pos.api.model.PosEntryMode
import com.tordero.triposmobilesdk.access4pos.api.model.PosEntryModeCapture
import com.tordero.triposmobilesdk.access4pos.api.model.ProductType
import com.tordero.triposmobilesdk.access4pos.api.model.TerminalType
import com.tordero.triposmobilesdk.access4pos.api.model.VoidTransactionResponse
import com.tordero.triposmobilesdk.enums.CardDataEntryMode
import com.tordero.triposmobilesdk.enums.PaymentType
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.express.Terminal
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Scales by 100 and drops any fraction through toLong, with no rounding: 12.345 becomes 1234, and
 * a null amount becomes 0.
 */
internal fun BigDecimal?.toHundredths() = this?.multiply(BigDecimal(100))?.toLong() ?: 0

/**
 * Shared by toTransactionDate and getNowAsTransactionDate, so parsing and formatting both use this
 * pattern and the JVM default time zone.
 */
private val SIMPLE_DATE_FORMAT = SimpleDateFormat(DATE_FORMAT_ISO8601, Locale.UK)
// RFC 1123 style date format
private val A4P_DATE_FORMAT = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.UK)

internal const val A4P_PROCESSOR_NAME = "Access4Pos"

internal const val DATE_FORMAT_ISO8601 = "yyyy-MM-dd'T'HH:mm:ssZ"

internal fun Terminal.EnvironmentCode.toTerminalType() =
    when (this) {
        // Default is treated the same as a local attended terminal.
        Terminal.EnvironmentCode.Default, Terminal.EnvironmentCode.LocalAttended -> TerminalType.ATTENDED
        Terminal.EnvironmentCode.LocalUnattended -> TerminalType.UNATTENDED
        Terminal.EnvironmentCode.NoTerminal -> TODO()
        Terminal.EnvironmentCode.RemoteAttended -> TODO()
        Terminal.EnvironmentCode.RemoteUnattended -> TODO()
        Terminal.EnvironmentCode.ECommerce -> TODO()
    }

internal fun AuthorizationResponse.Outcome.toTransactionStatus(): TransactionStatus =
    when (this) {
        AuthorizationResponse.Outcome.AUTHORIZED -> TransactionStatus.Approved
        AuthorizationResponse.Outcome.REFUSED -> TransactionStatus.Declined
        AuthorizationResponse.Outcome.REFERRAL -> TransactionStatus.CallIssuer
        // An authorization still in progress has no final result and is reported as Unknown.
        AuthorizationResponse.Outcome.AUTHORIZATION_IN_PROGRESS -> TransactionStatus.Unknown
    }

internal fun CaptureResponse.Outcome.toTransactionStatus(): TransactionStatus =
    when (this) {
        CaptureResponse.Outcome.SUCCESS -> TransactionStatus.Approved
        CaptureResponse.Outcome.DECLINE -> TransactionStatus.Declined
    }

internal fun VoidTransactionResponse.Outcome.toTransactionStatus(): TransactionStatus =
    when (this) {
        VoidTransactionResponse.Outcome.SUCCESS -> TransactionStatus.Approved
        VoidTransactionResponse.Outcome.DECLINE -> TransactionStatus.Declined
    }

/**
 * Not the inverse of toProductType: PREPAID becomes Unknown, Unknown maps back to COMMERCIAL, and
 * COMMERCIAL comes back as GiftCard.
 */
internal fun ProductType.toPaymentType(): PaymentType =
    when (this) {
        ProductType.DEBIT -> PaymentType.Debit
        ProductType.CREDIT -> PaymentType.Credit
        ProductType.COMMERCIAL -> PaymentType.GiftCard
        ProductType.PREPAID -> PaymentType.Unknown
    }

internal fun PaymentType.toProductType(): ProductType =
    when (this) {
        PaymentType.Debit -> ProductType.DEBIT
        PaymentType.Credit -> ProductType.CREDIT
        PaymentType.GiftCard -> ProductType.COMMERCIAL
        // TODO access4pos
        else -> ProductType.COMMERCIAL
    }

/**
 * NotPresent and any unlisted code both yield UNSPECIFIED.
 */
internal fun Terminal.CardHolderPresentCode.toOrderType(): OrderType =
    when (this) {
        Terminal.CardHolderPresentCode.PhoneOrder -> OrderType.TELEPHONE
        Terminal.CardHolderPresentCode.MailOrder -> OrderType.MAIL
        Terminal.CardHolderPresentCode.Present -> OrderType.CARDHOLDER_ACTIVATED
        Terminal.CardHolderPresentCode.NotPresent -> OrderType.UNSPECIFIED
        else -> OrderType.UNSPECIFIED
    }

/**
 * A string that does not match DATE_FORMAT_ISO8601 gives the current time, so callers cannot tell
 * bad input from a fresh timestamp.
 */
internal fun String.toTransactionDate() = runCatching { SIMPLE_DATE_FORMAT.parse(this) }.getOrDefault(Calendar.getInstance().time)

internal fun Calendar.getNowAsTransactionDate(): String = SIMPLE_DATE_FORMAT.format(time).toString()

/**
 * Both contactless modes map to UNKNOWN. Keyed entry gives CUSTOMER_NOT_PRESENT only for
 * NotPresent and MANUAL otherwise.
 */
internal fun CardDataEntryMode.toPosEntryMode(cardHolderPresentCode: Terminal.CardHolderPresentCode): PosEntryMode =
    when (this) {
        CardDataEntryMode.Swiped -> PosEntryMode.MAG_SWIPE
        CardDataEntryMode.ContactChip -> PosEntryMode.CHIP
        CardDataEntryMode.ContactlessChip, CardDataEntryMode.ContactlessMsd -> PosEntryMode.UNKNOWN
        CardDataEntryMode.Keyed -> when (cardHolderPresentCode) {
            Terminal.CardHolderPresentCode.NotPresent -> PosEntryMode.CUSTOMER_NOT_PRESENT
            else -> PosEntryMode.MANUAL
        }
        else -> PosEntryMode.UNKNOWN
    }

/**
 * In each card branch pinVerified is checked before signatureRequired, so ContactChip with both
 * true gives CHIP_PIN_VERIFIED. An unverified swipe gives UNKNOWN, while unverified chip and
 * contactless reads give their no-verification values. ContactlessMsd reuses the magnetic-swipe
 * values when verified, and Keyed ignores both flags.
 */
internal fun CardDataEntryMode.toPosEntryModeCapture(
    cardHolderPresentCode: Terminal.CardHolderPresentCode,
    signatureRequired: Boolean,
    pinVerified: Boolean
): PosEntryModeCapture =
    when (this) {
        CardDataEntryMode.Swiped -> when {
            pinVerified -> PosEntryModeCapture.MAG_SWIPE_PIN_VERIFIED
            signatureRequired -> PosEntryModeCapture.MAG_SWIPE_SIGNATURE_VERIFIED
            else -> PosEntryModeCapture.UNKNOWN
        }
        CardDataEntryMode.ContactChip -> when {
            pinVerified -> PosEntryModeCapture.CHIP_PIN_VERIFIED
            signatureRequired -> PosEntryModeCapture.CHIP_SIGNATURE_VERIFIED
            else -> PosEntryModeCapture.CHIP_NO_CARD_HOLDER_VERIFICATION
        }
        CardDataEntryMode.ContactlessChip -> when {
            pinVerified -> PosEntryModeCapture.CONTACTLESS_PIN_OR_CONSUMER_DEVICE_VERIFIED
            signatureRequired -> PosEntryModeCapture.CONTACTLESS_SIGNATURE_VERIFIED
            else -> PosEntryModeCapture.CONTACTLESS_NO_CARD_HOLDER_VERIFICATION
        }
        CardDataEntryMode.ContactlessMsd -> when {
            pinVerified -> PosEntryModeCapture.MAG_SWIPE_PIN_VERIFIED
            signatureRequired -> PosEntryModeCapture.MAG_SWIPE_SIGNATURE_VERIFIED
            else -> PosEntryModeCapture.CONTACTLESS_NO_CARD_HOLDER_VERIFICATION
        }
        CardDataEntryMode.Keyed -> when (cardHolderPresentCode) {
            Terminal.CardHolderPresentCode.NotPresent -> PosEntryModeCapture.CARD_NOT_PRESENT
            else -> PosEntryModeCapture.MANUAL_SIGNATURE_VERIFIED
        }
        else -> PosEntryModeCapture.UNKNOWN
    }


/**
 * Reads the first two characters as years after 2000 and the next two as the month. The last two
 * are read as the day only when the string is exactly six characters long. Non-digit input, or
 * input shorter than three characters, throws NumberFormatException.
 */
internal fun String.toCardDate() = CardDate(
    year = (this.take(2).toInt() + 2000),
    month = this.drop(2).take(2).toInt(),
    day = if (this.length == 6) this.drop(4).take(2).toInt() else null
)

/**
 * True for the four approved variants, including partial and except-cashback approvals; every
 * other status is false.
 */
internal val TransactionStatus.isApproved
    get() =
        arrayOf(
            TransactionStatus.Approved,
            TransactionStatus.ApprovedByMerchant,
            TransactionStatus.ApprovedExceptCashback,
            TransactionStatus.PartiallyApproved
        ).contains(this)

/**
 * Decodes hex text two characters at a time, so "1f2e" gives 0x1F, 0x2E and an empty string gives
 * an empty array.
 */
internal fun String.hexStringToByteArray() : ByteArray
{
    val len = this.length

    // Odd-length input is left-padded with a zero nibble
    val hexString = when (len % 2 == 0) {
        true -> this
        false -> "0" + this
    }

    // Rounds up for odd input: "abc" is padded to "0abc" and needs 2 bytes. The loop below bounds
    // i by the unpadded length 3, so it runs at i = 0 and 2 and reads "0a" and "bc".
    val data = ByteArray((len + 1) / 2)

    var i = 0
    while (i < len) {
        // Example: 'b' and 'c' give (11 shl 4) or 12 = 188, which toByte stores as -68 (0xBC).
        data[i/2] = ((hexString[i].toIntValue() shl 4) or hexString[i + 1].toIntValue()).toByte()
        i+=2
    }
    return data
}

/**
 * Any character outside 0-9, a-f and A-F counts as 0, so malformed hex decodes without error.
 */
internal fun Char.toIntValue(): Int {
    return when (this) {
        in '0'..'9' -> this - '0'
        in 'a'..'f' -> 10 + (this - 'a')
        in 'A'..'F' -> 10 + (this - 'A')
        else -> 0
    }
}

/**
 * Null input or text that fails to parse yields the current time. The default format expects the
 * RFC 1123 style, with English day and month names under Locale.UK.
 */
internal fun String?.extractDate(
    format: SimpleDateFormat = A4P_DATE_FORMAT
) = runCatching { this?.let { format.parse(it) } ?: Calendar.getInstance().time }.getOrDefault(Calendar.getInstance().time)
