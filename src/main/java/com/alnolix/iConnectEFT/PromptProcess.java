package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

/**
 * Process prompt.
 *
 */
public class PromptProcess extends Prompt
{
  private RBASDK m_rbasdk;
  
  protected PromptProcess(RBASDK rbasdk)
  {
    m_rbasdk=rbasdk;
  }
 
  /**
   * Returns prompt text for the given prompt ID.
   * @param languageIndex - language index.
   * @param promtIdent - prompt ID.
   * @return prompt text for the given prompt ID.
   * @throws RbaSdkException - Thrown in case SPI protocol error occurs (for example: wrong message sequence).
   * @throws Exception - When work unsuccessful.
   */
  public synchronized String Get(Integer languageIndex,Integer promtIdent) throws RbaSdkException, Exception
  {
    // Both values are sent as decimal strings. A null argument throws NullPointerException on
    // toString.
    m_rbasdk.SetParam(PARAMETER_ID.P32_REQ_LANGUAGE_IDX, languageIndex.toString());
    m_rbasdk.SetParam(PARAMETER_ID.P32_REQ_PROMPT_ID, promtIdent.toString());

    ERROR_ID id=m_rbasdk.ProcessMessage(MESSAGE_ID.M32_GET_PROMPT);
    if (id!=ERROR_ID.RESULT_SUCCESS)
      throw new RbaSdkException(id);
    
    // Any status other than Found, including Unknown, throws before the text is read.
    Status status = Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P32_RES_STATUS));
    if (status!=Status.Found)
      throw new Exception(status,"Get prompt Unsuccessfull");
      
    // Read only after a Found status.
    return m_rbasdk.GetParam(PARAMETER_ID.P32_RES_PROMPT_TEXT);
  }

  /**
   * Thrown when work unsuccessful.
   *
   */
  public class Exception extends java.lang.Exception
  {
    /**
     * Stays null when the no-argument constructor is used.
     */
    private Status m_status;

    private String m_description = "";

    public Exception()
    {
      super();
    }
    
    public Exception(Status status)
    {
      super();
      m_status = status;
    }
    
    public Exception(Status status, String description)
    {
      super();
      m_status = status;
      m_description = description;
    }
    
    public Status GetStatus()
    {
      return m_status;
    }
    
    public String toString()
    {
      return getClass().getName()+": Status:"+String.valueOf(m_status)+" "+m_description;
    }
  }

}
