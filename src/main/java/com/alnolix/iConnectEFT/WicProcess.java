package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * <p>Manage the RBA 'WIC Processing'
 */
public class WicProcess extends Wic {

	private Delegates m_delegate;
	private Object m_dlg_sync;
	private RBASDK m_rbasdk;
    private ReadBalanceResult m_readBalanceResult;
    private final SimpleDateFormat m_dateFormat;
    private final SimpleDateFormat m_timeFormat;
    private final SimpleDateFormat m_dateTimeFormat;
    /**
     * Length of a yyyyMMddHHmmss string. It tells full date-and-time values apart from date-only
     * ones.
     */
    private final Integer LONG_DATE_FORMAT;
	private int m_maxBufferSize;
	private final String m_moduleName;

    protected WicProcess(RBASDK rbaSdk) {
    	m_delegate = null;
    	m_dlg_sync = new Object();
    	m_rbasdk = null;
    	m_readBalanceResult = null;
    	m_dateFormat = new SimpleDateFormat("yyyyMMdd");
    	m_timeFormat = new SimpleDateFormat("HHmmss");
    	m_dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    	LONG_DATE_FORMAT = 14;
    	// Default buffer size, which allows 99 debit items per message.
    	m_maxBufferSize = 999;
    	m_moduleName = getClass().getName();
    	m_rbasdk = rbaSdk;
    }
    
	/**
	 * <p>Activates the eWic Transaction.</p>
	 *
	 * @param currentDate Current Date.
	 *
	 * @param mode Mode.
	 *
	 * @param stateAgencys The state agency..
	 *
	 * @param maxBufferSize Greater than 18 and at most 999, otherwise the current value is kept.
	 *
	 * @return ActivationResult DllVersion, ErrorCode, StateAgencys.
	 *
	 * @throws RbaSdkException
	 *
	 */
	public synchronized ActivationResult Activation(Date currentDate, Mode mode, ArrayList<StateAgency> stateAgencys, int maxBufferSize)
			throws RbaSdkException, Exception {
		// Values outside 19..999 are ignored. An accepted value stays in effect for every later
		// DebitBalance call on this instance.
		if (maxBufferSize > 18 && maxBufferSize <= 999) {
			m_maxBufferSize = maxBufferSize;
		}
        return Activation(currentDate, mode, stateAgencys);
	}

