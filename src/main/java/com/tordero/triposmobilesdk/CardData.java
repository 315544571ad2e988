package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.CardDataEntryMode;

/**
 * Abstract class encapsulating card data.
 */
public abstract class CardData {
	/**
	 * Retrieves whether the card data is encrypted.
	 * 
	 * @return True if it's encrypted, false otherwise.
	 */
	public boolean getIsEncrypted(){
		// Only these two types and their subclasses report encrypted; a new encrypted card data
		// type must be added here.
		return this instanceof EncryptedSwipedCardData || this instanceof EncryptedKeyedCardData;
	}
	
	/**
	 * Retrieves the entry mode for this card data.
	 * 
	 * @return	CardDataEntryMode
	 * @see CardDataEntryMode
	 */
	public abstract CardDataEntryMode getEntryMode();
}
