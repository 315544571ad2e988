/*
 * Sends the reboot message with no request parameters. A non-success ERROR_ID from ProcessMessage
 * is thrown as an RbaSdkException; otherwise nothing is returned.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.RBASDK;

/**
 * Process reboot.
 *
 */
public class RebootProcess extends Reboot
{
  private RBASDK m_rbasdk=null;
 
  protected RebootProcess(RBASDK rbasdk)
  {
    m_rbasdk=rbasdk;
  }

  public synchronized void Process() throws RbaSdkException
  {
    ERROR_ID id=m_rbasdk.ProcessMessage(MESSAGE_ID.M97_REBOOT);
    if (id!=ERROR_ID.RESULT_SUCCESS)
      throw new RbaSdkException(id);
  }
}
