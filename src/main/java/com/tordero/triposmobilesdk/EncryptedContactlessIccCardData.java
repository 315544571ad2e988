/*
 * Has the same shape as the contact variant but is built on ContactlessIccCardData. The tag
 * collection is handed to the superclass, and the encrypted EMV data, its key serial number and
 * its encryption descriptor are stored here. The setters are package-private, so only code in this
 * package can change these values after construction.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.EmvDataEncryption;

public class EncryptedContactlessIccCardData extends ContactlessIccCardData
{

	public EncryptedContactlessIccCardData(TlvCollection collection, 
									String encryptedData, 
									String encryptedDataKeySerialNumber, 
									EmvDataEncryption encryption)
	{
		super(collection);
        // Assigned after super(collection) returns, with no validation; null values are kept and
        // returned by the getters.
        this.encryptedData = encryptedData;
        this.encryptedDataKeySerialNumber = encryptedDataKeySerialNumber;
        this.encryption = encryption;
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
    void setEncryptedDataKeySerialNumber (String encryptedDataKeySerialNumber )
    {
    	this.encryptedDataKeySerialNumber  = encryptedDataKeySerialNumber ;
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
