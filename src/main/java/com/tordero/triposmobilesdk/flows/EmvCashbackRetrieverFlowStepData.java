/*
 * Adds to the cashback retriever's data what the EMV step reads: the quick-chip flag and the card
 * data.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;

import java.math.BigDecimal;

interface EmvCashbackRetrieverFlowStepData extends CashbackRetrieverFlowStepData {
    BigDecimal getCashbackAmount();

    boolean isQuickChipAllowed();

    CardData getCardData();
}
