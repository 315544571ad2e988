package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Process printer.
 *
 */
public class PrinterProcess extends Printer
{
  private RBASDK m_rbasdk=null;

  /** SPI max data block size in bytes. */
  private final Integer P91_REQ_DATA_MAX_SIZE = 4000;

  /**
   * Constructor.
   * @param rbasdk RBA SDK.
   */
  protected PrinterProcess(RBASDK rbasdk)
  {
    m_rbasdk=rbasdk;
  }
  
  /**
   * Print a file, by reading it and sending it in 4000-byte messages.
   * @param filepath The path to the file to be printed.
   * @throws RbaSdkException Thrown in case SPI protocol error occurs (for example: wrong message sequence).
   * @throws Exception When printer was unable to print.
   * @throws IOException Thrown when reading or closing the file fails.
   * @throws FileNotFoundException Thrown when the file doesn't exist or cannot be opened.
   */
  public void PrintFile(String filepath) throws RbaSdkException, Exception, IOException, FileNotFoundException
  {
    // Uses the 4000 maximum as the block size, with no progress callbacks.
    PrintFile(filepath, P91_REQ_DATA_MAX_SIZE.intValue(), null);
  }
  
  /**
   * Print a file, by reading it and sending it in messages with a max payload size.
   * @param filepath The path to the file to be printed.
   * @param payloadMaxSize Bytes per message. The maximum is 4000 bytes.
   * @param progressDelegate Callbacks that can be used to track printing progress, such as updating a progress bar on the application.
   * @throws RbaSdkException Thrown in case SPI protocol error occurs (for example: wrong message sequence).
   * @throws Exception When printer was unable to print.
   * @throws IOException Thrown when reading or closing the file fails.
   * @throws FileNotFoundException Thrown when the file doesn't exist or cannot be opened.
   */
  public void PrintFile(String filepath, Integer payloadMaxSize, ProgressDelegate progressDelegate) throws RbaSdkException, Exception, IOException, FileNotFoundException
  {
    // Declared outside the try so the catch can close the stream when opening succeeded but
    // printing failed.
    InputStream inputStream = null;
    try
    {
      inputStream = new FileInputStream(filepath);
      Print(inputStream, payloadMaxSize, progressDelegate);
    }
    catch (java.lang.Exception e)
    {
      // java.lang.Exception is spelled out because Exception here names the inner printer
      // exception. Any failure closes the stream and is rethrown unchanged.
      if (inputStream != null)
      {
        inputStream.close();
      }
      throw e;
    }
    // Reached only after a successful print, so each path closes the stream once.
    inputStream.close();
  }
  
  /**
   * Print an InputStream, by reading the data and sending it in 4000-byte messages.  
   * @param iStream The InputStream to be printed.
   * @throws RbaSdkException Thrown in case SPI protocol error occurs (for example: wrong message sequence).
   * @throws Exception When printer was unable to print.
   * @throws IOException Thrown when reading the stream fails.
   */
  public void Print(InputStream iStream) throws RbaSdkException, Exception, IOException
  {
    this.Print(iStream, P91_REQ_DATA_MAX_SIZE.intValue(), null);
  }
  
  /**
   * Print an InputStream, by reading the data and sending it in messages with a max payload size.
   * @param inputStream - The InputStream to be printed.
   * @param payloadMaxSize - Bytes per message. The maximum is 4000 bytes.
   * @param progressDelegate - Callbacks that can be used to track printing progress, such as updating a progress bar on the application.
   * @throws RbaSdkException - Thrown in case SPI protocol error occurs (for example: wrong message sequence).
   * @throws Exception - When printer was unable to print.
   * @throws IOException - Thrown when reading the stream fails.
   */
  public synchronized void Print(InputStream inputStream, Integer payloadMaxSize, ProgressDelegate progressDelegate) throws RbaSdkException, Exception, IOException
  {
    // Capacity is always the 4000 maximum, even when payloadMaxSize is smaller.
    StringBuilder payload = new StringBuilder(P91_REQ_DATA_MAX_SIZE.intValue());

    // Is this the first 4k block of data we're printing?
    Boolean firstBlock = true;
    // Is all the data less than the max block size, i.e. we're not sending more than one message
    Boolean soloBlock = true;
    
    // The number of characters read so far
    Integer readCount = 0;

    // Read one character at a time until we run out.
    int i = 0;
    // Reads one byte at a time and turns each byte into one char, so payload length counts bytes.
    // For example, a 9000-byte stream at 4000 per block goes as First 4000, Continue 4000, then
    // Last 1000.
    while ((i = inputStream.read()) != -1)
    {
      // Add character
      char c = (char) i;
      readCount++;
      payload.append(c);

      // Block max size reached, print this payload in a MessageType depending on firstBlock and soloBlock
      if (payload.length() == payloadMaxSize)
      {
        // Once a block fills, the data can no longer go as a single message.
        soloBlock = false;
        if (firstBlock)
        {
          if (progressDelegate != null)
          {
            // StartPrint fires just before the first block is sent.
            progressDelegate.StartPrint();
          }
          printInternal(payload.toString(), MessageType.FirstDataBlock);
        }
        else
        {
          printInternal(payload.toString(), MessageType.ContinueData);
          // Progress is reported only after continuation blocks, with the total bytes read so far.
          if (progressDelegate != null)
          {
            progressDelegate.ProgressPrint(readCount);
          }
        }
        firstBlock = false;
        // Clears the buffer so the next block starts empty. Any remainder is sent after the loop.
        payload.setLength(0);
      }
    }

    // Print all data, in the first data message if max message size wasn't reached.
    if (soloBlock)
    {
      if (progressDelegate != null)
      {
        progressDelegate.StartPrint();
      }
      // Reached only when the data is shorter than payloadMaxSize. An empty stream sends an empty
      // payload.
      printInternal(payload.toString(), MessageType.DataInSingleMessage);
    }
    else
    {
      // When the length is an exact multiple of payloadMaxSize, this last block is empty. For
      // example, 8000 bytes at 4000 sends First, Continue, then an empty Last.
      printInternal(payload.toString(), MessageType.LastDataBlock);
    }
    if (progressDelegate != null)
    {
      // Called only after the final message succeeded. Any exception from printInternal skips it.
      progressDelegate.FinishedPrint(readCount);
    }
  }

