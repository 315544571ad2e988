package com.tordero.triposmobilesdk.responses;

import com.tordero.triposmobilesdk.FinancialCardData;

/**
 * Card data of a response.
 */
public interface FinancialResponseCard {
    FinancialCardData getCard();
}
