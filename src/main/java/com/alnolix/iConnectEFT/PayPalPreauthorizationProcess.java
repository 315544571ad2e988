package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

/**
 * Implementation of the PayPal Preauthorization.
 *
 */
public class PayPalPreauthorizationProcess extends PayPalPreauthorization
{

  private RBASDK m_rbasdk;
  private Delegate m_delegate = null;
  
  /**
   * Constructor.
   * @param rbasdk the RBASDK instance.
   */
  protected PayPalPreauthorizationProcess(RBASDK rbasdk)
  {
    this.m_rbasdk = rbasdk;
  }
  
  /**
   * This public function is used to subscribe to the PayPal information. After calling the Subscribe method, the delegate method 
   * will be invoked whenever the PayPal pre-authorization callback is received from the device.
   * 
   * @param delegate Delegate function to subscribe for device events related to the PayPal pre-authorization.
   */
  public synchronized void Subscribe(Delegate delegate)
  {
    // Replaces any earlier delegate. Passing null stops delivery, so later callbacks are only
    // logged.
    this.m_delegate = delegate;
  }
  
  /**
   * The P52 response values are read only when a delegate is set. Otherwise the callback is logged
   * as a warning and its data is left unread.
   */
  protected void doCallback(MESSAGE_ID message)
  {
    Delegate delegate = this.m_delegate;
    if(delegate != null)
    {
      // An unrecognised account data code becomes Unknown rather than failing.
      Result result = new Result(AccountDataSource.fromString(m_rbasdk.GetParam(PARAMETER_ID.P52_RES_ACCOUNT_DATA)));
      result.track1 = m_rbasdk.GetParam(PARAMETER_ID.P52_RES_MAGNETIC_STRIPE_1);
      result.track2 = m_rbasdk.GetParam(PARAMETER_ID.P52_RES_MAGNETIC_STRIPE_2);
      result.pinBlock = m_rbasdk.GetParam(PARAMETER_ID.P52_RES_PAYPAL_PIN_BLOCK);
      delegate.Delegate(result);
      return;
    }
    else
    {
      RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
    }
  }
 
}
