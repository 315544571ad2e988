/*
 * Card data that a step both reads and may replace during EMV continuation.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.CardData

internal interface ContinueEmvFlowStepData : FlowStepData {
    var cardData: CardData?
}
