package com.alnolix.iConnectEFT;

/**
 * Provides a method for getting the text that would be displayed by the device for a given prompt id.
 *
 */
public class Prompt
{
  /**
   * Indicates whether a prompt has been found.
   *
   */
  public enum Status 
  { 
    /** Prompt found.*/
    Found, 
    /** Prompt not found.*/
    NotFound, 
    /** Invalid prompt format.*/
    InvalidFormat, 
    /** Unknown status.*/
    Unknown;

    /**
     * "0" is found, "1" is not found and "2" is an invalid format. Unknown maps to an empty
     * string.
     */
    protected String toRbaString()
    {
      switch(this)
      {
      case Found:             return "0";
      case NotFound:          return "1";
      case InvalidFormat:     return "2";
      default:                return "";
      }
    }

    /**
     * Any other code, including an empty string, maps to Unknown.
     */
    protected static Status fromString(String str)
    {
      switch(str)
      {
      case "0":  return Found;
      case "1":  return NotFound;
      case "2":  return InvalidFormat;
      default:   return Unknown;
      }
    }
  }
}
