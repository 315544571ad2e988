package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;

/**
 * Thrown in case execution failure detected.
 *
 */
public class RbaSdkException extends Exception
{

  /**
   * Defaults to RESULT_ERROR, and every shown constructor overwrites it.
   */
  private ERROR_ID m_rbasdk_error = ERROR_ID.RESULT_ERROR;
  private String m_description = "";

  /**
   * Constructor.
   * @param error SDK error code.
   */
  public RbaSdkException(ERROR_ID error)
  {
    super();
    m_rbasdk_error = error;
  }
  
  /**
   * Constructor.
   * @param error SDK error code.
   * @param descripiton Contains error text.
   */
  public RbaSdkException(ERROR_ID error, String descripiton)
  {
    super();
    m_rbasdk_error = error;
    m_description = descripiton;
  }
  
  /**
   * Returns a formatted error string.
   * @return A formatted error string.
   */
  public String toString()
  {
    // The ":description" suffix is added only when a non-empty description was given. Otherwise
    // the text ends after the error code.
    return getClass().getName()
      +":Error:"+GetErrorCode()
      +(!m_description.equals("") ? ":"+m_description : "");
  }

  /**
   * Returns the error code.
   * @return The error code.
   */
  public ERROR_ID GetErrorCode()
  {
    return m_rbasdk_error;
  }
  
}
