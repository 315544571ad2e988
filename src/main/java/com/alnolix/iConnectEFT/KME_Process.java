package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *	Class to do KME session key injection, E2EE enabling, data translation and BIN record commands.
 */
public class KME_Process extends Kme
{
	// =============================================================================================
	// Protected Methods
	// =============================================================================================
	protected KME_Process(RBASDK rbasdk)
	{
		super();
		m_rbasdk = rbasdk;
	}
	
	// =============================================================================================
	// Global Variables
	// =============================================================================================
	private RBASDK			m_rbasdk		= null;	
	/**
	 * This one formatter is shared, and SimpleDateFormat is not thread-safe. It is used only by
	 * translateEncriptedData, which runs only inside the synchronized public methods. "yyMM" turns
	 * text such as "2512" into midnight on the first day of that month, and SimpleDateFormat's
	 * two-digit-year rule picks the century.
	 */
	private final SimpleDateFormat m_dateFormat	= new SimpleDateFormat("yyMM");
	
	// =============================================================================================
	// Public Methods
	// =============================================================================================
	//---------------------------------------
	/**
	 * Single key injection.
	 * @param sessionKey - Session key. The size should be 16.
	 * @throws RbaSdkException 
	 * @throws KeyException 
	 */
	public synchronized void SingleKeyInjection(String sessionKey) throws RbaSdkException, KeyException
	{
		// The key must be exactly 16 characters. Any other length fails before anything is set on
		// the SDK, and a null key throws NullPointerException.
		if (sessionKey.length() != 16)
			throw new RbaSdkException(ERROR_ID.RESULT_ERROR_PARAMETER_LEN, "Wrong session key size.");
		
		// Parameters are set on the shared SDK object and are only sent by the ProcessMessage call
		// in keyInjection, so every one must be set before that call.
		m_rbasdk.SetParam(PARAMETER_ID.P82_REQ_SESSION_KEY, sessionKey);
			
		keyInjection();
	}
	
	//---------------------------------------
	/**
	 * Double key injection.
	 * @param sessionKey - Session key. The size should be 32.
	 * @param kcv - KCV.
	 * @throws RbaSdkException 
	 * @throws KeyException 
	 */
	public synchronized void DoubleKeyInjection(String sessionKey, String kcv) throws RbaSdkException, KeyException
	{
		// The key must be exactly 32 characters. The KCV is passed through with no length check.
		if (sessionKey.length() != 32)
			throw new RbaSdkException(ERROR_ID.RESULT_ERROR_PARAMETER_LEN, "Wrong session key size.");
		
		m_rbasdk.SetParam(PARAMETER_ID.P82_REQ_SESSION_KEY, sessionKey);
		m_rbasdk.SetParam(PARAMETER_ID.P82_REQ_KCV, kcv);
		
		keyInjection();
	}
	
	//---------------------------------------
	// Private methods
	private void keyInjection() throws RbaSdkException, KeyException
	{
		// There are two failure levels. A non-success SDK result means the message itself failed
		// and raises RbaSdkException. Otherwise the device status decides, and anything but "0"
		// raises KeyException, including text that maps to Unknown.
		ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M82_KME_SESSION_KEY_INJECTION);
		if (err != ERROR_ID.RESULT_SUCCESS) throw new RbaSdkException(err);
		
		String sStatus = m_rbasdk.GetParam(PARAMETER_ID.P82_RES_STATUS);
		
