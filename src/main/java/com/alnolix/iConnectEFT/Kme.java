/*
 * Gathers the enums and the translation Result shared by the KME classes. Each enum pairs its
 * constants with short text codes. toRbaString turns a constant into its code, and fromString
 * turns a code back. Every enum ends in an Unknown constant, which encodes as an empty string and
 * is returned for any code not listed. KME_Process extends this class: it sends toRbaString codes
 * as request parameters, decodes reply parameters with fromString, and fills a Result from a
 * successful translation.
 */
package com.alnolix.iConnectEFT;

import java.util.Date;

/**
 * Base class with the enums and result class used by Kme classes.
 *
 */
public class Kme
{
	// =============================================================================================
	// Recources classes
	// =============================================================================================
	//---------------------------------------
	/**
	 *	Encription format enums.
	 */
	public enum EncrFormat
	{
		KME,
		DUKPT,
		Unknown;
		
		protected String toRbaString()
		{
			// Unknown has no case here, so it falls out of the switch to the empty string. Known
			// constants round trip: DUKPT gives "B", and fromString("B") gives DUKPT again.
			switch (this)
			{
				case KME: return "A";
				case DUKPT: return "B";
			}

			return "";
		}
	
		protected static EncrFormat fromString(String value)
		{ 
			// Matching is exact and case-sensitive, so "a" or "" decodes to Unknown. Because this
			// is a switch on a String, a null value throws NullPointerException instead of
			// returning Unknown.
			switch (value)
			{
				case "A": return KME;
				case "B": return DUKPT;
			}
			return Unknown;
		}
	}

	//---------------------------------------
	/**
	 *	Encription flag enums.
	 */
	public enum EncrFlag
	{
		ClearData,
		EncryptedData,
		Unknown;
		
		protected String toRbaString()
		{
			switch (this)
			{
				case ClearData: return "0";
				case EncryptedData: return "1";
			}

			return "";
		}
	
		protected static EncrFlag fromString(String value)
		{ 
			// KME_Process reads the reply's encryption flag through this, so any text other than
			// "0" or "1" sets Result.encrFlag to Unknown.
			switch (value)
			{
				case "0": return ClearData;
				case "1": return EncryptedData;
			}
			return Unknown;
		}
	}

	//---------------------------------------
	/**
	 *	KME key type enums.
	 */
	public enum KeyType
	{
		Master,
		DUKPT,
		Unknown;
		
		protected String toRbaString()
		{
			switch (this)
			{
				case Master: return "M";
				case DUKPT: return "D";
			}

			return "";
		}
	
		protected static KeyType fromString(String value)
		{ 
			switch (value)
			{
				case "M": return Master;
				case "D": return DUKPT;
			}
			return Unknown;
		}
	}
	
	//---------------------------------------
	/**
	 *	KME E2EE mode enums.
	 */
	public enum E2EE_Mode
	{
		KME,
		OnGuard,
		Unknown;
		
		protected String toRbaString()
		{
			// E2EE_Enable sends this code as the mode parameter, so passing Unknown sends an empty
			// mode string.
			switch (this)
			{
				case KME: return "1";
				case OnGuard: return "2";
			}

			return "";
		}
	
		protected static E2EE_Mode fromString(String value)
		{ 
			switch (value)
			{
				case "1": return KME;
				case "2": return OnGuard;
			}
			return Unknown;
		}
	}
	
	//---------------------------------------
	/**
	 *	KME key status enums.
	 */
	public enum KeyStatus
	{
		Success,
		Failed,
		FailedCannotSwitshMode,
		Unknown;
		
		protected String toRbaString()
		{
			switch (this)
			{
				case Success: return "0";
				case Failed: return "1";
				case FailedCannotSwitshMode: return "2";
			}

			return "";
		}
	
		protected static KeyStatus fromString(String value)
		{ 
			// KME_Process throws KeyException for every result except Success. A status such as
			// "3", or an empty reply, decodes to Unknown and still fails the call.
			switch (value)
			{
				case "0": return Success;
				case "1": return Failed;
				case "2": return FailedCannotSwitshMode;
			}
			return Unknown;
		}
	}

	//---------------------------------------
	/**
	 *	Translate status enums.
	 */
	public enum TranslateStatus
	{
		Success,
		InvalidCommand,
		EncryptionNotLoaded,
		TrackDataDecryptionError,
		InvalidFormat,
		KeyLoadFailure,
		KCV_Error,
		Unknown;
	
		protected String toRbaString()
		{
			switch (this)
			{
				case Success: return "0";
				case InvalidCommand: return "1";
				case EncryptionNotLoaded: return "2";
				case TrackDataDecryptionError: return "8";
				case InvalidFormat: return "9";
				case KeyLoadFailure: return "A";
				case KCV_Error: return "B";
			}

			return "";
		}
	
		protected static TranslateStatus fromString(String value)
		{ 
			// The codes are not contiguous: "3" to "7" have no case and decode to Unknown, and the
			// letters "A" and "B" follow "9". TranslateEncriptedData throws TranslateException for
			// any result except Success.
			switch (value)
			{
				case "0": return Success;
				case "1": return InvalidCommand;
				case "2": return EncryptionNotLoaded;
				case "8": return TrackDataDecryptionError;
				case "9": return InvalidFormat;
				case "A": return KeyLoadFailure;
				case "B": return KCV_Error;
			}
			return Unknown;
		}
	}
	
