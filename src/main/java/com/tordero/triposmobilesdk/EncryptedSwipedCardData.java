/*
 * Holds the result of a card swipe in encrypted form: encrypted track 1 and track 2 data, each
 * with its own key serial number, their masked counterparts, and one encryption value covering
 * both tracks. Fields start null, encryption starts at None, and the setters are package-private.
 * The fields are protected so that subclasses such as EncryptedContactlessMagneticStripeCardData
 * can read and reset them directly, and subclasses can override getEntryMode to report a different
 * entry method.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.CardDataEncryption;
import com.tordero.triposmobilesdk.enums.CardDataEntryMode;

public class EncryptedSwipedCardData extends CardData
{

    // Encrypted Track 1
    protected String encryptedTrack1 = null;
    public String getEncryptedTrack1() 
    {
    	return encryptedTrack1;
    }
    void setEncryptedTrack1(String encryptedTrack1)
    {
    	this.encryptedTrack1 = encryptedTrack1;
    }
    
    // KSN of Encrypted track 1 data with DUKPT key
    protected String encryptedTrack1KeySerialNumber = null;
    public String getEncryptedTrack1KeySerialNumber() 
    {
    	return encryptedTrack1KeySerialNumber;
    }
    void setEncryptedTrack1KeySerialNumber(String encryptedTrack1KeySerialNumber)
    {
    	this.encryptedTrack1KeySerialNumber = encryptedTrack1KeySerialNumber;
    }
    
    // Encrypted Track 2
    protected String encryptedTrack2 = null;
    public String getEncryptedTrack2() 
    {
    	return encryptedTrack2;
    }
    void setEncryptedTrack2(String encryptedTrack2)
    {
    	this.encryptedTrack2 = encryptedTrack2;
    }

    
    // KSN of Encrypted track 2 data with DUKPT key
    protected String encryptedTrack2KeySerialNumber = null;    
    public String getEncryptedTrack2KeySerialNumber() 
    {
    	return encryptedTrack2KeySerialNumber;
    }
    void setEncryptedTrack2KeySerialNumber(String encryptedTrack2KeySerialNumber)
    {
    	this.encryptedTrack2KeySerialNumber = encryptedTrack2KeySerialNumber;
    }

    // Indicates what encryption mechanism was used to encrypt track data 
    protected CardDataEncryption encryption = CardDataEncryption.None;
    public CardDataEncryption getEncryption() 
    {
    	return encryption;
    }
    void setEncryption(CardDataEncryption encryption)
    {
    	this.encryption = encryption;
    }

    
    // Masked track 1 data
    protected String maskedTrack1 = null;
    public String getMaskedTrack1() 
    {
    	return maskedTrack1;
    }
    void setMaskedTrack1(String maskedTrack1)
    {
    	this.maskedTrack1 = maskedTrack1;
    }
    
    
    // Masked track 2 data
    protected String maskedTrack2 = null;
    public String getMaskedTrack2() 
    {
    	return maskedTrack2;
    }
    void setMaskedTrack2(String maskedTrack2)
    {
    	this.maskedTrack2 = maskedTrack2;
    }


    @Override
    public CardDataEntryMode getEntryMode()
    {
        // Subclasses can override this; the contactless stripe subclass reports ContactlessMsd.
        return CardDataEntryMode.Swiped;
    }
}
