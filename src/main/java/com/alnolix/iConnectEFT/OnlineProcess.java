/*
 * Sends the online message through the shared RBASDK. The request app and parameter ids are set as
 * parameters and the message is processed. Any non-success ERROR_ID becomes an RbaSdkException,
 * and on success the response ids are read back into a Result.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

public class OnlineProcess extends Online
{
  private RBASDK m_rbasdk;
  
  protected OnlineProcess(RBASDK rbasdk)
  {
    m_rbasdk=rbasdk;
  }

  public synchronized Result Process() throws RbaSdkException
  {
    return Process("0000", "0000");
  }
  
  /**
   * Synchronized so that two calls on this object cannot interleave their SetParam and
   * ProcessMessage steps and overwrite each other's request ids.
   */
  public synchronized Result Process(String appId, String paramId) throws RbaSdkException
  {
    m_rbasdk.SetParam(PARAMETER_ID.P01_REQ_APPID, appId);
    m_rbasdk.SetParam(PARAMETER_ID.P01_REQ_PARAMID, paramId);
    
    ERROR_ID id=m_rbasdk.ProcessMessage(MESSAGE_ID.M01_ONLINE);
    if (id!=ERROR_ID.RESULT_SUCCESS)
      throw new RbaSdkException(id);

    // Parse result values.
    Result result=new Result();
    result.paramId = m_rbasdk.GetParam(PARAMETER_ID.P01_RES_PARAMID);
    result.appId = m_rbasdk.GetParam(PARAMETER_ID.P01_RES_APPID);
    
    return result;
  }
  
  public synchronized void ActivateTmsClient() throws RbaSdkException
  {
    m_rbasdk.SetParam(PARAMETER_ID.P01_REQ_APPID, "0TMS");
    m_rbasdk.SetParam(PARAMETER_ID.P01_REQ_PARAMID, "0TMS");
    
    ERROR_ID id=m_rbasdk.ProcessMessage(MESSAGE_ID.M01_ONLINE);
    if (id!=ERROR_ID.RESULT_SUCCESS)
      throw new RbaSdkException(id);
  }
}
