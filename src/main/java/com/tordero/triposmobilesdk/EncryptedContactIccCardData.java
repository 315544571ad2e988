/*
 * Holds contact chip card data together with an encrypted EMV payload, the key serial number for
 * that payload and its encryption descriptor. The tag collection goes to the ContactIccCardData
 * superclass, and the three encrypted values are kept here. Their setters are package-private, so
 * code outside this package can only read them.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.EmvDataEncryption;

public class EncryptedContactIccCardData extends ContactIccCardData
{

	
	public EncryptedContactIccCardData(	TlvCollection collection, 
									String encryptedData,
									String encryptedDataKeySerialNumber, 
									EmvDataEncryption encryption)
	{
		super(collection);
		
        // Values are stored as given with no checks, so a null argument makes the matching getter
        // return null.
        this.encryptedData              = encryptedData;
        this.encryptedDataKeySerialNumber = encryptedDataKeySerialNumber;
        this.encryption                   = encryption;
	}

	
	
	// Encrypted EMV Data
    private String encryptedData;
    public String getEncryptedData() 
    {
    	return encryptedData;
    }
    void setEncryptedData(String encryptedData)
    {
    	this.encryptedData = encryptedData;
    }
    
    // Key serial number of the encrypted data
    private String encryptedDataKeySerialNumber;
    public String getEncryptedDataKeySerialNumber() 
    {
    	return encryptedDataKeySerialNumber;
    }
    void setEncryptedDataKeySerialNumber(String encryptedDataKeySerialNumber)
    {
    	this.encryptedDataKeySerialNumber = encryptedDataKeySerialNumber;
    }

    // Encryption descriptor 
    private EmvDataEncryption encryption;
    public EmvDataEncryption getEncryption() 
    {
    	return encryption;
    }
    void setEncryption(EmvDataEncryption encryption)
    {
    	this.encryption = encryption;
    }
}
