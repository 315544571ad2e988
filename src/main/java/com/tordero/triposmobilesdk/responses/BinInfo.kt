package com.tordero.triposmobilesdk.responses

import com.tordero.triposmobilesdk.enums.BinInfoStatus

/**
 * A BIN Lookup information data model class to read information related to a particular card.
 */
data class BinInfo(
    val status: BinInfoStatus? = null,
    val checkCard: Boolean = false,
    val commercialCard: Boolean = false,
    val creditCard: Boolean = false,
    val debitCard: Boolean = false,
    val durbinBinRegulation: Boolean = false,
    val ebt: Boolean = false,
    val fleetCard: Boolean = false,
    val giftCard: Boolean = false,
    val HSAFSACard: Boolean = false,
    val internationalBIN: Boolean = false,
    val pinLessBillPay: Boolean = false,
    val prepaidCard: Boolean = false,
    val wic: Boolean = false
)
