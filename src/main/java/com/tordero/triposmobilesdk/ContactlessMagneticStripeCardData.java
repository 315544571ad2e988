/*
 * Swiped card data reported with the contactless MSD entry mode; the copy constructor takes only
 * track 1 and track 2 from the source card data.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.CardDataEntryMode;

public class ContactlessMagneticStripeCardData extends SwipedCardData {
    ContactlessMagneticStripeCardData(SwipedCardData cardData) {
        this();
        this.track1 = cardData.track1;
        this.track2 = cardData.track2;
    }

    ContactlessMagneticStripeCardData() {
        track1 = null;
        track2 = null;
    }

    @Override
    public CardDataEntryMode getEntryMode() {
        return CardDataEntryMode.ContactlessMsd;
    }
}
