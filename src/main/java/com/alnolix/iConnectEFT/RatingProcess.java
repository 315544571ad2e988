/*
 * Starts a rating prompt on the device and delivers its answer through a callback. Process sets
 * the form name, timeout and question parameters. process then stores the delegate and sends the
 * rating request. Later, doCallback reads the result status and data parameters and hands them to
 * the stored delegate, or logs a warning when no delegate is stored.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

/**
 * Process rating.
 *
 */
public class RatingProcess extends Rating
{

  private RBASDK m_rbasdk;
  private Delegate m_delegate = null;
  
  protected RatingProcess(RBASDK rbasdk)
  {
    m_rbasdk = rbasdk;
  }
  
  public synchronized void Process(String formName,Integer formTimeout,String question,Delegate delegate) throws RbaSdkException
  {
    m_rbasdk.SetParam(PARAMETER_ID.P37_REQ_FORM_NAME, formName);
    m_rbasdk.SetParam(PARAMETER_ID.P37_REQ_FORM_TIMEOUT, Integer.toString(formTimeout));
    m_rbasdk.SetParam(PARAMETER_ID.P37_REQ_QUESTION, question);
    
    process(delegate);
  }
  
  /**
   * The delegate is stored before sending so that it is in place when doCallback runs. This method
   * sends whatever request parameters are already set.
   */
  void process(Delegate delegate) throws RbaSdkException
  {
    this.m_delegate = delegate;
    ERROR_ID id = m_rbasdk.ProcessMessage(MESSAGE_ID.M37_RATING_REQUEST);
    if(id != ERROR_ID.RESULT_SUCCESS)
    {
      throw new RbaSdkException(id);
    }
  }
  
  protected void doCallback(MESSAGE_ID message)
  {
    if(this.m_delegate != null)
    {
      Result result = new Result(Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P37_RES_RESULT)));
      result.data = m_rbasdk.GetParam(PARAMETER_ID.P37_RES_DATA);
      this.m_delegate.Delegate(result);
      return;
    }
    else
    {
      RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
    }
  }

}
