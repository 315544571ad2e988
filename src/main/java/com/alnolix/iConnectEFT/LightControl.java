/*
 * Holds the enums for driving the device lights: which light, its color, an optional animation
 * attribute, and the status a command returns. Each enum converts constants to text codes with
 * toRbaString and back with fromString. An Unknown constant encodes as an empty string and is what
 * fromString returns for any text not listed.
 */
package com.alnolix.iConnectEFT;

/**
 * Enums used to control the lights of the device.
 *
 */
public class LightControl
{
	//---------------------------------------
	/**
	 *	Light device enums.
	 */
	public enum Device
	{
		SMS,
		MSR,
		Cless1,
		Cless2,
		Cless3,
		Cless4,
		Keyboard,
		Display,
		Unknown;
	
		protected String toRbaString()
		{
			// Each code repeats the constant's name exactly, so every listed Device round trips;
			// for example, Cless3 gives "Cless3" and back.
			switch (this)
			{
				case SMS: return "SMS";
				case MSR: return "MSR";
				case Cless1: return "Cless1";
				case Cless2: return "Cless2";
				case Cless3: return "Cless3";
				case Cless4: return "Cless4";
				case Keyboard: return "Keyboard";
				case Display: return "Display";
			}

			return "";
		}
	
		protected static Device fromString(String value)
		{ 
			// Case matters, so "sms" decodes to Unknown. A null value throws NullPointerException
			// from the String switch.
			switch (value)
			{
				case "SMS": return SMS;
				case "MSR": return MSR;
				case "Cless1": return Cless1;
				case "Cless2": return Cless2;
				case "Cless3": return Cless3;
				case "Cless4": return Cless4;
				case "Keyboard": return Keyboard;
				case "Display": return Display;
			}
			return Unknown;
		}
	}
	
	//---------------------------------------
	/**
	 *	Status enums.
	 */
	public enum Status
	{
		/**
		 * Command accepted
		 */
		OK,
		
		/**
		 * Not supported by device
		 */
		NotSupported,
		
		/**
		 * Invalid paramater
		 */
		Invalid,
		
		/**
		 * System error
		 */
		SystemError,
		
		/**
		 * Parsing error/Message Error
		 */
		ParsingError,
		
		Unknown;
	
		protected String toRbaString()
		{
			switch (this)
			{
				case OK: return "0";
				case NotSupported: return "1";
				case Invalid: return "2";
				case SystemError: return "3";
				case ParsingError: return "9";
			}

			return "";
		}
	
		protected static Status fromString(String value)
		{ 
			// Codes "4" to "8" have no case and decode to Unknown, as does any text that is not
			// one of the listed digits.
			switch (value)
			{
				case "0": return OK;
				case "1": return NotSupported;
				case "2": return Invalid;
				case "3": return SystemError;
				case "9": return ParsingError;
			}
			return Unknown;
		}
	}
	
	//---------------------------------------
	/**
	 *	Attribute enums.
	 */
	public enum Attribute
	{
		Blink,
		LeftToRight,
		RightToLeft,
		Unknown;
	
		protected String toRbaString()
		{
			switch (this)
			{
				// The two directions use short lower-case codes while Blink keeps its capital, so
				// fromString("blink") gives Unknown.
				case Blink: return "Blink";
				case LeftToRight: return "l2r";
				case RightToLeft: return "r2l";
			}

			return "";
		}
	
		protected static Attribute fromString(String value)
		{ 
			switch (value)
			{
				case "Blink": return Blink;
				case "l2r": return LeftToRight;
				case "r2l": return RightToLeft;
			}
			return Unknown;
		}
	}
	
	//---------------------------------------
	/**
	 *	Light color enums.
	 */
	public enum Color
	{
		Off,
		On,
		Red,
		Green,
		Blue,
		White,
		Unknown;
	
		protected String toRbaString()
		{
			switch (this)
			{
				case Off: return "Off";
				// On is the only color written in all upper case, so fromString("On") returns
				// Unknown while fromString("ON") returns On.
				case On: return "ON";
				case Red: return "Red";
				case Green: return "Green";
				case Blue: return "Blue";
				case White: return "White";
			}

			return "";
		}
	
		protected static Color fromString(String value)
		{ 
			switch (value)
			{
				case "Off": return Off;
				case "ON": return On;
				case "Red": return Red;
				case "Green": return Green;
				case "Blue": return Blue;
				case "White": return White;
			}
			return Unknown;
		}
	}
}
