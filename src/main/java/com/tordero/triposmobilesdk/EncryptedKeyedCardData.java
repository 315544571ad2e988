/*
 * Holds manually keyed card data in encrypted form, plus values read back from it: a masked
 * account number, a YYMM expiration date and a security code status. Every field starts null, or
 * at None and NotProvided for the two enums. Only code in this package can set them, through the
 * package-private setters, and getEntryMode always reports Keyed.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.CardDataEncryption;
import com.tordero.triposmobilesdk.enums.CardDataEntryMode;
import com.tordero.triposmobilesdk.enums.SecurityCodeStatus;

public class EncryptedKeyedCardData extends CardData
{
    /**
     * Package-private, so instances are created inside this package and filled through the setters
     * afterwards.
     */
    EncryptedKeyedCardData()
    {
    }
    
    
    // Encrypted Card Data    
    private String encryptedData = null;
    public String getEncryptedData() 
    {
    	return encryptedData;
    }
    void setEncryptedData(String encryptedData)
    {
    	this.encryptedData = encryptedData;
    }
    
    
    // KSN of encrypted key-entered PAN/Expiration date/CVV2 sequence with DUKPT key    
    private String encryptedDataKeySerialNumber = null;
    public String getEncryptedDataKeySerialNumber() 
    {
    	return encryptedDataKeySerialNumber;
    }
    void setEncryptedDataKeySerialNumber(String encryptedDataKeySerialNumber)
    {
    	this.encryptedDataKeySerialNumber = encryptedDataKeySerialNumber;
    }

    // Card data encryption technique 
    private CardDataEncryption encryption = CardDataEncryption.None;
    public CardDataEncryption getEncryption() 
    {
    	return encryption;
    }
    void setEncryption(CardDataEncryption encryption)
    {
    	this.encryption = encryption;
    }

    
    
    
    // The following properties represent information extracted from the EncryptedData property.  

    // Masked Account Number    
    private String maskedAccountNumber = null;
    public String getMaskedAccountNumber() 
    {
    	return maskedAccountNumber;
    }
    void setMaskedAccountNumber(String maskedAccountNumber)
    {
    	this.maskedAccountNumber = maskedAccountNumber;
    }
    
    
    //Card expiration date (YYMM) 
    private String expirationDate = null;
    public String getExpirationDate() 
    {
    	return expirationDate;
    }
    void setExpirationDate(String expirationDate)
    {
    	this.expirationDate = expirationDate;
    }
    
    // Indicates if (and how) a CVV2 was captured 
    private SecurityCodeStatus securityCodeStatus = SecurityCodeStatus.NotProvided;
    public SecurityCodeStatus getSecurityCodeStatus()
    {
    	return securityCodeStatus;
    }
    void setSecurityCodeStatus(SecurityCodeStatus securityCodeStatus)
    {
    	this.securityCodeStatus = securityCodeStatus;
    }


    @Override
    public CardDataEntryMode getEntryMode()
    {
        // Fixed for this type whatever the field values are.
        return CardDataEntryMode.Keyed;
    }
}
