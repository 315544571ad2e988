/*
 * Names the EMV data elements the code reads and requests, binding each one to its tag number as
 * an int. The number is the tag's encoded bytes read as one value. One-byte tags therefore fall
 * below 0x100, and two-byte tags such as AmountAuthorisedNumeric sit in the 0x9Fxx, 0x5Fxx or
 * 0xBFxx ranges. getEmvTagFromInt maps a raw number back to a constant and is used by
 * EmvTag.getAsEmvDefinedTag. getTagValue goes the other way, for example when EmvData builds an
 * EmvTag to look a value up in the card's tag collection.
 */
package com.tordero.triposmobilesdk;

/**
 * Constants are ordered by name rather than by tag number, with the last one appended at the end.
 * Each number appears once, so a reverse lookup has at most one match.
 */
public enum EmvDefinedTag 
{
	AcquirerIdentifier (0x9F01),
	AdditionalTerminalCapabilities (0x9F40),
	AmountAuthorisedBinary (0x81),
	AmountAuthorisedNumeric (0x9F02),
	AmountOtherBinary (0x9F04),
	AmountOtherNumeric (0x9F03),
	AmountReferenceCurrency (0x9F3A),
	ApplicationCryptogram (0x9F26),
	ApplicationCurrencyCode (0x9F42),
	ApplicationCurrencyExponent (0x9F44),
	ApplicationDiscretionaryData (0x9F05),
	ApplicationEffectiveDate (0x5F25),
	ApplicationExpirationDate (0x5F24),
	ApplicationFileLocator (0x94),
	ApplicationIdentifierCard (0x4F),
	ApplicationIdentifierTerminal (0x9F06),
	ApplicationInterchangeProfile (0x82),
	ApplicationLabel (0x50),
	ApplicationPreferredName (0x9F12),
	ApplicationPrimaryAccountNumber (0x5A),
	ApplicationPrimaryAccountNumberSequenceNumber (0x5F34),
	ApplicationPriorityIndicator (0x87),
	ApplicationReferenceCurrency (0x9F3B),
	ApplicationReferenceCurrencyExponent (0x9F43),
	ApplicationTemplate (0x61),
	ApplicationTransactionCounter (0x9F36),
	ApplicationUsageControl (0x9F07),
	ApplicationVersionNumberCard (0x9F08),
	ApplicationVersionNumberTerminal (0x9F09),
	AuthorisationCode (0x89),
	AuthorisationResponseCode (0x8A),
	BankIdentifierCode (0x5F54),
	CardRiskManagementDataObjectList1 (0x8C),
	CardRiskManagementDataObjectList2 (0x8D),
	CardholderName (0x5F20),
	CardholderNameExtended (0x9F0B),
	CardholderVerificationMethodList (0x8E),
	CardholderVerificationMethodResults (0x9F34),
	CertificationAuthorityPublicKeyIndexCard (0x8F),
	CertificationAuthorityPublicKeyIndexTerminal (0x9F22),
	CommandTemplate (0x83),
	CryptogramInformationData (0x9F27),
	CustomerExclusiveData (0x9F7C),
	DataAuthenticationCode (0x9F45),
	DedicatedFileName (0x84),
	DirectoryDefinitionFileName (0x9D),
	DirectoryDiscretionaryTemplate (0x73),
	DynamicDataAuthenticationDataObjectList (0x9F49),
	EvmProprietaryTemplate (0x70),
	FileControlInformationIssuerDiscretionaryData (0xBF0C),
	FileControlInformationProprietaryTemplate (0xA5),
	FileControlInformationTemplate (0x6F),
	FormFactorIndicator (0x9F6E),
	IccDynamicNumber (0x9F4C),
	IntegratedCircuitCardPinEnciphermentPublicKeyCertificate (0x9F2D),
	IntegratedCircuitCardPinEnciphermentPublicKeyExponent (0x9F2E),
	IntegratedCircuitCardPinEnciphermentPublicKeyRemainder (0x9F2F),
	IntegratedCircuitCardPublicKeyCertificate (0x9F46),
	IntegratedCircuitCardPublicKeyExponent (0x9F47),
	IntegratedCircuitCardPublicKeyRemainder (0x9F48),
	InterfaceDeviceSerialNumber (0x9F1E),
	InternationalBankAccountNumber (0x5F53),
	IssuerActionCodeDefault (0x9F0D),
	IssuerActionCodeDenial (0x9F0E),
	IssuerActionCodeOnline (0x9F0F),
	IssuerApplicationData (0x9F10),
	IssuerAuthenticationData (0x91),
	IssuerCodeTableIndex (0x9F11),
	IssuerCountryCode (0x5F28),
	IssuerCountryCodeAlpha2Format (0x5F55),
	IssuerCountryCodeAlpha3Format (0x5F56),
	IssuerIdentificationNumber (0x42),
	IssuerPublicKeyCertificate (0x90),
	IssuerPublicKeyExponent (0x9F32),
	IssuerPublicKeyRemainder (0x92),
	IssuerScriptCommand (0x86),
	IssuerScriptIdentifier (0x9F18),
	IssuerScriptResults (0x9F5B),
	IssuerScriptTemplate1 (0x71),
	IssuerScriptTemplate2 (0x72),
	IssuerUrl (0x5F50),
	LanguagePreference (0x5F2D),
	LastOnlineApplicationTransactionCounterAtcRegister (0x9F13),
	LogEntry (0x9F4D),
	LogFormat (0x9F4F),
	LowerConsecutiveOfflineLimit (0x9F14),
	MerchantCategoryCode (0x9F15),
	MerchantIdentifier (0x9F16),
	MerchantNameandLocation (0x9F4E),
	PersonalIdentificationNumberPinTryCounter (0x9F17),
	PointOfServiceEntryMode (0x9F39),
	ProcessingOptionsDataObjectList (0x9F38),
	ResponseMessageTemplateFormat1 (0x80),
	ResponseMessageTemplateFormat2 (0x77),
	ServiceCode (0x5F30),
	ShortFileIdentifier (0x88),
	SignedDynamicApplicationData (0x9F4B),
	SignedStaticApplicationData (0x93),
	StaticDataAuthenticationTagList (0x9F4A),
	TerminalCapabilities (0x9F33),
	TerminalCountryCode (0x9F1A),
	TerminalFloorLimit (0x9F1B),
	TerminalIdentification (0x9F1C),
	TerminalRiskManagementData (0x9F1D),
	TerminalTransactionQualifiers (0x9F66),
	TerminalType (0x9F35),
	TerminalVerificationResults (0x95),
	Track1DiscretionaryData (0x9F1F),
	Track2DiscretionaryData (0x9F20),
	Track2EquivalentData (0x57),
	TransactionCategoryCode (0x9F53),
	TransactionCertificateHashValue (0x98),
	TransactionCertificateDataObjectList (0x97),
	TransactionCurrencyCode (0x5F2A),
	TransactionCurrencyExponent (0x5F36),
	TransactionDate (0x9A),
	TransactionPersonalIdentificationNumberData (0x99),
	TransactionReferenceCurrencyCode (0x9F3C),
	TransactionReferenceCurrencyExponent (0x9F3D),
	TransactionSequenceCounter (0x9F41),
	TransactionStatusInformation (0x9B),
	TransactionTime (0x9F21),
	TransactionType (0x9C),
	UnpredictableNumber (0x9F37),
	UpperConsecutiveOfflineLimit (0x9F23),
	/**
	 * New constants go before the semicolon; a number already used by another constant would make
	 * getEmvTagFromInt return whichever one is declared first.
	 */
	CardTransactionQualifiers (0x9F6C);

	/**
	 * Held as the full encoded tag, so 0x9F02 is stored as the single int 9F02 in hex rather than
	 * as separate bytes. EmvTag hashes and compares on this same int.
	 */
	private final int tagValue;

	EmvDefinedTag(int tagValue) {
		this.tagValue = tagValue;
	}

	public int getTagValue() {
		return this.tagValue;
	}

	/**
	 * Scans values() in declaration order, which copies the constant array on each call, so the
	 * cost grows with the number of constants. For 0x9F02 it returns AmountAuthorisedNumeric.
	 */
	public static EmvDefinedTag getEmvTagFromInt(int intValue) {
		// Stays null when no constant has the given number, for any number not listed above, so
		// callers must handle a null result.
		EmvDefinedTag result = null;
		for (EmvDefinedTag item : EmvDefinedTag.values()) {
			if (item.tagValue == intValue) {
				result = item;
				// Stops at the first match; with unique numbers this only saves the rest of the
				// scan.
				break;
			}
		}
		return result;
	}  

}
