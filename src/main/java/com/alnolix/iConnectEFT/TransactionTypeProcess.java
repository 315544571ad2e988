/*
 * Sets the terminal's transaction type by writing the type's two-digit code to the request
 * parameter and sending the set-type message, turning any non-success result into RbaSdkException.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

public class TransactionTypeProcess extends TransactionType
{
	private RBASDK  m_rbasdk = null;

	protected TransactionTypeProcess(RBASDK rbasdk)
	{
		m_rbasdk = rbasdk;
	}

	public synchronized void Set(final Type type) throws RbaSdkException
	{
		// Unknown converts to an empty string, which is sent as is.
		m_rbasdk.SetParam(PARAMETER_ID.P14_REQ_TXN_TYPE, type.toRbaString());

		ERROR_ID res = m_rbasdk.ProcessMessage(MESSAGE_ID.M14_SET_TXN_TYPE);
		if (res != ERROR_ID.RESULT_SUCCESS)
		{
			throw new RbaSdkException(res);
		}
	}
}
