/*
 * Gives the local BIN lookup step the card data to read and a setter for its result. The default
 * setter discards the value.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.CardData
import com.tordero.triposmobilesdk.express.EnhancedBIN

interface LocalBinLookupFlowStepData : FlowStepData {
    val cardData: CardData

    fun setEnhancedBIN(enhancedBIN: EnhancedBIN?) {}
}
