/*
 * Holds the outcome of a rating prompt: a Status plus a data string, handed to a Delegate. Status
 * converts to and from the one-character codes used in SDK parameters.
 */
package com.alnolix.iConnectEFT;

public class Rating
{
  public static class Result
  {
    protected Result(Status status)
    {
      this.status = status;
    }
    /**
     * The Unknown default is always replaced by the constructor's argument.
     */
    public Status status = Status.Unknown;
    public String data;
  }
  
  public enum Status 
  { 
    /**User pressed key.*/
    KeyPressed,
    /**Invalid form.*/
    InvalidForm,
    /**Security violation.*/
    SecurityViolation,
    /**Invalid prompt.*/
    InvalidPrompt,
    /** Operation has timed out.*/
    Timeout,
    /**Session has been canceled by a CANCEL message.*/
    Declined,
    Unknown;

    protected String toRbaString()
    {
      switch(this)
      {
      case KeyPressed:           return "0";
      case InvalidForm:          return "1";
      case SecurityViolation:    return "2";
      case InvalidPrompt:        return "6";
      case Timeout:              return "8";
      case Declined:             return "9";
      default:                   return "";
      }
    }

    /**
     * A string that is not listed, including an empty one, gives Unknown. For example, "6" gives
     * InvalidPrompt and "3" gives Unknown. A null string throws NullPointerException from the
     * string switch.
     */
    protected static Status fromString(String str)
    {
      switch(str)
      {
      case "0":  return KeyPressed;
      case "1":  return InvalidForm;
      case "2":  return SecurityViolation;
      case "6":  return InvalidPrompt;
      case "8":  return Timeout;
      case "9":  return Declined;
      default:   return Unknown;
      }
    }
  }
 
  public interface Delegate
  {
    void Delegate(Result result);
  }
}
