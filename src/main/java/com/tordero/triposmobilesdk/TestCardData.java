/*
 * Fixes the card entry mode at construction and reports it through the overridden getEntryMode;
 * the private setter leaves no way to change it afterward.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.CardDataEntryMode;

class TestCardData extends CardData {

    /**
     * Value of {@link CardData#getEntryMode() CardData.getEntryMode()}
     */
    private CardDataEntryMode entryMode;

    TestCardData(CardDataEntryMode entryMode) {
        setEntryMode(entryMode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CardDataEntryMode getEntryMode() {
        return entryMode;
    }

    // Private Setter
    private void setEntryMode(CardDataEntryMode entryMode) {
        this.entryMode = entryMode;
    }
}