  /**
   * Print a string, by breaking it into 4000-character long strings and sending each substring as a separate message. 
   * @param inputstring - The string to be printed.
   * @throws RbaSdkException - Thrown in case SPI protocol error occurs (for example: wrong message sequence).
   * @throws Exception - When printer was unable to print.
   */
  public synchronized void Print(String inputstring) throws RbaSdkException, Exception
  {
    // Uses the 4000 maximum as the block size.
    this.Print(inputstring, P91_REQ_DATA_MAX_SIZE);
  }
  
  /**
   * Print a string, by breaking it into strings of a given size and sending each substring as a separate message.  
   * @param inputstring The string to be printed.
   * @param payloadMaxSize Bytes per message. The maximum is 4000 bytes.
   * @throws RbaSdkException Thrown in case SPI protocol error occurs (for example: wrong message sequence).
   * @throws Exception When printer was unable to print.
   */
  public synchronized void Print(String inputstring, Integer payloadMaxSize) throws RbaSdkException, Exception
  {
    // If we have more than one data item to print
    if (inputstring.length() > payloadMaxSize)
    {
      Integer start = 0;
      Integer end = payloadMaxSize;
      // This is the length still to send after the first block. For example, 2500 characters at
      // 1000 per block go as First 0-1000, Continue 1000-2000, Last 2000-2500.
      Integer remainingLength = inputstring.length() - payloadMaxSize;
      
      printInternal(inputstring.substring(start, end), MessageType.FirstDataBlock);
      start = end;
      end += payloadMaxSize;
      
      // The loop stops once at most one block remains, so the final block holds 1 to
      // payloadMaxSize characters and is never empty.
      while (remainingLength > payloadMaxSize)
      {
        printInternal(inputstring.substring(start, end), MessageType.ContinueData);
        remainingLength -= payloadMaxSize;
        start = end;
        end += payloadMaxSize;
      }
      
      printInternal(inputstring.substring(start), MessageType.LastDataBlock);
    }
    // Else just print in a single message
    else
    {
      // Strings no longer than payloadMaxSize go as one message.
      printInternal(inputstring, MessageType.DataInSingleMessage);
    }
  }

  /**
   * Sends one printer message. Results "0" and "1" count as success, and anything else throws
   * Exception carrying the result.
   */
  protected void printInternal(String inputstring, MessageType messageType) throws RbaSdkException, Exception
  {
    m_rbasdk.SetParam(PARAMETER_ID.P91_REQ_MSG_TYPE, messageType.toRbaString());
    m_rbasdk.SetParam(PARAMETER_ID.P91_REQ_DATA, inputstring);
    // The caller's timeout is saved and raised to 20000 for this message. It is restored before
    // the error check, so it comes back even when the SDK reports an error.
    int timeout = m_rbasdk.GetResponseTimeout();
    m_rbasdk.SetResponseTimeout(20000);
    ERROR_ID id=m_rbasdk.ProcessMessage(MESSAGE_ID.M91_PRINTER);
    m_rbasdk.SetResponseTimeout(timeout);
    if (id!=ERROR_ID.RESULT_SUCCESS)
    {
      throw new RbaSdkException(id);
    }

    // Parse result values.
    Result result = Result.fromString(m_rbasdk.GetParam(PARAMETER_ID.P91_RES_RESULT));

    // Paper low still counts as a printed block.
    if (result!=Result.Successful && result!=Result.SuccessPrinterPaperLow)
    {
      throw new Exception(result);
    }
  }

  /**
   * Thrown when printer was unable to print.
   *
   */
  public class Exception extends java.lang.Exception
  {
    /**
     * Stays Unknown until a constructor sets a result.
     */
    private Result m_result = Result.Unknown;
    private String m_description = "";

    /**
     * Constructor.
     */
    public Exception()
    {
      super();
    }
    
    /**
     * Constructor.
     * @param result - result descriptor.
     */
    public Exception(Result result)
    {
      super();
      this.m_result = result;
    }
    
    /**
     * Constructor.
     * @param result - result descriptor.
     * @param description - contains error text.
     */
    public Exception(Result result, String description)
    {
      super();
      this.m_result = result;
      this.m_description = description;
    }
    
    /**
     * Returns the result.
     * @return The result.
     */
    public Result GetResult()
    {
      return m_result;
    }
    
    /**
     * Returns a formatted error string.
     * @return A formatted error string.
     */
    public String toString()
    {
      return getClass().getName()+": Result:"+m_result.toString()+" "+m_description;
    }
  }
  
  /**
   * Receive progress callbacks as the SDK prints data to a printer. This works for PrintFile() and Print(InputStream), but NOT Print(String).
   *
   */
  public interface ProgressDelegate
  {
    /**
     * This callback is called to indicate that the printing process had started.
     */
    void StartPrint();

    /**
     * This callback is called to indicate that the printing is still ongoing.
     * 
     * @param at The number of characters read so far.
     */
    void ProgressPrint(Integer at);
    
    /**
     * This callback is called to indicate that the printing process had finished.
     */
    void FinishedPrint(Integer at);
  }


}
