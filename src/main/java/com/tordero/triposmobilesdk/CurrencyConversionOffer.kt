package com.tordero.triposmobilesdk

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

/**
 * CurrencyConversionOffer.
 * Holds information related to dynamic currency conversion
 */
data class CurrencyConversionOffer (
    /**  Identification code of the Currency Conversion Provider. */
    val providerId: String,

    /**  Name of the Currency Conversion Provider. Required field. */
    val providerName: String,

    /**  Identification code of the currency conversion request. Required field. */
    val offerId: String,

    /**  Exchange rate to be applied. Required field. */
    val rate: BigDecimal,

    /**  Rate exponent. */
    val rateExponent: Int,

     /**  Timestamp for the time when the Exchange Rate was fetched. Required field. */
    val rateTimestamp: String,

    /**  Amount to be converted. Required field. */
    val originalAmount: BigDecimal,

    /**  Amount converted in the new currency. Required field. */
    val convertedAmount: BigDecimal,

    /** Currency code of the amount to be converted. Required field. */
    val originalCurrency: String,

    /** Currency code of the converted amount. Required field. */
    val convertedCurrency: String,

    /**  Exponent for amount/currency conversion. Required field. */
    val currencyExponent: Int,

    /**  Markup rate percentage of the provided Exchange Rate. */
    val markupPercentage: BigDecimal,

    /**  Mark-up exponent. */
    val markupExponent: Int

 ): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel has no field
     * names. The `!!` holds only because every String property is non-null when written. Decimals
     * arrive as doubles, so their scale is lost: 1.10 is read back as 1.1.
     */
    internal constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        BigDecimal.valueOf(parcel.readDouble()),
        parcel.readInt(),
        parcel.readString()!!,
        BigDecimal.valueOf(parcel.readDouble()),
        BigDecimal.valueOf(parcel.readDouble()),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        BigDecimal.valueOf(parcel.readDouble()),
        parcel.readInt()) {
    }

    /**
     * Keep this order in step with the Parcel constructor. Decimals are written as doubles, so
     * digits beyond double precision are dropped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(providerId)
        parcel.writeString(providerName)
        parcel.writeString(offerId)
        parcel.writeDouble(rate.toDouble())
        parcel.writeInt(rateExponent)
        parcel.writeString(rateTimestamp)
        parcel.writeDouble(originalAmount.toDouble())
        parcel.writeDouble(convertedAmount.toDouble())
        parcel.writeString(originalCurrency)
        parcel.writeString(convertedCurrency)
        parcel.writeInt(currencyExponent)
        parcel.writeDouble(markupPercentage.toDouble())
        parcel.writeInt(markupExponent)
    }

     /**
      * Zero means the parcel carries no file descriptors.
      */
     override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds a static CREATOR field when it unmarshals
     * this class.
     */
    companion object CREATOR : Parcelable.Creator<CurrencyConversionOffer> {
        override fun createFromParcel(parcel: Parcel): CurrencyConversionOffer {
            return CurrencyConversionOffer(parcel)
        }

        override fun newArray(size: Int): Array<CurrencyConversionOffer?> {
            return arrayOfNulls(size)
        }
    }
}
