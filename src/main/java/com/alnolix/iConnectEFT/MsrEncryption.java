package com.alnolix.iConnectEFT;

/**
 * 
 * MSR Encryption functions, statuses and results.<br><br>
 * 
 */
public class MsrEncryption
{
	
/**
 * Function.<br><br>
 * @see MsrEncryption
 */	
public enum Function
{
	/**
	 * Each code in toRbaString must match its case in fromString so a value survives the round
	 * trip. Codes are single characters, and there are none for 2, 3 or 4.
	 */
	GenerateVoltageKey,						//!<Creation of key for Voltage
	GetEncryptionTransmissionBlock,			//!<Get the public key to encrypt sensitive information
	NewRsaPublicKey,						//!<Generate a new RSA public key
	DeleteRsaPublicKey,						//!<Delete a public key
	SelectRsaPublicKey,						//!<Select a public key
	EncryptionChannel,						//!<Voltage encryption function
	IntermediateKey,						//!<Export intermediate key encrypted with RSA key 
	P2PEIssuingCertificate,					//!<Issuing P2PE certificate
	ValidationPublicKeyCertificate,			//!<Issuing public key validation certificate
	EncryptionKey,							//!<Export of encryption key usage
	Unknown;

	/**
	 * Unknown has no code and returns an empty string.
	 */
	protected String toRbaString()
	{
		switch (this)
		{
		case GenerateVoltageKey: return "0";
        case GetEncryptionTransmissionBlock: return "1";
        case NewRsaPublicKey: return "5";
        case DeleteRsaPublicKey: return "6";
        case SelectRsaPublicKey: return "7";
        case EncryptionChannel: return "8";
        case IntermediateKey: return "9";
        case P2PEIssuingCertificate: return "a";
        case ValidationPublicKeyCertificate: return "b";
        case EncryptionKey: return "c";
        default: return "";
		}
	}
	
	/**
	 * Matching is exact and case-sensitive, so "A" maps to Unknown. A null value throws
	 * NullPointerException, as any switch on a null String does.
	 */
	protected static Function fromString(String value)
	{
		switch (value)
		{
		case "0": return GenerateVoltageKey;
        case "1": return GetEncryptionTransmissionBlock;
        case "5": return NewRsaPublicKey;
        case "6": return DeleteRsaPublicKey;
        case "7": return SelectRsaPublicKey;
        case "8": return EncryptionChannel;
        case "9": return IntermediateKey;
        case "a": return P2PEIssuingCertificate;
        case "b": return ValidationPublicKeyCertificate;
        case "c": return EncryptionKey;
        default: return Unknown;
		}
	}
}

/**
 * EncryptionFunction.<br><br>
 * @see MsrEncryption
 */	
public enum EncryptionFunction
{	
	DHKeyExchange,							//!<Pre-master Key Generation Using DH Algorithm
	StartEncryption,						//!<Begin Encrypted Communication
	StopEncryption,							//!<End Encrypted Communication
	EncryptedData,							//!<Transmission Data
	Unknown;

	/**
	 * Must stay the mirror of fromString below. Unknown has no code and returns an empty string.
	 */
	protected String toRbaString()
	{
		switch (this)
		{
		case DHKeyExchange: return "0";
        case StartEncryption: return "1";
        case StopEncryption: return "2";
        case EncryptedData: return "3";
        default: return "";
		}
	}
	
	protected static EncryptionFunction fromString(String value)
	{
		switch (value)
		{
		case "0": return DHKeyExchange;
        case "1": return StartEncryption;
        case "2": return StopEncryption;
        case "3": return EncryptedData;
        default: return Unknown;
		}
	}
}

/**
 * Status.<br><br>
 * @see MsrEncryption
 */
public enum Status
{
	Successful,										//!<Success
	InvalidRequest,									//!<Request Data Error
	NoPresentOrAlreadyExists,						//!<The specified key not existing
	InvalidUse,										//!<Invalid use of key
	NotPresentOrFileOperationFailed,				//!<Secret data file open error
	NoPresent,										//!<Presence of encryption key information
	EncryptionNotEnabled,							//!<Not Enabled Encryption Mode
	KeyExchangeRequired,							//!<Reissue Key Exchange Command
	Unknown;

	/**
	 * Status codes skip 6 and 7, and any unlisted code, including those two, parses as Unknown.
	 */
	protected String toRbaString()
	{
		switch (this)
		{
		case Successful: return "0";
        case InvalidRequest: return "1";
        case NoPresentOrAlreadyExists: return "2";
        case InvalidUse: return "3";
        case NotPresentOrFileOperationFailed: return "4";
        case NoPresent: return "5";
        case EncryptionNotEnabled: return "8";
        case KeyExchangeRequired: return "9";
        default: return "";
		}
	}
	
	protected static Status fromString(String value)
	{
		switch (value)
		{
		case "0": return Successful;
        case "1": return InvalidRequest;
        case "2": return NoPresentOrAlreadyExists;
        case "3": return InvalidUse;
        case "4": return NotPresentOrFileOperationFailed;
        case "5": return NoPresent;
        case "8": return EncryptionNotEnabled;
        case "9": return KeyExchangeRequired;
        default: return Unknown;
		}
	}
}

/**
 * Delegate.<br><br>
 *
 */
public interface Delegate
{
	void Delegate(Result rslt);//!<rslt
}

/**
 * Result.<br><br>
 *
 */
public static class Result
{
	public String encryptionTransmissionBlock;			//!<p-value and g-value's TLV string
	public String pValue;								//!<p-value 
	public String gValue;								//!<g-value
	public Function function;							//!<function
    public EncryptionFunction encryptionFunction;		//!<encryptionOperation
    public Status status;								//!<status

	/**
	 * Only status is set here, so the other fields stay null until they are filled in.
	 */
	protected Result(Status status){ this.status=status; }
}

}
