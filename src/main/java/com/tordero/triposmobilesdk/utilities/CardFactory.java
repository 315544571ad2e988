package com.tordero.triposmobilesdk.utilities;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.FinancialCardData;

/**
 * Builds the card summary that goes into a response from the card data read for a transaction.
 */
public interface CardFactory {
    /**
     * @return the card summary, or null when there is no card data
     */
    FinancialCardData Create(CardData cardData);
}