	/**
	 * <p>Activates the eWic Transaction.</p>
	 *
	 * @param currentDate Current Date.
	 *
	 * @param mode Mode.
	 *
	 * @param stateAgencys The state agency..
	 *
	 * @return ActivationResult DllVersion, ErrorCode, StateAgencys.
	 *
	 * @throws RbaSdkException
	 *
	 */
	public synchronized ActivationResult Activation(Date currentDate, Mode mode, ArrayList<StateAgency> stateAgencys)
			throws RbaSdkException, Exception	{
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_00_REQ_CURRENT_DATE, m_dateFormat.format(currentDate));
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_00_REQ_CURRENT_TIME, m_timeFormat.format(currentDate));
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_00_REQ_MODE, mode.toRbaString());
		// The count is sent as at least two digits, for example 3 agencies gives "03".
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_00_REQ_NUMBER_OF_AUTHORITIES, String.format("%02d", stateAgencys.size()));
        // Clears agencies added by a previous activation before the new list is appended.
        m_rbasdk.ResetParam(PARAMETER_ID.PWIC_00_REQ_STATE_AGENCY);
        for (StateAgency stateAgency : stateAgencys) {
			m_rbasdk.AddParam(PARAMETER_ID.PWIC_00_REQ_STATE_AGENCY, stateAgency.toRbaString());
        }
		ERROR_ID id = m_rbasdk.ProcessMessage(MESSAGE_ID.MWIC_00_ACTIVATION);
		if( id != ERROR_ID.RESULT_SUCCESS ) {
			throw new RbaSdkException(id);
		}
		ActivationResult res = new ActivationResult(ErrorCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.PWIC_00_RES_ERROR_CODE)));
        Integer tmp = Integer.parseInt(m_rbasdk.GetParam(PARAMETER_ID.PWIC_00_RES_NUMBER_OF_AUTHORITIES));
		// Reads the agency parameter once per authority the response reports.
		for( int i = 0; i < tmp; ++i ) {
			res.stateAgencys.add(StateAgency.fromString(m_rbasdk.GetParam(PARAMETER_ID.PWIC_00_RES_STATE_AGENCY)));
		}
		res.dllVersion = m_rbasdk.GetParam(PARAMETER_ID.PWIC_00_RES_DLL_VERSION);
		// The result is built fully before the check, but on error only the error code reaches the
		// caller, through the exception.
		if( res.errorCode != ErrorCode.WSPI_OK ) {
			throw new Exception(res.errorCode, "Error during the activation the eWIC transaction");
		}
		return res;
	}

	/**
	 * <p>Read data from the pan card.</p>
	 *
	 * @param currentDate Current Date.
	 *
	 * @param mode Mode of operation.
	 * 
	 * @param delegate The caller will get a callback with the result of the pan data.
	 * 
	 * @throws RbaSdkException
	 *
	 */
	public synchronized void GetPanCardNumber(Date currentDate, Mode mode, Delegates delegate) throws RbaSdkException {
		// The delegate is installed before the message is sent, so a response arriving during
		// ProcessMessage finds it. It stays installed even if the send fails.
		synchronized (m_dlg_sync) {
			m_delegate = delegate;
		}
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_10_REQ_CURRENT_DATE, m_dateFormat.format(currentDate));
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_10_REQ_CURRENT_TIME, m_timeFormat.format(currentDate));
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_10_REQ_MODE, mode.toRbaString());
		ERROR_ID id = m_rbasdk.ProcessMessage(MESSAGE_ID.MWIC_10_GET_PAN_CARD_NUMBER);
		if( id != ERROR_ID.RESULT_SUCCESS ) {
			throw new RbaSdkException(id);
		}
	}

	/**
	 * <p>Read balance data from the card.</p>
	 *
	 * @param currentDate Current Date.
	 *
	 * @param delegate The caller will get a callback with the result of balance data.
	 * 
	 * @throws RbaSdkException
	 *
	 */
	public synchronized void ReadBalance(Date currentDate, StateAgency stateAgency, Delegates delegate ) throws RbaSdkException {
		synchronized (m_dlg_sync) {
			m_delegate = delegate;
		}
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_20_REQ_STATE_AGENCY, stateAgency.toRbaString());
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_20_REQ_CURRENT_DATE, m_dateFormat.format(currentDate));
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_20_REQ_CURRENT_TIME, m_timeFormat.format(currentDate));
		ERROR_ID id = m_rbasdk.ProcessMessage(MESSAGE_ID.MWIC_20_READ_BALANCE);
		if( id != ERROR_ID.RESULT_SUCCESS ) {
			throw new RbaSdkException(id);
		}
	}

	/**
	 * <p>Debit the card and/or cancellation of debit transactions.</p>
	 *
	 * @param stateAgency The state agency.
	 * 
	 * @param items Array of items.
	 * 
	 * @param delegate The caller will get a callback with the result of the debit.
	 * 
	 * @throws RbaSdkException
	 *
	 */
	public synchronized void DebitBalance(StateAgency stateAgency, ArrayList<Item> items, Delegates delegate) throws RbaSdkException {
		synchronized (m_dlg_sync) {
			m_delegate = delegate;
		}
		// Items per debit message is (m_maxBufferSize - 9) / 10, since every item is 10
		// characters. With the default 999 that is (999 - 9) / 10 = 99 items; with 209 it is 20.
		int MAX_ITEM_PER_MESSAGE = (m_maxBufferSize - 9) / 10;
		int nb_item = items.size();
		if (nb_item > MAX_ITEM_PER_MESSAGE) {
			MessageType mode;
			int index = 0;
			int sequence = 1;
			// Sends full blocks first. For 250 items at 99 per block, this loop runs 250 / 99 = 2
			// times (sequences 1 and 2, index ends at 198), and the remaining 52 go out below as
			// sequence 3.
			for (int i = 0; i < (nb_item / MAX_ITEM_PER_MESSAGE); ++i) {
				// The last full block is marked Last only when it ends exactly on the final item.
				// For 198 items, block 2 is Last and no remainder message follows.
				mode = ((index + MAX_ITEM_PER_MESSAGE) == nb_item) ? MessageType.Last : MessageType.Continue;
				index = processDebitBalance(stateAgency, mode, sequence++, nb_item, index, MAX_ITEM_PER_MESSAGE, items);
			}
			// nb_item becomes the remainder, so nb_item + index below restores the original total
			// (52 + 198 = 250). Every block then reports the same total.
			nb_item -= index;
			if (nb_item > 0) {
				processDebitBalance(stateAgency, MessageType.Last, sequence, nb_item + index, index, nb_item, items);
			}
		} else if (nb_item > 0) {
			processDebitBalance(stateAgency, MessageType.Last, 1, nb_item, 0, nb_item, items);
		}
	}

	/**
	 * <p>Block Card.</p>
	 *
	 * @param currentDate Current Date.
	 * 
     * @param reason Reason for the block.
	 * 
	 * @throws RbaSdkException
	 *
	 */
	public ResultStAgence BlockCard(Date Date, StateAgency agancy, ReasonCode reason) throws RbaSdkException, Exception{
		return BlockCard(Date, agancy, reason.toRbaString());
	}
	
	/**
	 * <p>Block Card.</p>
	 *
	 * @param currentDate Current Date.
	 * 
     * @param reason Reason for the block.
	 * 
	 * @throws RbaSdkException
	 *
	 */
	public synchronized ResultStAgence BlockCard( Date currentDate, StateAgency agancy, String reason ) throws RbaSdkException, Exception {
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_40_REQ_STATE_AGENCY, agancy.toRbaString() );
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_40_REQ_DATE, m_dateFormat.format(currentDate) );
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_40_REQ_TIME, m_timeFormat.format(currentDate) );
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_40_REQ_REASON, reason );
		ERROR_ID id = m_rbasdk.ProcessMessage(MESSAGE_ID.MWIC_40_BLOCK_CARD);
		if( id != ERROR_ID.RESULT_SUCCESS ) {
			throw new RbaSdkException(id);
		}
		ResultStAgence res = new ResultStAgence( ErrorCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.PWIC_40_RES_ERROR_CODE)) );
		res.stateAgency = StateAgency.fromString( m_rbasdk.GetParam(PARAMETER_ID.PWIC_40_RES_STATE_AGENCY) );
		// A card already reported as blocked for the grocer counts as success, the same as
		// WSPI_OK.
		if( res.errorCode != ErrorCode.WSPI_OK && res.errorCode != ErrorCode.WSPI_GROCER_BLOCKED) {
			throw new Exception( res.errorCode, "Error during the blocking card");
		}
		return res;
	}

	/**
	 * <p>Concludes the current WIC transaction.</p>
	 * @param stateAgency The state agency.
	 * 
     * @param currentDate Current Date.
	 * 
	 * @throws RbaSdkException
	 *
	 */
	public synchronized ResultStAgence EndTransaction( Date currentDate, StateAgency agancy ) throws RbaSdkException, Exception {
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_50_REQ_STATE_AGENCY, agancy.toRbaString() );
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_50_REQ_END_DATE, m_dateFormat.format(currentDate) );
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_50_REQ_END_TIME, m_timeFormat.format(currentDate) );
		// The completion code is always OK; callers cannot send another one.
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_50_REQ_COMPLETION_CODE, CompletionCode.OK.toRbaString() );
		ERROR_ID id = m_rbasdk.ProcessMessage(MESSAGE_ID.MWIC_50_END_TRANSACTION);
		if( id != ERROR_ID.RESULT_SUCCESS ) {
			throw new RbaSdkException(id);
		}
		ResultStAgence res = new ResultStAgence( ErrorCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.PWIC_50_RES_ERROR_CODE)) );
		res.stateAgency = StateAgency.fromString( m_rbasdk.GetParam(PARAMETER_ID.PWIC_50_RES_STATE_AGENCY) );
		if( res.errorCode != ErrorCode.WSPI_OK ) {
			throw new Exception( res.errorCode, "Error during the end ransaction");
		}
		return res;
	}
	
	/**
	 * <p>Concludes the current WIC transaction.</p>
	 * @param stateAgency The state agency.
	 * 
     * @param currentDate Current Date.
	 * 
	 * @throws RbaSdkException
	 *
	 */
	public synchronized ResultStAgence EndCustomTransaction( Date currentDate, StateAgency agancy ) throws RbaSdkException, Exception {
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_56_REQ_STATE_AGENCY, agancy.toRbaString() );
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_56_REQ_END_DATE, m_dateFormat.format(currentDate) );
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_56_REQ_END_TIME, m_timeFormat.format(currentDate) );
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_56_REQ_COMPLETION_CODE, CompletionCode.OK.toRbaString() );
		ERROR_ID id = m_rbasdk.ProcessMessage(MESSAGE_ID.MWIC_56_EXTENDED_END_TRANSACTION);
		if( id != ERROR_ID.RESULT_SUCCESS ) {
			throw new RbaSdkException(id);
		}
		ResultStAgence res = new ResultStAgence( ErrorCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.PWIC_56_RES_ERROR_CODE)) );
		res.stateAgency = StateAgency.fromString( m_rbasdk.GetParam(PARAMETER_ID.PWIC_56_RES_STATE_AGENCY) );
		if( res.errorCode != ErrorCode.WSPI_OK ) {
			throw new Exception( res.errorCode, "Error during the custom end ransaction");
		}
		return res;
	}

	/**
	 * <p>Authenticate user id. Call AuthenticateUserResult delegate with result of operation.</p>
    *
	 * @param stateAgency The state agency.
	 * 
     * @param AuthenticateUser Number of PIN attempts allowed (1 to 10, otherwise 3 is used).
	 * 
	 * @param delegate The caller will get a callback with the result of the current operation.
	 * 
	 * @throws RbaSdkException
	 *
	 */
	public synchronized void AuthenticateUser( StateAgency agancy, Integer AuthenticateUser, Delegates delegate ) throws RbaSdkException {
		synchronized (m_dlg_sync) {
			m_delegate = delegate;
		}
		// Counts outside 1..10 fall back to 3, sent as "03". A null value fails on unboxing.
		if( AuthenticateUser < 1 || AuthenticateUser > 10) {
			AuthenticateUser = 3;
		}
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_60_REQ_STATE_AGENCY, agancy.toRbaString() );
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_60_REQ_PIN_ATTEMPTS_ALLOWED, String.format("%02d", AuthenticateUser) );
		ERROR_ID id = m_rbasdk.ProcessMessage(MESSAGE_ID.MWIC_60_AUTHENTICATE_USER);
		if( id != ERROR_ID.RESULT_SUCCESS ) {
			throw new RbaSdkException(id);
		}
	}

	/**
	 * <p>Deactivates the current eWIC transaction.</p>
	 *
	 * @throws RbaSdkException
	 *
	 */
	public synchronized void Deactivate() throws RbaSdkException, Exception {
		ERROR_ID id = m_rbasdk.ProcessMessage(MESSAGE_ID.MWIC_70_DEACTIVATE);
		if( id != ERROR_ID.RESULT_SUCCESS ) {
			throw new RbaSdkException(id);
		}
		ErrorCode errorCode = ErrorCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.PWIC_70_RES_ERROR_CODE));
		if( errorCode != ErrorCode.WSPI_OK ) {
			throw new Exception(errorCode, "Error during the deactivation the eWIC transaction");
		}
	}

	/**
	 * <p>Request a card removal.</p>
	 *  Caller will receive RemoveCardResponse delegate when card is removed.
	 *  
	 * @param delegate The caller will get a callback *RemoveCardResponse*
	 * 
	 * @throws RbaSdkException
	 *
	 */
	public synchronized void RemoveCardRequest(Delegates delegate) throws RbaSdkException {
		synchronized (m_dlg_sync) {
			m_delegate = delegate;
		}
		ERROR_ID id = m_rbasdk.ProcessMessage(MESSAGE_ID.MWIC_80_REMOVE_CARD_REQUEST);
		if( id != ERROR_ID.RESULT_SUCCESS ) {
			throw new RbaSdkException(id);
		}
	}

	/**
	 * <p>Restore the balance.</p>
	 *
	 * @throws RbaSdkException
	 *
	 */
	public synchronized Result RestoreBalance() throws RbaSdkException, Exception {
		ERROR_ID id = m_rbasdk.ProcessMessage(MESSAGE_ID.MWIC_90_RESTORE_BALANCE);
		if( id != ERROR_ID.RESULT_SUCCESS ) {
			throw new RbaSdkException(id);
		}
		Result res = new Result(ErrorCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.PWIC_90_RES_ERROR_CODE)));
		res.resultCode = ResultCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.PWIC_90_RES_RESULT));
		if( res.errorCode != ErrorCode.WSPI_OK ) {
			throw new Exception(res.errorCode, res.resultCode, "Error during the restore the balance");
		}
		return res;
	}

	/**
	 * <p>Abort the current debit transaction.</p>
	 * 
	 * @throws RbaSdkException
	 *
	 */
	public synchronized void CancelDebitTransaction() throws RbaSdkException, ExceptionCustom {
		ERROR_ID id = m_rbasdk.ProcessMessage(MESSAGE_ID.MWIC_99_RBA_CANCEL_DEBIT_TRANSACTION);
		if( id != ERROR_ID.RESULT_SUCCESS ) {
			throw new RbaSdkException(id);
		}
		// Uses the separate ResultCodeCustom scheme, so failure is reported with ExceptionCustom
		// instead of Exception.
		ResultCodeCustom resultCode = ResultCodeCustom.fromString(m_rbasdk.GetParam(PARAMETER_ID.PWIC_99_RES_RESULT));
		if( resultCode != ResultCodeCustom.Succeeded ) {
			throw new ExceptionCustom(resultCode,"Error during the cancel debit transaction");
		}
	}
	
	/**
	 * Sends items [index, index + nbItem) as one debit block and returns the index just past the
	 * last item sent. The caller uses that value as the next block's start.
	 */
	private int processDebitBalance(StateAgency stateAgency, MessageType messageType, int numSequenceBlock, 
									int totalItem,int index, int nbItem, ArrayList<Item> items) throws RbaSdkException {
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_30_REQ_STATE_AGENCY, stateAgency.toRbaString() );
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_30_REQ_MESSAGE_TYPE, messageType.toRbaString() );
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_30_REQ_SEQUENCE_BLOCK_NBR, String.format("%02d", numSequenceBlock) );
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_30_REQ_TOTAL_ITEMS, String.format("%02d", totalItem) );
		m_rbasdk.SetParam(PARAMETER_ID.PWIC_30_REQ_NUMBER_OF_ITEMS, String.format("%02d", nbItem) );
		// Clears items left from the previous block before appending this block's items.
		m_rbasdk.ResetParam(PARAMETER_ID.PWIC_30_REQ_ITEM);
		int i = 0;
		while(i < nbItem){
			m_rbasdk.AddParam(PARAMETER_ID.PWIC_30_REQ_ITEM, items.get(index++).get());
			++i;
		}
		ERROR_ID id = m_rbasdk.ProcessMessage(MESSAGE_ID.MWIC_30_DEBIT_BALANCE);
		if( id != ERROR_ID.RESULT_SUCCESS ) {
			throw new RbaSdkException(id);
		}
		return index;
	}
	
	private PanCardResult ReadThePanCardData( ) {
		PanCardResult res = new PanCardResult( ErrorCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.PWIC_10_RES_ERROR_CODE)) );
		res.stateAgency = StateAgency.fromString( m_rbasdk.GetParam(PARAMETER_ID.PWIC_10_RES_STATE_AGENCY) );
		res.pan = m_rbasdk.GetParam(PARAMETER_ID.PWIC_10_RES_PAN);
		res.benefitsIssuingEntity = m_rbasdk.GetParam(PARAMETER_ID.PWIC_10_RES_BENEFITS_ISSUING_ENTITY);
		return res;
	}

    private void ReadTheBalanceAndEnvokeDelegate(Delegates delegate) {
    	Integer sequenceBlockNbr = Integer.parseInt(m_rbasdk.GetParam(PARAMETER_ID.PWIC_20_RES_SEQUENCE_BLOCK_NBR));
		// Balance data can arrive over several callbacks. Block 1 starts a new result, and later
		// blocks append to it. If no result exists yet, one is created even when the first block
		// seen is not 1.
		if( sequenceBlockNbr == 1 || m_readBalanceResult == null ) { // Reset the structure
			m_readBalanceResult = new ReadBalanceResult();
		}
		m_readBalanceResult.errorCode = ErrorCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.PWIC_20_RES_ERROR_CODE));
		m_readBalanceResult.stateAgency = StateAgency.fromString(m_rbasdk.GetParam(PARAMETER_ID.PWIC_20_RES_STATE_AGENCY));
		m_readBalanceResult.benefitsIssuingEntity = m_rbasdk.GetParam(PARAMETER_ID.PWIC_20_RES_BENEFITS_ISSUING_ENTITY);
		m_readBalanceResult.totalItems = Integer.parseInt(m_rbasdk.GetParam(PARAMETER_ID.PWIC_20_RES_TOTAL_ITEMS));
		try {
			String strExpDate = new String(m_rbasdk.GetParam(PARAMETER_ID.PWIC_20_RES_EXP_DATE) + m_rbasdk.GetParam(PARAMETER_ID.PWIC_20_RES_EXP_TIME));
			String strFirstDate = new String(m_rbasdk.GetParam(PARAMETER_ID.PWIC_20_RES_FIRST_DATE) + m_rbasdk.GetParam(PARAMETER_ID.PWIC_20_RES_FIRST_TIME));
			// The format for both dates is chosen by the length of the expiry date and time.
			// Exactly 14 characters uses yyyyMMddHHmmss; anything else uses yyyyMMdd on the same
			// concatenated text.
			if( strExpDate.length() == LONG_DATE_FORMAT ) {
				m_readBalanceResult.expDate = m_dateTimeFormat.parse(strExpDate);
				m_readBalanceResult.firstDate = m_dateTimeFormat.parse(strFirstDate);
			} else {
				m_readBalanceResult.expDate = m_dateFormat.parse(strExpDate);
				m_readBalanceResult.firstDate = m_dateFormat.parse(strFirstDate);
			}
		} catch (ParseException e) {
			RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_ERROR, " wrong date format received <" + m_rbasdk.GetInstanceName() + ">");
			m_readBalanceResult.errorCode = ErrorCode.Unknown;
		}
		Integer numberOfItems = Integer.parseInt(m_rbasdk.GetParam(PARAMETER_ID.PWIC_20_RES_NUMBER_OF_ITEMS));
		for( int i = 0; i < numberOfItems; ++i ) {
			m_readBalanceResult.items.add(m_rbasdk.GetParam(PARAMETER_ID.PWIC_20_RES_ITEM));
		}
		// The delegate is called only once, on the Last block. A count that differs from
		// totalItems is logged but still delivered.
		if( MessageType.fromString(m_rbasdk.GetParam(PARAMETER_ID.PWIC_20_RES_MESSAGE_TYPE)) == MessageType.Last ) {
	    	if( m_readBalanceResult.totalItems != m_readBalanceResult.items.size() ) {
    			RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, " mismatch the total items and the received total items <" + m_rbasdk.GetInstanceName() + ">");
	    	}
			delegate.Delegate(m_readBalanceResult);
		}
    }

    private DebitBalanceResult ReadTheDebitBalanceResult( ) {
		DebitBalanceResult res = new DebitBalanceResult( ErrorCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.PWIC_30_RES_ERROR_CODE)) );
		res.stateAgency = StateAgency.fromString( m_rbasdk.GetParam(PARAMETER_ID.PWIC_30_RES_STATE_AGENCY) );
		m_rbasdk.GetParam(PARAMETER_ID.PWIC_30_RES_LENGTH_OF_SIGNATURE);
		res.signature = m_rbasdk.GetParam(PARAMETER_ID.PWIC_30_RES_SIGNATURE);
		return res;
    }

    private Result ReadAuthenticateResult( ) {
		Result res = new Result( ErrorCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.PWIC_60_RES_ERROR_CODE)) );
		res.resultCode = ResultCode.fromString( m_rbasdk.GetParam(PARAMETER_ID.PWIC_60_RES_RESULT) );
		return res;
    }

	/**
	 * Reads the delegate under m_dlg_sync and releases the lock before the delegate runs, so the
	 * delegate may call the request methods while another request method holds the instance lock.
	 * The delegate is not cleared afterwards and serves every later callback until replaced.
	 */
	protected void doCallback(MESSAGE_ID ID) {
		final Delegates delegate;
		synchronized (m_dlg_sync) {
			delegate = m_delegate;
		}
		{
			if( delegate == null ) {
				RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" +  m_rbasdk.GetInstanceName() + ">");
				return;
			}
			switch(ID) {
				case MWIC_10_GET_PAN_CARD_NUMBER:
					delegate.Delegate(ReadThePanCardData());
					return;
				case MWIC_20_READ_BALANCE:
					ReadTheBalanceAndEnvokeDelegate(delegate);
			    	return;
				case MWIC_30_DEBIT_BALANCE:
					delegate.Delegate(ReadTheDebitBalanceResult());
					return;
				case MWIC_60_AUTHENTICATE_USER:
					delegate.DelegateAuthenticateUserResult(ReadAuthenticateResult());
					return;
				case MWIC_80_REMOVE_CARD_REQUEST:
					delegate.DelegateRemoveCardResponse();
					return;
				default:
					break;
			}
		}
		// Reached only for message IDs not handled above.
		RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED MESSAGE RECEIVED FOR <" +  m_rbasdk.GetInstanceName() + ">");
	}
	
	public interface Delegates {
		/**
		 * <p>Receives the balance read from the card.</p>.
		 *
		 * @param ReadBalanceResult ErrorCode, StateAgency, BenefitsIssuingEntity, 
		 * TotalItem, ExpiredDate, FirstDate, Items.
		 *
		 */
		void Delegate(ReadBalanceResult readBalanceResult);

		/**
		 * <p>Read data from the pan card.</p>.
		 *
		 * @param PanCardResult ErrorCode, StateAgency, Pan, BenefitsIssuingEntity.
		 *
		 */
		void Delegate(PanCardResult panCardResult);

		/**
		 * <p>Debit the card and/or cancellation of debit transactions.</p>.
		 *
		 * @param DebitBalanceResult ErrorCode, StateAgency, Signature.
		 *
		 */
		void Delegate(DebitBalanceResult debitResult);

		/**
		 * <p>Receives the result of the user authentication.</p>.
		 *
		 * @param Result ErrorCode, ResultCode.
		 *
		 */
		void DelegateAuthenticateUserResult(Result res);

		/**
		 * <p>Called when the requested card removal has been answered.</p>.
		 *
		 */
		void DelegateRemoveCardResponse();
	}
	
	/**
	 * This nested class shadows java.lang.Exception. Inside WicProcess every plain "Exception" in
	 * a throws or throw refers to this type, which is why Item names java.lang.Exception in full.
	 */
	public class Exception extends java.lang.Exception {
		private ErrorCode status;
		private ResultCode resultCode;
		private String description;

		public Exception() {
			status = ErrorCode.Unknown;
			resultCode = ResultCode.Unknown;
			description = "";
		}
		
		/**
		 * The status ends up as the argument. Result code stays Unknown and description empty.
		 */
		public Exception(ErrorCode status) {
			this.status = ErrorCode.Unknown;
			resultCode = ResultCode.Unknown;
			description = "";
			this.status = status;
		}
		
		public Exception(ErrorCode status, ResultCode resultCode, String description) {
			this.status = ErrorCode.Unknown;
			this.resultCode = ResultCode.Unknown;
			this.status = status;
			this.resultCode = resultCode;
			this.description = description;
		}
		/**
		 * The result code stays Unknown; only the three-argument form sets it.
		 */
		public Exception(ErrorCode status, String description) {
			this.status = ErrorCode.Unknown;
			resultCode = ResultCode.Unknown;
			this.status = status;
			this.description = description;
		}

		/**
		 * 
		 * @return status
		 */
		public ErrorCode GetStatus() {
			return status;
		}
		/**
		 * 
		 * @return resultCode
		 */
		public ResultCode GetResultCode() {
			return resultCode;
		}

		/**
		 * 
		 * @return description
		 */
		public String GetDescription() {
			return description;
		}

		@Override
		public String toString() {
			// The result code is not included in this text.
			return getClass().getName() + ": Status:'" + this.status.toString() + "' Description:" + this.description;
		}
	}
	
	public class ExceptionCustom extends java.lang.Exception {
		private ResultCodeCustom status;
		private String description;

		public ExceptionCustom() {
			status = ResultCodeCustom.Unknown;
			description = "";
		}
		
		public ExceptionCustom(ResultCodeCustom status) {
			this.status = ResultCodeCustom.Unknown;
			description = "";
			this.status = status;
		}
		
		public ExceptionCustom(ResultCodeCustom status, String description) {
			this.status = ResultCodeCustom.Unknown;
			this.status = status;
			this.description = description;
		}

		/**
		 * 
		 * @return status
		 */
		public ResultCodeCustom GetStatus() {
			return status;
		}

		/**
		 * 
		 * @return description
		 */
		public String GetDescription() {
			return description;
		}

		@Override
		public String toString() {
			return getClass().getName() + ": Status:'" + this.status.toString() + "' Description:" + this.description;
		}
	}

	/**
	 * A static class, so it can be built without a WicProcess instance. The other result classes
	 * here are inner classes and need one.
	 */
	public static class Item {
		private String item;
		/**
		 * @param item Must be 10 characters long, otherwise an exception is thrown.
		 *
		 */
		public Item( String item) throws java.lang.Exception {
			// The 10-character length is what the per-message item count above relies on. A null
			// item fails here with a NullPointerException.
			if( item.length() != 10) {
				throw new java.lang.Exception("The size of the item must be 10 bytes.");
			}
			this.item = item;
		}
		public String get() {
			return item;
		}
	}

	/**
	 * Filled across the balance blocks and handed to the delegate once complete. items starts
	 * empty so blocks can append to it.
	 */
	public class ReadBalanceResult {
		public ErrorCode errorCode;
		public StateAgency stateAgency;
		public String benefitsIssuingEntity;
		public Integer totalItems;
		public Date expDate;
		public Date firstDate;
		public ArrayList<String> items;

		public ReadBalanceResult() {
			items = new ArrayList<String>();
		}
	}

	public class ActivationResult {
		public ErrorCode errorCode;
		public ArrayList<StateAgency> stateAgencys;
		public String dllVersion;

		/**
		 * Package-private, so only code in this package can create results. Agencies start as an
		 * empty list that the activation fills.
		 */
		ActivationResult(ErrorCode errorCode) {
			this.errorCode = errorCode;
			stateAgencys = new ArrayList<StateAgency>();
		}
	}
}
