package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

/**
 * Process payment type.
 *
 */
public class PaymentTypeProcess extends PaymentType
{
  private RBASDK m_rbasdk;
  
  protected PaymentTypeProcess(RBASDK rbasdk)
  {
    m_rbasdk=rbasdk;
  }

  /**
   * Request the EFT client to use a particular payment type, or to stop forcing the default payment type.
   * @param forceType - indicates that the Payment Type should be forced or return to its default state. 
   * @param newPaymentType - payment type.
   * @throws RbaSdkException - Thrown when execution failure detected.
   * @throws Exception - Thrown when payment type work unsuccessful.
   */
  public synchronized void Set(ForceType forceType,Type newPaymentType) throws RbaSdkException, Exception
  {
    // Same as the three-argument form with no amount, so the amount parameter is not set.
    Set(forceType,newPaymentType,null);
  }
  
  /**
   * Request the EFT client to use a particular payment type, or to stop forcing the default payment type.
   * @param forceType - indicates that the Payment Type should be forced or return to its default state.
   * @param newPaymentType - payment type.
   * @param amount - the amount to be set.
   * @throws RbaSdkException - Thrown when execution failure detected.
   * @throws Exception - Thrown when payment type work unsuccessful.
   */
  public synchronized void Set(ForceType forceType,Type newPaymentType,Integer amount) throws RbaSdkException, Exception
  {
    // Prepare SDK.
    m_rbasdk.SetParam(PARAMETER_ID.P04_REQ_FORCE_PAYMENT_TYPE, forceType.toRbaString());
    m_rbasdk.SetParam(PARAMETER_ID.P04_REQ_PAYMENT_TYPE, newPaymentType.toRbaString());
    // The amount is zero-padded to at least three digits. For example, 5 becomes "005" and 1234
    // stays "1234".
    if (amount!=null)
      m_rbasdk.SetParam(PARAMETER_ID.P04_REQ_AMOUNT, String.format("%03d",amount));

    // An SDK-level failure throws RbaSdkException before any response value is read.
    ERROR_ID id=m_rbasdk.ProcessMessage(MESSAGE_ID.M04_SET_PAYMENT_TYPE);
    if (id!=ERROR_ID.RESULT_SUCCESS)
      throw new RbaSdkException(id);

    // Parse result values.
    Result result=new Result(ForceResult.fromString(m_rbasdk.GetParam(PARAMETER_ID.P04_RES_FORCE_PAYMENT_TYPE)));
    result.type = Type.fromString(m_rbasdk.GetParam(PARAMETER_ID.P04_RES_PAYMENT_TYPE));
    String amountStr = m_rbasdk.GetParam(PARAMETER_ID.P04_RES_AMOUNT);
    // An empty amount field yields 0. A non-numeric one makes parseInt throw
    // NumberFormatException.
    result.amount=0;
    if (amountStr.length()>0)
      result.amount=Integer.parseInt(amountStr);
    
    // Only the force result decides success. On failure the parsed result travels in the
    // exception, so the caller can inspect the type and amount.
    if (result.forceResult!=ForceResult.Successful)
      throw new Exception(result);
  }

  /**
   * Thrown when payment type work unsuccessful.
   *
   */
  public class Exception extends java.lang.Exception
  {
    /**
     * Inside this class and PaymentTypeProcess, Exception names this inner class, not
     * java.lang.Exception. The Failed default gives GetResult and toString a value even after the
     * no-argument constructor.
     */
    private Result m_result = new Result(ForceResult.Failed);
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
     * @param result - the result.
     */
    public Exception(Result result)
    {
      super();
      this.m_result = result;
    }
    
    /**
     * Constructor.
     * @param result - the result.
     * @param descripiton - contains error text.
     */
    public Exception(Result result, String descripiton)
    {
      super();
      this.m_result = result;
      this.m_description = descripiton;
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
      return getClass().getName()+": Result:"+m_result.forceResult.toString()+" "+m_description;
    }
  }


}
