/*
 * Represents encrypted magnetic stripe data read contactlessly. It reuses every track field of
 * EncryptedSwipedCardData and differs only in the entry mode it reports.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.CardDataEncryption;
import com.tordero.triposmobilesdk.enums.CardDataEntryMode;

public class EncryptedContactlessMagneticStripeCardData extends EncryptedSwipedCardData
{

    /**
     * Resets to no track data and no encryption, the same state the superclass field initializers
     * already give.
     */
    EncryptedContactlessMagneticStripeCardData()
    {
        encryptedTrack1 = null;
        encryptedTrack1KeySerialNumber = null;
        maskedTrack1 = null;
        encryptedTrack2 = null;
        encryptedTrack2KeySerialNumber = null;
        maskedTrack2 = null;
        encryption = CardDataEncryption.None;
    }
    
    EncryptedContactlessMagneticStripeCardData(EncryptedSwipedCardData swipedCardData)
    {
        // Runs the reset first, then copies each track field and the encryption value from the
        // source; a null source throws NullPointerException.
        this();
        encryptedTrack1                 = swipedCardData.encryptedTrack1;
        encryptedTrack1KeySerialNumber  = swipedCardData.encryptedTrack1KeySerialNumber;
        maskedTrack1                    = swipedCardData.maskedTrack1;
        encryptedTrack2                 = swipedCardData.encryptedTrack2;
        encryptedTrack2KeySerialNumber  = swipedCardData.encryptedTrack2KeySerialNumber;
        maskedTrack2                    = swipedCardData.maskedTrack2;
        encryption                      = swipedCardData.encryption;
    }


    @Override
    public CardDataEntryMode getEntryMode()
    {
        // Reported instead of the inherited Swiped, so callers can tell this data from a swipe.
        return CardDataEntryMode.ContactlessMsd;
    }
}