	//---------------------------------------
	/**
	 *	Translate PAN mode check flag enums.
	 */
	public enum PAN_ModeCheckFlag
	{
		Failed,
		Passed,
		Unknown;
		
		protected String toRbaString()
		{
			switch (this)
			{
				case Failed: return "0";
				case Passed: return "1";
			}

			return "";
		}
	
		protected static PAN_ModeCheckFlag fromString(String value)
		{ 
			switch (value)
			{
				case "0": return Failed;
				case "1": return Passed;
			}
			return Unknown;
		}
	}

	//---------------------------------------
	/**
	 *	Result class for encoded data translation;
	 */
	public static class Result
	{
		/**
		 * Translate status
		 */
		public TranslateStatus status;
		
		/**
		 * First 6 digit of PAN
		 */
		public String panFirst6Digits;
		
		/**
		 * Last 4 digit of PAN
		 */
		public String panLast4Digits;
		
		/**
		 * PAN length
		 */
		public Integer panLength = 0;
		
		/**
		 * PAN module check
		 */
		public PAN_ModeCheckFlag panCheckFlag = PAN_ModeCheckFlag.Failed;
		
		/**
		 * Expiry date
		 */
		public Date expiryDate;
		
		/**
		 * Service code
		 */
		public String serviceCode;
		
		/**
		 * Encription flag
		 */
		public EncrFlag encrFlag = EncrFlag.ClearData;

		/**
		 * Encription format
		 */
		public EncrFormat encrFormat = EncrFormat.KME;
		
		/**
		 * Current DUKPT key serial number (KSN). only for DUKPT encryption
		 */
		public String dukptKsn;
		
		/**
		 * Encripted data.
		 */
		public String encrData;
		
		// Constructor
		protected Result(TranslateStatus status)
		{
			// Only status is set here. The other fields keep their initial values (panLength 0,
			// panCheckFlag Failed, encrFlag ClearData, encrFormat KME, all strings and expiryDate
			// null) until translateEncriptedData in KME_Process overwrites them from the reply.
			super();
			this.status = status;
		}		
	}
	
	//---------------------------------------
	/**
	 * BIN command enums.
	 */
	public enum BIN_Command
	{
		ChangeIndex,
		DeleteIndex,
		DeleteAll,
		ChangeIndexDynamicBinData,
		DeleteIndexDynamicBinData,
		Unknown;
		
		protected String toRbaString()
		{
			// binCommand in KME_Process sends this code together with the index as two upper-case
			// hex digits, so ChangeIndex for index 10 sends "0" and "0A". DeleteAll is always
			// paired with index 0, which gives "00".
			switch (this)
			{
				case ChangeIndex: return "0";
				case DeleteIndex: return "1";
				case DeleteAll: return "2";
				case ChangeIndexDynamicBinData: return "3";
				case DeleteIndexDynamicBinData: return "4";
			}

			return "";
		}
	
		protected static BIN_Command fromString(String value)
		{ 
			switch (value)
			{
				case "0": return ChangeIndex;
				case "1": return DeleteIndex;
				case "2": return DeleteAll;
				case "3": return ChangeIndexDynamicBinData;
				case "4": return DeleteIndexDynamicBinData;
			}
			return Unknown;
		}
	}

	//---------------------------------------
	/**
	 * BIN status enums.
	 */
	public enum BIN_Status
	{
		Success,
		Failed,
		InvalidMAC,
		Unknown;
		
		protected String toRbaString()
		{
			switch (this)
			{
				case Success: return "0";
				case Failed: return "1";
				case InvalidMAC: return "2";
			}

			return "";
		}
	
		protected static BIN_Status fromString(String value)
		{ 
			// binCommand throws BIN_RecordException carrying this value for every status except
			// Success, so InvalidMAC and Unknown reach the caller through GetStatus.
			switch (value)
			{
				case "0": return Success;
				case "1": return Failed;
				case "2": return InvalidMAC;
			}
			return Unknown;
		}
	}
	
	//---------------------------------------
	/**
	 * Output format enums.
	 */
	public enum OutputFormat
	{
		/**
		 * Return Track2 with framing.
		 */
		ReturnTrack2WithFraming,
		
		/**
		 * Return Track2 without framing and KSN.
		 */
		ReturnTrack2NoFramingAndKSN,
		
		Unknown;

		protected String toRbaString()
		{
			switch (this)
			{
				// These letters are the same as EncrFormat's "A" and "B", so a code only has
				// meaning together with the parameter it came from.
				case ReturnTrack2WithFraming: return "A";
				case ReturnTrack2NoFramingAndKSN: return "B";
			}
			
			return "";
		}
	
		protected static OutputFormat fromString(String value)
		{ 
			switch (value)
			{
				case "A": return ReturnTrack2WithFraming;
				case "B": return ReturnTrack2NoFramingAndKSN;
			}
			return Unknown;
		}
	}
}
