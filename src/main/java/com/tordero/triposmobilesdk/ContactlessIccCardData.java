/*
 * Contact chip card data whose only change is reporting the entry mode as contactless chip; all
 * tag parsing is inherited.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.CardDataEntryMode;

public class ContactlessIccCardData extends ContactIccCardData {
    public ContactlessIccCardData(TlvCollection collection) {
        super(collection);
    }

    @Override
    public CardDataEntryMode getEntryMode() {
        return CardDataEntryMode.ContactlessChip;
    }
}
