/*
 * Defines the status codes and result holder for a terminal menu request, plus the Delegate
 * interface through which MenuProcess hands back the menu result.
 */
package com.alnolix.iConnectEFT;

public class Menu
{
	// ------------------------------------------------------------------------
	// PUBLIC INTERFACE
	// ------------------------------------------------------------------------
	public static interface Delegate
	{
		/**
		 * Receives the status and id that MenuProcess reads from the menu response.
		 */
		void Delegate(Result p_result);
	}
	
	// ------------------------------------------------------------------------
	// ENUM
	// ------------------------------------------------------------------------
	public enum Status
	{
		ItemSelected,
		KeyPressed,
		Cancel,
		InvalidForm,
		InvalidItem,
		InvalidSelectedIndex,
		InvalidPrompt,
		Declined,
		Aborted,
		Error,
		Unknown;
		
		/**
		 * Codes are case-sensitive: Aborted is lowercase "a" and Error is uppercase "E", while
		 * Unknown yields an empty string.
		 */
		protected String toRbaString()
		{
			switch(this)
			{
				case ItemSelected:
					return "0";
				case KeyPressed:
					return "1";
				case Cancel:
					return "2";
				case InvalidForm:
					return "3";
				case InvalidItem:
					return "4";
				case InvalidSelectedIndex:
					return "5";
				case InvalidPrompt:
					return "6";
				case Declined:
					return "9";
				case Aborted:
					return "a";
				case Error:
					return "E";
				default:
					return "";
			}
		}
		
		/**
		 * "A" or "e" do not match and give Unknown, as does any other unlisted string; null throws
		 * NullPointerException in the String switch.
		 */
		protected static Status fromString(String p_status)
		{
			switch(p_status)
			{
				case "0":
					return(ItemSelected);
				case "1":
					return(KeyPressed);
				case "2":
					return(Cancel);
				case "3":
					return(InvalidForm);
				case "4":
					return(InvalidItem);
				case "5":
					return(InvalidSelectedIndex);
				case "6":
					return(InvalidPrompt);
				case "9":
					return(Declined);
				case "a":
					return(Aborted);
				case "E":
					return(Error);
				default:
					return(Unknown);			
			}
		}
	};
	
	// ------------------------------------------------------------------------
	// STRUCT
	// ------------------------------------------------------------------------
	public static class Result
	{
		public Status status;
		public String id;
		
		/**
		 * The protected constructor limits creation to this package and to subclasses; id starts
		 * null and is filled in by the caller.
		 */
		protected Result(Status p_status)
		{
			status = p_status;
		}
	}
}
