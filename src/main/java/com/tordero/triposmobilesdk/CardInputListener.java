/*
 * Extends DeviceListener with a card input result: the CardData, or an exception.
 */
package com.tordero.triposmobilesdk;

public interface CardInputListener extends DeviceListener {
    void onCardInputCompleted(CardData cardData);

    void onCardInputError(Exception e);
}
