package com.alnolix.iConnectEFT;

/**
 * Used for printing.
 *
 */
public class Printer
{
  /**
   * Contains types of messages that can be sent to the printer. Printer works with one message at a time and it isn't possible to send 
   * any other messages until the print is complete.
   *
   */
  public enum MessageType 
  { 
    /** Print in a single message. */
    DataInSingleMessage, 
    /** First part of data. */
    FirstDataBlock, 
    /** Continue sending data. */
    ContinueData,      
    /** Last part of data. */
    LastDataBlock,
    /** Job cancelling. */
    CancelJob, 
    /** Unknown type. */
    Unknown;

    /**
     * "0" to "3" mark where a block sits in a print job, and "C" cancels the job. Unknown maps to
     * an empty string.
     */
    protected String toRbaString()
    {
      switch(this)
      {
      case DataInSingleMessage:       return "0";
      case FirstDataBlock:            return "1";
      case ContinueData:              return "2";
      case LastDataBlock:             return "3";
      case CancelJob:                 return "C";
      default:                        return "";
      }
    }

    /**
     * Unrecognised codes map to Unknown. A null str throws NullPointerException.
     */
    protected static MessageType fromString(String str)
    {
      switch(str)
      {
      case "0":  return DataInSingleMessage;
      case "1":  return FirstDataBlock;
      case "2":  return ContinueData;
      case "3":  return LastDataBlock;
      case "C":  return CancelJob;
      default:   return Unknown;
      }
    }
  }

  
  /**  Printer result, received in response to a request. */
  public enum Result
  {
    /** Print successful. */
    Successful,
    /** Print successful prinet paper low.*/
    SuccessPrinterPaperLow,
    /** Print unsuccessful paper jam occured. */
    PaperJam,
    /** Print unsuccessful paper out.*/
    PaperOut,
    /** Print unsuccessful because of printer error.*/
    PrinterError,
    /** Print unsuccessful because of Request error.*/
    ReqeustError,
    /** Print unsuccessful because no printer was found. */
    NoPrinterFound,
    /** Unknown result. */
    Unknown;

    /**
     * "0" and "1" are both successful prints, with "1" meaning paper is low. "2" to "6" are
     * failures.
     */
    protected String toRbaString()
    {
      switch(this)
      {
      case Successful:           return "0";
      case SuccessPrinterPaperLow:return "1";
      case PaperJam:             return "2";
      case PaperOut:             return "3";
      case PrinterError:         return "4";
      case ReqeustError:         return "5";
      case NoPrinterFound:       return "6";
      default:                   return "";
      }
    }

    /**
     * Any code outside "0" to "6" maps to Unknown, which printInternal treats as a failure.
     */
    protected static Result fromString(String str)
    {
      switch(str)
      {
      case "0":  return Successful;
      case "1":  return SuccessPrinterPaperLow;
      case "2":  return PaperJam;
      case "3":  return PaperOut;
      case "4":  return PrinterError;
      case "5":  return ReqeustError;
      case "6":  return NoPrinterFound;
      default:   return Unknown;
      }
    }
  }


}
