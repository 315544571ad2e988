package com.alnolix.iConnectEFT;

public class TransactionType
{
	//----------------------------------------------------------------------------------------------

	public enum Type
	{
		// Specifies a regular sales transaction
		Sale,

		// Specifies the void transaction
		Void,

		// Specifies a return transaction
		Return,
		
		// Specifies a void return transaction
		VoidReturn,

		// Specifies an account verify transaction
		AccountVerify,

		// Default value
		Unknown;

		/**
		 * Two-digit code sent for message 14. Unknown has no code and maps to an empty string.
		 */
		protected String toRbaString()
		{
			switch (this)
			{
				case Sale:						return "01";
				case Void:						return "02";
				case Return:					return "03";
				case VoidReturn:                return "04";
				case AccountVerify:			    return "05";

				default:
				{
					return "";
				}
			}
		}

		/**
		 * Only the exact codes "01" to "05" match, and anything else gives Unknown. A null value
		 * makes the switch throw NullPointerException.
		 */
		protected static Type fromString(String value)
		{
			switch(value)
			{
				case "01":			return Sale;
				case "02":			return Void;
				case "03":			return Return;
				case "04":			return VoidReturn;
				case "05":			return AccountVerify;

				default:
				{
					return Unknown;
				}
			}
		}
	}
}
