package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

/**
 * An instance is part of an @see{iConnectEFT} instance.
 */
public class VariableProcess extends Variable
{
	private iConnectEFT m_eft = null;
	private RBASDK m_rbasdk = null;

	protected VariableProcess(iConnectEFT eft)
	{
		m_eft = eft;
		m_rbasdk = eft.GetRbaSdkInstance();
	}

	/**
	 * Sets the specified iConnect EFT variable with the given data and waits
	 * for the reply.
	 *
	 * @param var  Identification of an predefined variable
	 * @param data Data of the new variable value
	 */
	public synchronized void Set(Integer var, String data)
		throws RbaSdkException, Exception
	{
		// Waits for the reply, so a status other than Successful is thrown.
		Set(var, data, false);
	}

	/**
	 * Sets the specified iConnect EFT variable with the given data.
	 *
	 * @param var  Identification of an predefined variable
	 * @param data Data of the new variable value
	 * @param noReply true, if the method sets the variable to RBA but does not wait for an answer (default = false)
	 */
	public synchronized void Set(Integer var, String data, boolean noReply)
		throws RbaSdkException, Exception
	{
		// The response type is set on every call from noReply. "9" goes with the path that skips
		// the status read, "1" with the path that checks it.
		if (noReply)
		{
			m_rbasdk.SetParam(PARAMETER_ID.P28_REQ_RESPONSE_TYPE, "9");
		}
		else
		{
			m_rbasdk.SetParam(PARAMETER_ID.P28_REQ_RESPONSE_TYPE, "1");
		}

		// var is unboxed here, so a null var throws NullPointerException before anything is sent.
		m_rbasdk.SetParam(PARAMETER_ID.P28_REQ_VARIABLE_ID,
			Integer.toString(var));
		m_rbasdk.SetParam(PARAMETER_ID.P28_REQ_VARIABLE_DATA, data);

		ERROR_ID err  = m_rbasdk.ProcessMessage(MESSAGE_ID.M28_SET_VARIABLE);

		// SDK failures are kept apart from PIN pad status: RbaSdkException here, Exception for a
		// status other than Successful.
		if (err != ERROR_ID.RESULT_SUCCESS)
			throw new RbaSdkException(err);
		
		// With noReply, P28_RES_STATUS is never read, so a variable the PIN pad rejects goes
		// unnoticed. Only SDK errors from ProcessMessage reach the caller.
		if (noReply)
		{
			return;
		}

		Variable.Status status = Variable.Status.fromString(
			m_rbasdk.GetParam(PARAMETER_ID.P28_RES_STATUS));
		
		if (status != Variable.Status.Successful)
			throw new Exception(status);
	}

	/**
	 * Sets the specified iConnect EFT variable with the given data.
	 *
	 * @param varName  Name of an user defined variable
	 * @param data     Data of the new variable value
	 * @param noReply  true, if the method sets the variable to RBA but does not wait for an answer
	 */
	public synchronized void Set(String varName, String data, boolean noReply)
		throws RbaSdkException, Exception
	{
		if (noReply)
		{
			m_rbasdk.SetParam(PARAMETER_ID.P28_REQ_RESPONSE_TYPE, "9");
		}
		else
		{
			m_rbasdk.SetParam(PARAMETER_ID.P28_REQ_RESPONSE_TYPE, "1");
		}

		m_rbasdk.SetParam(PARAMETER_ID.P28_REQ_VARIABLE_ID, varName);
		m_rbasdk.SetParam(PARAMETER_ID.P28_REQ_VARIABLE_DATA, data);

		ERROR_ID err  = m_rbasdk.ProcessMessage(MESSAGE_ID.M28_SET_VARIABLE);

		if (err != ERROR_ID.RESULT_SUCCESS)
			throw new RbaSdkException(err);
		
		if (noReply)
		{
			return;
		}

		Variable.Status status = Variable.Status.fromString(
			m_rbasdk.GetParam(PARAMETER_ID.P28_RES_STATUS));
		
		if (status != Variable.Status.Successful)
			throw new Exception(status);
	}

