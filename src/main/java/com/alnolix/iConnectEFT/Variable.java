/*
 * Describes a terminal configuration variable. Result carries a variable's id, name, data and the
 * status the terminal returned. The Id and Status enums translate between enum values and numeric
 * text codes. Every listed code is distinct, so fromString applied to toRbaString's output returns
 * the same value. Unknown converts to an empty string, and any unlisted text parses to Unknown.
 */
package com.alnolix.iConnectEFT;

public class Variable
{
	/**
	 * Only status is set at construction; id, name and data start null and are filled by whoever
	 * builds the result.
	 */
	public static class Result
	{
		public Integer  id;
		public String   name;
		public String   data;
		public Status   status;

		/**
		 * Protected, so outside this package and subclasses a Result can only be received, not
		 * created.
		 */
		protected Result(Status status)
		{
			this.status = status;
		}
	}

	/**
	 * Ids map to three-digit codes; the nine display lines take consecutive codes, Line1 as "111"
	 * through Line9 as "119", with BottomLine following at "120".
	 */
	public enum Id
	{
		Scrolling,
		SetText,
		Line1,
		Line2,
		Line3,
		Line4,
		Line5,
		Line6,
		Line7,
		Line8,
		Line9,
		BottomLine,
		AdvertisingImage,
		CashRegisterNumber,
		CustomizedTerminalName,
		CustomizedTerminalVersion,
		OriginalAppName,
		OriginalVersionNumber,
		TerminalRefId,
		TerminalHardwareSerialNumber,
		ContactlessMode,
		RejectNewTcpConnection,
		AddTimeStampToMessage,

		// Default value
		Unknown;

		protected String toRbaString()
		{
			switch (this)
			{
				case Scrolling:                     return "104";
				case SetText:                       return "110";
				case Line1:                         return "111";
				case Line2:                         return "112";
				case Line3:                         return "113";
				case Line4:                         return "114";
				case Line5:                         return "115";
				case Line6:                         return "116";
				case Line7:                         return "117";
				case Line8:                         return "118";
				case Line9:                         return "119";
				case BottomLine:                    return "120";
				case AdvertisingImage:              return "180";
				case CashRegisterNumber:            return "200";
				case CustomizedTerminalName:        return "251";
				case CustomizedTerminalVersion:     return "252";
				case OriginalAppName:               return "253";
				case OriginalVersionNumber:         return "254";
				case TerminalRefId:                 return "255";
				case TerminalHardwareSerialNumber:  return "257";
				case ContactlessMode:               return "412";
				case RejectNewTcpConnection:        return "803";
				case AddTimeStampToMessage:         return "804";

				default:
				{
					return "";
				}
			}
		}

		/**
		 * For example "113" gives Line3, and a code not in the table, such as "999", gives
		 * Unknown; a null value throws NullPointerException from the String switch.
		 */
		protected static Id fromString(String value)
		{
			switch(value)
			{
				case "104":			return Scrolling;
				case "110":			return SetText;
				case "111":			return Line1;
				case "112":			return Line2;
				case "113":			return Line3;
				case "114":			return Line4;
				case "115":			return Line5;
				case "116":			return Line6;
				case "117":			return Line7;
				case "118":			return Line8;
				case "119":			return Line9;
				case "120":			return BottomLine;
				case "180":			return AdvertisingImage;
				case "200":			return CashRegisterNumber;
				case "251":			return CustomizedTerminalName;
				case "252":			return CustomizedTerminalVersion;
				case "253":			return OriginalAppName;
				case "254":			return OriginalVersionNumber;
				case "255":			return TerminalRefId;
				case "257":			return TerminalHardwareSerialNumber;
				case "412":			return ContactlessMode;
				case "803":			return RejectNewTcpConnection;
				case "804":			return AddTimeStampToMessage;

				default:
				{
					return Unknown;
				}
			}
		}
	}

	//----------------------------------------------------------------------------------------------

	public enum Status
	{
		// Variable was found and set or get
		Successful,
		// Variable ID is right, but the value cannot be set
		Error,
		// Not enough RAM
		ErrorInsufficientMemory,
		// Variable ID was not on list
		ErrorInvalidID,
		// The variable stored had no value
		ErrorNoData,
		// Default value
		Unknown;

		/**
		 * Status codes are single digits starting at "2", so "1" or any other unlisted text parses
		 * as Unknown.
		 */
		protected String toRbaString()
		{
			switch (this)
			{
				case Successful:				return "2";
				case Error:						return "3";
				case ErrorInsufficientMemory:	return "4";
				case ErrorInvalidID:			return "5";
				case ErrorNoData:				return "6";

				default:
				{
					return "";
				}
			}
		}

		/**
		 * Only "2" yields Successful; each of the four failure codes has its own value, and
		 * anything else becomes Unknown.
		 */
		protected static Status fromString(String value)
		{
			switch(value)
			{
				case "2":			return Successful;
				case "3":			return Error;
				case "4":			return ErrorInsufficientMemory;
				case "5":			return ErrorInvalidID;
				case "6":			return ErrorNoData;

				default:
				{
					return Unknown;
				}
			}
		}
	}

	//----------------------------------------------------------------------------------------------
}
