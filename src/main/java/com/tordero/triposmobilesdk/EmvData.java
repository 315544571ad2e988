package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.utilities.AccountNumberUtility;
import com.tordero.triposmobilesdk.utilities.ByteArrayUtility;

import java.util.ArrayList;

/**
 * EmvData is a summary of a subset of EMV tags from a transaction.
 * 
 * 
 */
public class EmvData {
	/**
	 * Tags that are required for receipt printing.
	 */
	private final static EmvDefinedTag[] TAGS_REQUIRED_FOR_RECEIPT_PRINTING = 
	{
	};
	
	/**
	 * Tags that are required for decline receipt printing.
	 */
	private final static EmvDefinedTag[] TAGS_REQUIRED_FOR_DECLINE_RECEIPT_PRINTING = 
	{
		EmvDefinedTag.AmountAuthorisedNumeric,
		EmvDefinedTag.AmountOtherNumeric,
		EmvDefinedTag.ApplicationCryptogram,
		EmvDefinedTag.ApplicationInterchangeProfile,
		EmvDefinedTag.ApplicationPrimaryAccountNumber,
		EmvDefinedTag.ApplicationPrimaryAccountNumberSequenceNumber,
		EmvDefinedTag.ApplicationTransactionCounter,
		EmvDefinedTag.CardholderVerificationMethodResults,
		EmvDefinedTag.CryptogramInformationData,
		EmvDefinedTag.IssuerApplicationData,
		EmvDefinedTag.TerminalCountryCode,
		EmvDefinedTag.TerminalVerificationResults,
		EmvDefinedTag.TransactionCurrencyCode,
		EmvDefinedTag.TransactionDate,
		EmvDefinedTag.TransactionStatusInformation,
		EmvDefinedTag.TransactionType,
		EmvDefinedTag.UnpredictableNumber		
	};

	/**
	 * All of the getters below delegate to this object, so a null iccCardData fails on the first
	 * getter call.
	 */
	private final ContactIccCardData iccCardData;
	private final boolean isApproved;

	/**
	 * Creates an instance of the EmvData class.
	 * 
	 * @param iccCardData
	 *            card data holding the EMV tags.
	 * @param isApproved
	 *            whether the transaction was approved.
	 */
	public EmvData(ContactIccCardData iccCardData, boolean isApproved) {
		this.iccCardData = iccCardData;
		this.isApproved = isApproved;
	}

	/**
	 * Retrieves the application label currently in use.
	 * 
	 * @return The system-defined or user-defined name associated with the AID.
	 */
	public String getApplicationLabel() {
		return iccCardData.getApplicationLabel();
	}

	/**
	 * Retrieves the application preferred name currently in use.
	 * 
	 * @return A string representing the application preferred name.
	 */
	public String getApplicationPreferredName() {
		return iccCardData.getApplicationPreferredName();
	}

	/**
	 * Retrieves the application identifier (AID) currently in use.
	 * 
	 * @return A hexadecimal string representing the application identifier.
	 */
	public String getApplicationIdentifier() {
		return iccCardData.getApplicationIdentifier();
	}

	/**
	 * Retrieves the cryptogram value.
	 * 
	 * @return A hexadecimal string representing the cryptogram value.
	 */
	public String getCryptogram() {
		return iccCardData.getCryptogram();
	}

	/**
	 * Retrieves tags required for decline
	 * 
	 * @return String list of tag names and values suitable for printing, or null if approved.
	 */
	public ArrayList<String> getTagsForDecline() {
		// An approved transaction returns null, not an empty list, so callers must check for null.
		if(isApproved) {
			return null;
		}

		ArrayList<String> tags = new ArrayList<String>();

		// This goes through the overridable getter, so a subclass can change the tag set. Output
		// order follows that array.
		for (EmvDefinedTag emvTagToFind : getTagsRequiredForDeclineReceiptPrinting()) {
			EmvTag emvTag = new EmvTag(emvTagToFind.getTagValue());
			// EmvTag equality uses only the tag number, so a freshly built key finds the stored
			// entry. Tags the card did not return are skipped, so the list can be shorter than the
			// tag set, or empty.
			byte[] tagValue = iccCardData.getTags().get(emvTag);
			if(tagValue != null) {
				String value = ByteArrayUtility.byteArrayToHexString(tagValue);
				if(emvTagToFind == EmvDefinedTag.ApplicationPrimaryAccountNumber) {
					// The account number is masked before it is added to printable text.
					value = AccountNumberUtility.maskAccountNumber(value, '*', 0, 4);
				}
				// %02X prints at least two hex digits, so two-byte tags keep all four. For
				// example, 0x9F02 prints as "9F02: ..." and 0x95 prints as "95: ...".
				tags.add(String.format("%02X: %s", emvTagToFind.getTagValue(), value));
			}
		}

		return tags;
	}


	/**
	 * Retrieves the Issuer Code Table Index currently in use.
	 * 
	 * @return A string representing the code table index in use.
	 */
	public String getIssuerCodeTableIndex() {
		return iccCardData.getIssuerCodeTableIndex();
	}

	/**
	 * Retrieves a TlvCollection that represents all EMV tags returned by the
	 * card during the transaction.
	 * 
	 * @return TlvCollection representing all of the EMV tags.
	 */
	public TlvCollection getTags() {
		return iccCardData.getTags();
	}

	public ContactIccCardData getIccCardData() {
		return iccCardData;
	}

	/**
	 * Protected hook for the decline tag set. The default returns the shared static array, so
	 * callers must not modify it.
	 */
	protected EmvDefinedTag[] getTagsRequiredForDeclineReceiptPrinting() {
		return TAGS_REQUIRED_FOR_DECLINE_RECEIPT_PRINTING;
	}

}
