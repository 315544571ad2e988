/*
 * Checked exception for invalid TLV data, carrying only a message.
 */
package com.tordero.triposmobilesdk.utilities;

public class InvalidTlvDataException extends Exception
{
	public InvalidTlvDataException(String message)
	{
		super(message);
	}
}
