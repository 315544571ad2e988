package com.tordero.triposmobilesdk.access4pos.api.model

import com.google.gson.annotations.SerializedName

/**
 * Enum representing type of product that was used to perform transaction.
 *
 */
enum class ProductType(val value: String) {

    /**
     * Transaction was performed on a debit account.
     */
    @SerializedName("debit") DEBIT("debit"),

    /**
     * Transaction was performed on a credit account.
     */
    @SerializedName("credit") CREDIT("credit"),

    /**
     * Transaction was performed on a commercial account.
     */
    @SerializedName("commercial") COMMERCIAL("commercial"),

    /**
     * Transaction was performed on a pre-paid account.
     */
    @SerializedName("prepaid") PREPAID("prepaid")

}
