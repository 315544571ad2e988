/*
 * Maps MAC status codes and session-key-length codes between the enums and the single-character
 * strings used in requests and responses. It also defines the plain result holders that MacProcess
 * fills.
 */
package com.alnolix.iConnectEFT;

public class Mac
{
	// ------------------------------------------------------------------------
	// ENUMS
	// ------------------------------------------------------------------------
	public enum Status
	{
		Success,
		Failure,
		PanDoesNotMatch,
		Track2DoesNotMatch,
		HmacGenerationError,
		HmacValidationError,
		FormatError,
		SecurityApplicationError,
		Unknown;

		/**
		 * Codes run 0 to 6 and then 9; Unknown has no code and yields an empty string.
		 */
		protected String toRbaString()
		{
			switch(this)
			{
				case Success:
					return "0";
				case Failure:
					return "1";
				case PanDoesNotMatch:
					return "2";
				case Track2DoesNotMatch:
					return "3";
				case HmacGenerationError:
					return "4";
				case HmacValidationError:
					return "5";
				case FormatError:
					return "6";
				case SecurityApplicationError:
					return "9";
				default:
					return "";
			}
		}
		
		/**
		 * Any other string, such as "7", gives Unknown; a null argument makes the String switch
		 * throw NullPointerException.
		 */
		protected static Status fromString(String p_status)
		{
			switch(p_status)
			{
				case "0":
					return(Success);
				case "1":
					return(Failure);
				case "2":
					return(PanDoesNotMatch);
				case "3":
					return(Track2DoesNotMatch);
				case "4":
					return(HmacGenerationError);
				case "5":
					return(HmacValidationError);
				case "6":
					return(FormatError);
				case "9":
					return(SecurityApplicationError);
				default:
					return(Unknown);			
			}
		}
	};
	
	public enum KeyLength
	{
		Single,
		Double,
		Unknown;

		protected String toRbaString()
		{
			switch(this)
			{
				case Single:
					return "1";
				case Double:
					return "2";
				default:
					return "";
			}
		}
		
		/**
		 * "1" gives Single and "2" gives Double; anything else gives Unknown, which toRbaString
		 * turns back into an empty string.
		 */
		protected static KeyLength fromString(String p_keyLength)
		{
			switch(p_keyLength)
			{
				case "1":
					return(Single);
				case "2":
					return(Double);
				default:
					return(Unknown);			
			}
		}
	}
	
	// ------------------------------------------------------------------------
	// STRUCTS
	// ------------------------------------------------------------------------
	public static class HmacResult
	{
		public Status status;
		/**
		 * The constructor leaves hmacValue null; the caller fills it in after construction.
		 */
		public String hmacValue;

		public HmacResult(Status p_status)
		{
			status = p_status;
		}
	}
	
	public static class Result
	{
		public Status status;
		public String macValue;
		/**
		 * Verification results carry an empty ksnValue; only calculation reads a KSN from the
		 * response.
		 */
		public String ksnValue;
	}
}