	/**
	 * Sets a range of EMV variables with data from a file.
	 * <p>
	 * @param source File which set the variables.
	 * @param target Is the path of the file on the PIN pad.
	 * @param type   The target interface (contact, contactless).
	 */
	public void SetEmvVariablesFromFile(
		Emv.FileLocation source, String target, Emv.TargetEmvInterface type)
		throws RbaSdkException, EmvProcess.Exception
	{
		m_eft.Emv().SetVariablesFromFile(source, target, type);
	}

	/**
	 * Gets the specified predefined iConnect EFT variable.
	 * <p>
	 * A status of ErrorNoData is not thrown; the returned data is then empty.
	 * <p>
	 * @param var Id of variable.
	 * @return Structure with called parameters.
	 */
	public synchronized Variable.Result Get(Integer var)
		throws RbaSdkException, Exception
	{
		m_rbasdk.SetParam(PARAMETER_ID.P29_REQ_VARIABLE_ID,
			Integer.toString(var));

		ERROR_ID err  = m_rbasdk.ProcessMessage(MESSAGE_ID.M29_GET_VARIABLE);

		if (err != ERROR_ID.RESULT_SUCCESS)
			throw new RbaSdkException(err);

		// The status is read first, but id and data are still filled before it is checked. An
		// ErrorNoData result therefore returns with whatever data the pad gave, normally empty.
		Variable.Result result = new Variable.Result(
			Variable.Status.fromString(
				m_rbasdk.GetParam(PARAMETER_ID.P29_RES_STATUS)));

		// Parsed before the status check, so a non-numeric ID in the response raises
		// NumberFormatException instead of this class's Exception, whatever the status is.
		result.id = Integer.parseInt(
			m_rbasdk.GetParam(PARAMETER_ID.P29_RES_VARIABLE_ID));
		result.data = m_rbasdk.GetParam(PARAMETER_ID.P29_RES_VARIABLE_DATA);

		// In case the PIN pad returns no data the error is not returned to the
		// app instead the field data will be empty
		if (result.status != Variable.Status.Successful &&				
				result.status != Variable.Status.ErrorNoData)
			throw new Exception(result.status);

		return result;
	}

	/**
	 * Gets the specified user defined iConnect EFT variable.
	 * <p>
	 * A status of ErrorNoData is not thrown; the returned data is then empty.
	 * <p>
	 * @param var Name of variable.
	 * @return Structure with called parameters.
	 */
	public synchronized Variable.Result Get(String var)
		throws RbaSdkException, Exception
	{
		m_rbasdk.SetParam(PARAMETER_ID.P29_REQ_VARIABLE_ID, var);

		ERROR_ID err  = m_rbasdk.ProcessMessage(MESSAGE_ID.M29_GET_VARIABLE);

		if (err != ERROR_ID.RESULT_SUCCESS)
			throw new RbaSdkException(err);

		Variable.Result result = new Variable.Result(
			Variable.Status.fromString(
				m_rbasdk.GetParam(PARAMETER_ID.P29_RES_STATUS)));

		// The user-defined variant fills name with the returned ID and leaves id unset. Callers of
		// Get(Integer) read id instead.
		result.name = m_rbasdk.GetParam(PARAMETER_ID.P29_RES_VARIABLE_ID);
		result.data = m_rbasdk.GetParam(PARAMETER_ID.P29_RES_VARIABLE_DATA);

		// In case the PIN pad returns no data the error is not returned to the
		// app instead the field data will be empty
		if (result.status != Variable.Status.Successful &&
				result.status != Variable.Status.ErrorNoData)
			throw new Exception(result.status);

		return result;
	}

	/**
	 * Indicates a non-successful variable status reported by the PIN pad.
	 */
	public class Exception extends java.lang.Exception
	{
		/**
		 * Successful is the status only when the no-argument constructor is used.
		 */
		private Variable.Status m_status = Variable.Status.Successful;
		// Describes the Status definition
		private String m_description = "";

		public Exception()
		{
		}

		public Exception(Variable.Status status)
		{
			m_status = status;
		}

		public Exception(Variable.Status status, String description)
		{
			m_status = status;
			m_description = description;
		}

		public Variable.Status GetStatus()
		{
			return m_status;
		}

		@Override
		public String toString()
		{
			// The description is empty unless the two-argument constructor was used, leaving a
			// trailing space after the status.
			return getClass().getName() + ": Status:" + m_status.toString() +
				" " + m_description;
		}
	}
}