		KeyStatus status = KeyStatus.fromString(sStatus);
		if (status != KeyStatus.Success) throw new KeyException(status);
	}
	

	//---------------------------------------
	/**
	 * Process end-to-end linea encription.
	 * @param e2eeMode
	 * @param outputFormat
	 * @param keyType
	 * @param keyNumber
	 * @throws RbaSdkException 
	 * @throws KeyException 
	 */
	public synchronized void E2EE_Enable(	E2EE_Mode e2eeMode,
											OutputFormat outputFormat,
											KeyType keyType,
											char keyNumber) throws RbaSdkException, KeyException
	{
		m_rbasdk.SetParam(PARAMETER_ID.P83_REQ_E2EE_MODE, e2eeMode.toRbaString());
		m_rbasdk.SetParam(PARAMETER_ID.P83_REQ_OUTPUT_FORMAT, outputFormat.toRbaString());
		m_rbasdk.SetParam(PARAMETER_ID.P83_REQ_KEY_TYPE, keyType.toRbaString());
		// The char becomes a one-character string, so '1' is sent as "1".
		m_rbasdk.SetParam(PARAMETER_ID.P83_REQ_KEY_NUMBER, "" + keyNumber);
		
		e2eeEnable();
	}

	//---------------------------------------
	/**
	 * Process end-to-end linea encription with a local storage key.
	 * @param e2eeMode
	 * @param outputFormat
	 * @param keyType
	 * @param keyNumber
	 * @param localStorageKey
	 * @throws RbaSdkException 
	 * @throws KeyException 
	 */
	public synchronized void E2EE_Enable(	E2EE_Mode e2eeMode,
											OutputFormat outputFormat,
											KeyType keyType,
											char keyNumber,
											char localStorageKey) throws RbaSdkException, KeyException
	{
		m_rbasdk.SetParam(PARAMETER_ID.P83_REQ_E2EE_MODE, e2eeMode.toRbaString());
		m_rbasdk.SetParam(PARAMETER_ID.P83_REQ_OUTPUT_FORMAT, outputFormat.toRbaString());
		m_rbasdk.SetParam(PARAMETER_ID.P83_REQ_KEY_TYPE, keyType.toRbaString());
		m_rbasdk.SetParam(PARAMETER_ID.P83_REQ_KEY_NUMBER, "" + keyNumber);
		// Only this overload sets the local storage key parameter.
		m_rbasdk.SetParam(PARAMETER_ID.P83_REQ_LOCAL_STORAGE_KEY, "" + localStorageKey);
		
		e2eeEnable();
	}

	//---------------------------------------
	/**
	 * Private methods
	 * @throws KeyException 
	 */
	private void e2eeEnable() throws RbaSdkException, KeyException
	{
		// This follows the same two-level failure rule as keyInjection, reading the status from
		// the P83 response.
		ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M83_E2EE_ENABLE);
		if (err != ERROR_ID.RESULT_SUCCESS) throw new RbaSdkException(err);
		
		String sStatus = m_rbasdk.GetParam(PARAMETER_ID.P83_RES_STATUS);
		
		KeyStatus status = KeyStatus.fromString(sStatus);
		if (status != KeyStatus.Success) throw new KeyException(status);
	}
	

	//---------------------------------------
	/**
	 * Translate encriptet data.
	 * @param encriptetData - Encripted data.
	 * @return Translated data and errors.
	 * @throws TranslateException 
	 * @throws RbaSdkException 
	 */
	public synchronized Result TranslateEncriptedData(String encriptetData) throws RbaSdkException, TranslateException
	{
		return translateEncriptedData(encriptetData);
	}

	//---------------------------------------
	/**
	 * Translate encriptet data.
	 * @param encriptetData - Encripted data.
	 * @param key - KME key. Size should be 16.
	 * @return Translated data and errors.
	 * @throws RbaSdkException 
	 * @throws TranslateException 
	 */
	public synchronized Result TranslateEncriptedData(String encriptetData, String key) throws RbaSdkException, TranslateException
	{
		// The length is checked before SetParam, so a wrong-sized key leaves the key parameter
		// untouched.
		if (key.length() != 16) throw new RbaSdkException(ERROR_ID.RESULT_ERROR_PARAMETER_LEN, "Wrong key size.");
		m_rbasdk.SetParam(PARAMETER_ID.P88_REQ_SINGLE_KME_KEY, key);

		return translateEncriptedData(encriptetData);
	}

	//---------------------------------------
	/**
	 * Translate encriptet data.
	 * @param encriptetData - Encripted data.
	 * @param key - KME key. Size should be 32.
	 * @param kcv - KCV.
	 * @return Translated data and errors.
	 * @throws RbaSdkException 
	 * @throws TranslateException 
	 */
	public synchronized Result TranslateEncriptedData(String encriptetData, String key, String kcv) throws RbaSdkException, TranslateException
	{
		if (key.length() != 32) throw new RbaSdkException(ERROR_ID.RESULT_ERROR_PARAMETER_LEN, "Wrong key size.");
		m_rbasdk.SetParam(PARAMETER_ID.P88_REQ_DOUBLE_KME_KEY, key);
		m_rbasdk.SetParam(PARAMETER_ID.P88_REQ_KCV, kcv);

		return translateEncriptedData(encriptetData);
	}

	
	private Result translateEncriptedData(String encriptetData) throws RbaSdkException, TranslateException
	{
		// The length is zero-padded to at least two digits, so 7 characters gives "07" and empty
		// data gives "00". It is never truncated: 150 characters gives "150".
		m_rbasdk.SetParam(PARAMETER_ID.P88_REQ_LENGTH_OF_ENCR_DATA, 
				String.format("%02d", encriptetData.length()));
		m_rbasdk.SetParam(PARAMETER_ID.P88_REQ_ENCR_DATA, encriptetData);

		ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M88_E2EE_TRANSLATE_ENCR_CARD_DATA);
		if (err != ERROR_ID.RESULT_SUCCESS) throw new RbaSdkException(err);
		
		// Result fields are read only after a success status, so a failed translation never yields
		// a partly filled Result.
		TranslateStatus status = TranslateStatus.fromString(
				m_rbasdk.GetParam(PARAMETER_ID.P88_RES_STATUS));
		if (status != TranslateStatus.Success)
			throw new TranslateException(status);
		
		// Get result parameters
		Result	result = new Result(status);
		
		result.panFirst6Digits = m_rbasdk.GetParam(PARAMETER_ID.P88_RES_PAN_FIRST6DIG);
		result.panLast4Digits = m_rbasdk.GetParam(PARAMETER_ID.P88_RES_PAN_LAST4DIG);
		
		String sLength = m_rbasdk.GetParam(PARAMETER_ID.P88_RES_PAN_LENGHT);
		// An empty length becomes 0. Any other non-numeric text throws NumberFormatException out
		// of this method.
		result.panLength = ((sLength.equals("")) ? 0 : Integer.parseInt(sLength));
		result.panCheckFlag = PAN_ModeCheckFlag.fromString(
				m_rbasdk.GetParam(PARAMETER_ID.P88_RES_PAN_MOD));

		// This is set first so that empty or unparseable expiry text leaves null here, meaning no
		// expiry date is available. The parse error is only logged, not thrown.
		result.expiryDate = null;
		try 
		{
			result.expiryDate = m_dateFormat.parse(m_rbasdk.GetParam(PARAMETER_ID.P88_RES_PAN_EXP_DATE));
		}
		catch (ParseException e) 
		{
			RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_ERROR, "Exeption: " + e.toString());
		}
		
		result.serviceCode = m_rbasdk.GetParam(PARAMETER_ID.P88_RES_PAN_SERVICE_CODE);
		result.encrFlag = EncrFlag.fromString(
				m_rbasdk.GetParam(PARAMETER_ID.P88_RES_ENCR_FLAG));
		result.encrFormat = EncrFormat.fromString(
				m_rbasdk.GetParam(PARAMETER_ID.P88_RES_ENCR_FORMAT));
		result.dukptKsn = m_rbasdk.GetParam(PARAMETER_ID.P88_RES_ENCR_DUKPT_KSN);
		result.encrData = m_rbasdk.GetParam(PARAMETER_ID.P88_RES_ENCR_DATA);
		
		return result;
	}
	
	//---------------------------------------
	/**
	 * Change BIN record. A 17 character record changes the index, any other
	 * length changes the index with dynamic BIN data.
	 * @param binIndex - BIN index number.
	 * @param binRecord - New BIN record.
	 * @param binMac - MAC of the card BIN record.
	 * @throws RbaSdkException 
	 * @throws BIN_RecordException 
	 */
	public synchronized void ChangeBinRecord(Integer binIndex, String binRecord, String binMac) throws RbaSdkException, BIN_RecordException
	{
		// Only a record of exactly 17 characters uses the plain change command "0". Every other
		// length, empty included, uses the dynamic BIN data command "3".
		if (binRecord.length() == 17)
			binCommand(BIN_Command.ChangeIndex, binIndex, binRecord, binMac);
		else
			binCommand(BIN_Command.ChangeIndexDynamicBinData, binIndex, binRecord, binMac);
	}
	
	//---------------------------------------
	/**
	 * Delete BIN record.
	 * @param binIndex - BIN index number.
	 * @throws RbaSdkException 
	 * @throws BIN_RecordException 
	 */
	public synchronized void DeleteBinRecord(Integer binIndex) throws RbaSdkException, BIN_RecordException
	{
		// Deleting a single index sends an empty record and an empty MAC.
		binCommand(BIN_Command.DeleteIndex, binIndex, "", "");
	}
	
	//---------------------------------------
	/**
	 * Delete BIN record with dynamic BIN data.
	 * @param binIndex - BIN index number.
	 * @param binRecord - BIN record.
	 * @param binMac - MAC of the card BIN record.
	 * @throws RbaSdkException 
	 * @throws BIN_RecordException 
	 */
	public synchronized void DeleteBinRecord(Integer binIndex, String binRecord, String binMac) throws RbaSdkException, BIN_RecordException
	{
		binCommand(BIN_Command.DeleteIndexDynamicBinData, binIndex, binRecord, binMac);
	}

	//---------------------------------------
	/**
	 * Delete all BIN records.
	 * @throws RbaSdkException 
	 * @throws BIN_RecordException 
	 */
	public synchronized void DeleteAllBinRecords() throws RbaSdkException, BIN_RecordException
	{
		// Delete-all still fills the index field, sending 0 as "00".
		binCommand(BIN_Command.DeleteAll, 0, "", "");
	}
	
	//---------------------------------------
	// Private methods
	private void binCommand(BIN_Command binCommand, Integer binIndex, String binRecord, String binMac) throws RbaSdkException, BIN_RecordException
	{
		m_rbasdk.SetParam(PARAMETER_ID.P89_REQ_COMMAND, binCommand.toRbaString());
		// The index is sent as uppercase hex, at least two digits wide. For example 10 gives "0A"
		// and 255 gives "FF". 256 gives "100", and -1 gives "FFFFFFFF".
		m_rbasdk.SetParam(PARAMETER_ID.P89_REQ_BIN_INDEX, String.format("%02X", binIndex));
		m_rbasdk.SetParam(PARAMETER_ID.P89_REQ_BIN_RECORD, binRecord);
		m_rbasdk.SetParam(PARAMETER_ID.P89_REQ_BIN_MAC, binMac);
		
		ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M89_E2EE_BIN_RECORD);
		if (err != ERROR_ID.RESULT_SUCCESS) throw new RbaSdkException(err);
		
		BIN_Status status = BIN_Status.fromString(
				m_rbasdk.GetParam(PARAMETER_ID.P89_RES_STATUS));
		if (status != BIN_Status.Success) throw new BIN_RecordException(status);
	}
	
	// =============================================================================================
	// Exceptions and result classes
	// =============================================================================================
	//---------------------------------------
	/**
	 *	Key loading exception class.
	 */
	public class KeyException extends Exception
	{
		/**
		 * This is an inner, non-static class, so it needs a KME_Process instance to be created. No
		 * message reaches super, so getMessage() returns null and the status is the only detail.
		 */
		private KeyStatus m_status = null;
		
		public KeyException(KeyStatus status)
		{
			super();
			m_status = status;
		}
		
		public KeyStatus GetStatus() { return m_status; }
		/**
		 * This throws NullPointerException if the exception was built with a null status.
		 */
		@Override
		public String toString() { return getClass().getName() + ": Status:" + m_status.toString();	}
	}

	//---------------------------------------
	/**
	 *	Translate exception class.
	 */
	public class TranslateException extends Exception
	{
		private TranslateStatus m_status = null;
		
		public TranslateException(TranslateStatus status)
		{
			super();
			m_status = status;
		}
		
		public TranslateStatus GetStatus() { return m_status; }
		/**
		 * This throws NullPointerException if the exception was built with a null status.
		 */
		@Override
		public String toString() { return getClass().getName() + ": Status:" + m_status.toString();	}
	}

	//---------------------------------------
	/**
	 *	BIN record exception class.
	 */
	public class BIN_RecordException extends Exception
	{
		private BIN_Status m_status = null;
		
		public BIN_RecordException(BIN_Status status)
		{
			super();
			m_status = status;
		}
		
		public BIN_Status GetStatus() { return m_status; }
		/**
		 * This throws NullPointerException if the exception was built with a null status.
		 */
		@Override
		public String toString() { return getClass().getName() + ": Status:" + m_status.toString();	}
	}
}
