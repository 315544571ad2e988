/*
 * Drives three card-read requests (messages 23, 41 and 87) on an RBA SDK instance and turns their
 * responses into results for a caller-supplied delegate. Each public entry point writes its
 * request parameters with SetParam and then calls a private helper. The helper stores the
 * delegates, calls ProcessMessage, and throws RbaSdkException on any non-success status. Responses
 * come back through doCallback, which reads the response parameters and hands a result to the
 * stored delegate, while async status messages go to a separate async delegate for each request
 * kind. All three request kinds share m_delegate, so starting any request replaces the result
 * receiver of an earlier one still awaiting its response.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

public class CardReadProcess extends CardRead {

	/**
	 * A single delegate instance receives every request kind's result, so implementations must
	 * handle all three overloads: Result for message 23 and contactless mode 16,
	 * ResultEnableDevice for 41, and ResultEncrypted for 87.
	 */
	public interface Delegate {
		void Delegate(Result result);
		void Delegate(ResultEnableDevice result);
		void Delegate(ResultEncrypted result);
	}

	/**
	 * All request and response parameters live on this SDK instance, so parameter values are state
	 * shared by every method here.
	 */
	private RBASDK m_rbasdk = null;
	/**
	 * Final-result receiver for whichever request was started last; each of the three private send
	 * helpers overwrites it.
	 */
	private CardReadProcess.Delegate m_delegate = null;
	/**
	 * Async status receiver for message 23 requests only; when it is null, incoming status is
	 * logged as unhandled.
	 */
	private AsyncStatus.Delegate m_delegateAsync = null;
	/**
	 * Async status receiver for message 41 requests, set only by ProcessWithEnableDevices.
	 */
	private AsyncStatus.Delegate m_delegateEnableDeviceAsync = null;
	/**
	 * Async status receiver for message 87 requests, set only by processEncrypted.
	 */
	private AsyncStatus.Delegate m_delegateEncryptedAsync = null;
	/**
	 * Runtime class name used as the module tag in every warning logged by doCallback.
	 */
	private final String m_moduleName = getClass().getName();

	protected CardReadProcess(RBASDK rbasdk) {
		m_rbasdk = rbasdk;
	}

	/**
	 * Passes a null async delegate, so message 23 async status arriving after this call is logged
	 * as unhandled.
	 */
	public void Process(String promptIndex, Delegate delegate) throws RbaSdkException {
		Process(promptIndex, delegate, null);
	}

	/**
	 * Sets only the prompt index and leaves the form name, options and enable-devices parameters
	 * untouched. Being synchronized keeps another thread's SetParam calls from interleaving before
	 * ProcessMessage.
	 */
	public synchronized void Process(
		String promptIndex,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		m_rbasdk.SetParam(PARAMETER_ID.P23_REQ_PROMPT_INDEX, promptIndex);
		Process(delegate, delegateAsync);
	}

	public void Process(String promptIndex, String formName, Delegate delegate) throws RbaSdkException {
		Process(promptIndex, formName, delegate, null);
	}

	public synchronized void Process(
		String promptIndex,
		String formName,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		// The prompt index and form name are written before the shared send step, because that
		// step sends whatever the parameters then hold.
		m_rbasdk.SetParam(PARAMETER_ID.P23_REQ_PROMPT_INDEX, promptIndex);
		m_rbasdk.SetParam(PARAMETER_ID.P23_REQ_FORM_NAME, formName);
		Process(delegate, delegateAsync);
	}

	public void Process(String promptIndex, String formName, Option options, Delegate delegate) throws RbaSdkException {
		Process(promptIndex, formName, options, delegate, null);
	}

	public synchronized void Process(
		String promptIndex,
		String formName,
		Option options,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		m_rbasdk.SetParam(PARAMETER_ID.P23_REQ_PROMPT_INDEX, promptIndex);
		m_rbasdk.SetParam(PARAMETER_ID.P23_REQ_FORM_NAME, formName);
		// A null options argument throws NullPointerException here, after the prompt index and
		// form name have already been written.
		m_rbasdk.SetParam(PARAMETER_ID.P23_REQ_OPTIONS, options.toRbaString());
		Process(delegate, delegateAsync);
	}

	public void Process(
		String promptIndex,
		EnableDevice[] enableDevices,
		Delegate delegate) throws RbaSdkException {

		Process(promptIndex, enableDevices, delegate, null);
	}

	public synchronized void Process(
		String promptIndex,
		EnableDevice[] enableDevices,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		// Builds the enable-devices value by concatenating each device's RBA string in array order
		// with no separator; devices yielding "a" and "b" give "ab". An empty array sends an empty
		// string, and a null array throws before any message is sent.
		StringBuilder flags = new StringBuilder();

		m_rbasdk.SetParam(PARAMETER_ID.P23_REQ_PROMPT_INDEX, promptIndex);
		for (EnableDevice enableDevice : enableDevices) {
			flags.append(enableDevice.toRbaString());
		}
		m_rbasdk.SetParam(PARAMETER_ID.P23_REQ_ENABLE_DEVICES, flags.toString());
		Process(delegate, delegateAsync);
	}

	public void Process(
		String promptIndex,
		String formName,
		EnableDevice[] enableDevices,
		Delegate delegate) throws RbaSdkException {

		Process(promptIndex, formName, enableDevices, delegate, null);
	}

	/**
	 * Same as the prompt-and-devices overload, with the form name set in addition.
	 */
	public synchronized void Process(
		String promptIndex,
		String formName,
		EnableDevice[] enableDevices,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		StringBuilder flags = new StringBuilder();

		m_rbasdk.SetParam(PARAMETER_ID.P23_REQ_PROMPT_INDEX, promptIndex);
		m_rbasdk.SetParam(PARAMETER_ID.P23_REQ_FORM_NAME, formName);
		for (EnableDevice enableDevice : enableDevices) {
			flags.append(enableDevice.toRbaString());
		}
		m_rbasdk.SetParam(PARAMETER_ID.P23_REQ_ENABLE_DEVICES, flags.toString());
		Process(delegate, delegateAsync);
	}

	public void Process(
		String promptIndex,
		String formName,
		Option options,
		EnableDevice[] enableDevices,
		Delegate delegate) throws RbaSdkException {

		Process(promptIndex, formName, options, enableDevices, delegate, null);
	}

	/**
	 * Sets all four message 23 request parameters before sending; null options or a null device
	 * array throws before ProcessMessage.
	 */
	public synchronized void Process(
		String promptIndex,
		String formName,
		Option options,
		EnableDevice[] enableDevices,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		StringBuilder flags = new StringBuilder();

		m_rbasdk.SetParam(PARAMETER_ID.P23_REQ_PROMPT_INDEX, promptIndex);
		m_rbasdk.SetParam(PARAMETER_ID.P23_REQ_FORM_NAME, formName);
		m_rbasdk.SetParam(PARAMETER_ID.P23_REQ_OPTIONS, options.toRbaString());
		for (EnableDevice enableDevice : enableDevices) {
			flags.append(enableDevice.toRbaString());
		}
		m_rbasdk.SetParam(PARAMETER_ID.P23_REQ_ENABLE_DEVICES, flags.toString());
		Process(delegate, delegateAsync);
	}

	/**
	 * Shared send step for message 23. It is not synchronized itself, so it relies on being called
	 * only from the synchronized overloads.
	 */
	private void Process(
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		// Delegates are stored before sending so that doCallback can find them when the response
		// arrives. They stay stored even if the send fails and an exception is thrown.
		m_delegate = delegate;
		m_delegateAsync = delegateAsync;

		// Any status other than RESULT_SUCCESS is turned into RbaSdkException carrying that
		// status.
		ERROR_ID ERROR_STAT = m_rbasdk.ProcessMessage(MESSAGE_ID.M23_CARD_READ);
		if (ERROR_STAT != ERROR_ID.RESULT_SUCCESS) {
			throw new RbaSdkException(ERROR_STAT);
		}
	}

	/**
	 * Changes only the MSR flag and sends contactless and smart-card as DoNotChange. A null enable
	 * throws NullPointerException during unboxing.
	 */
	public void EnableMsr(Boolean enable, Boolean parse, Delegate delegate) throws RbaSdkException {
		EnableDevices(
			enable ? EnableFlag.Enable : EnableFlag.Disable,
			EnableFlag.DoNotChange,
			EnableFlag.DoNotChange,
			parse,
			delegate,
			null);
	}

	/**
	 * As above, but with an async delegate that receives message 41 status.
	 */
	public void EnableMsr(
		Boolean enable,
		Boolean parse,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		EnableDevices(
			enable ? EnableFlag.Enable : EnableFlag.Disable,
			EnableFlag.DoNotChange,
			EnableFlag.DoNotChange,
			parse,
			delegate,
			delegateAsync);
	}

	/**
	 * Changes only the contactless flag and leaves the MSR and smart-card flags as DoNotChange.
	 */
	public void EnableCless(Boolean enable, Boolean parse, Delegate delegate) throws RbaSdkException {
		EnableDevices(
			EnableFlag.DoNotChange,
			enable ? EnableFlag.Enable : EnableFlag.Disable,
			EnableFlag.DoNotChange,
			parse,
			delegate,
			null);
	}

	/**
	 * As above, with a message 41 async delegate.
	 */
	public void EnableCless(
		Boolean enable,
		Boolean parse,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		EnableDevices(
			EnableFlag.DoNotChange,
			enable ? EnableFlag.Enable : EnableFlag.Disable,
			EnableFlag.DoNotChange,
			parse,
			delegate,
			delegateAsync);
	}

	/**
	 * Changes only the smart-card flag and leaves the MSR and contactless flags as DoNotChange.
	 */
	public void EnableSmardCard(Boolean enable, Boolean parse, Delegate delegate) throws RbaSdkException {
		EnableDevices(
			EnableFlag.DoNotChange,
			EnableFlag.DoNotChange,
			enable ? EnableFlag.Enable : EnableFlag.Disable,
			parse,
			delegate,
			null);
	}

	/**
	 * As above, with a message 41 async delegate.
	 */
	public void EnableSmardCard(
		Boolean enable,
		Boolean parse,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		EnableDevices(
			EnableFlag.DoNotChange,
			EnableFlag.DoNotChange,
			enable ? EnableFlag.Enable : EnableFlag.Disable,
			parse,
			delegate,
			delegateAsync);
	}

	/**
	 * Passes null as the async delegate, which clears any message 41 async delegate stored by an
	 * earlier call.
	 */
	public synchronized void EnableDevices(
		EnableFlag msr,
		EnableFlag contactless,
		EnableFlag smartCard,
		Boolean parse,
		Delegate delegate) throws RbaSdkException {

		m_rbasdk.SetParam(PARAMETER_ID.P41_REQ_MSR_FLAG, msr.toRbaString());
		m_rbasdk.SetParam(PARAMETER_ID.P41_REQ_CONTACTLESS_FLAG, contactless.toRbaString());
		m_rbasdk.SetParam(PARAMETER_ID.P41_REQ_SMC_FLAG, smartCard.toRbaString());
		ProcessWithEnableDevices(parse, delegate, null);
	}

	/**
	 * Writes the three device flags, then hands off to the message 41 send step with the given
	 * async delegate.
	 */
	public synchronized void EnableDevices(
		EnableFlag msr,
		EnableFlag contactless,
		EnableFlag smartCard,
		Boolean parse,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		m_rbasdk.SetParam(PARAMETER_ID.P41_REQ_MSR_FLAG, msr.toRbaString());
		m_rbasdk.SetParam(PARAMETER_ID.P41_REQ_CONTACTLESS_FLAG, contactless.toRbaString());
		m_rbasdk.SetParam(PARAMETER_ID.P41_REQ_SMC_FLAG, smartCard.toRbaString());
		ProcessWithEnableDevices(parse, delegate, delegateAsync);
	}

	/**
	 * Stores only the message 41 async delegate; the message 23 and 87 async delegates keep their
	 * earlier values.
	 */
	private void ProcessWithEnableDevices(Boolean parse, Delegate delegate, AsyncStatus.Delegate delegateAsync) throws RbaSdkException {
		m_delegate = delegate;
		m_delegateEnableDeviceAsync = delegateAsync;
		// The parse flag is sent as "1" for true and "0" for false. A null parse throws
		// NullPointerException here, after the delegates were already replaced.
		if (parse)
		{
			m_rbasdk.SetParam(PARAMETER_ID.P41_REQ_PARSE_FLAG, "1");
		}
		else
		{
			m_rbasdk.SetParam(PARAMETER_ID.P41_REQ_PARSE_FLAG, "0");
		}

		// Non-success status from the message 41 send becomes RbaSdkException.
		ERROR_ID ERROR_STAT = m_rbasdk.ProcessMessage(MESSAGE_ID.M41_CARD_READ);
		if (ERROR_STAT != ERROR_ID.RESULT_SUCCESS) {
			throw new RbaSdkException(ERROR_STAT);
		}
	}

	/**
	 * Encrypted (message 87) counterpart of the prompt-only Process. It passes a null async
	 * delegate, so message 87 status is logged as unhandled.
	 */
	public void ProcessEncrypted(String promptIndex, Delegate delegate) throws RbaSdkException {
		ProcessEncrypted(promptIndex, delegate, null);
	}

	/**
	 * Writes the message 87 prompt index only, leaving the form name, options and enable-devices
	 * parameters as they are.
	 */
	public synchronized void ProcessEncrypted(
		String promptIndex,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		m_rbasdk.SetParam(PARAMETER_ID.P87_REQ_PROMPT_INDEX, promptIndex);
		processEncrypted(delegate, delegateAsync);
	}

	public void ProcessEncrypted(String promptIndex, String formName, Delegate delegate) throws RbaSdkException {
		ProcessEncrypted(promptIndex, formName, delegate, null);
	}

	/**
	 * Writes the message 87 prompt index and form name before sending.
	 */
	public synchronized void ProcessEncrypted(
		String promptIndex,
		String formName,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		m_rbasdk.SetParam(PARAMETER_ID.P87_REQ_PROMPT_INDEX, promptIndex);
		m_rbasdk.SetParam(PARAMETER_ID.P87_REQ_FORM_NAME, formName);
		processEncrypted(delegate, delegateAsync);
	}

	public void ProcessEncrypted(String promptIndex, String formName, Option options, Delegate delegate) throws RbaSdkException {
		ProcessEncrypted(promptIndex, formName, options, delegate, null);
	}

	/**
	 * A null options argument throws after the prompt index and form name are written, so no
	 * message 87 request is sent.
	 */
	public synchronized void ProcessEncrypted(
		String promptIndex,
		String formName,
		Option options,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		m_rbasdk.SetParam(PARAMETER_ID.P87_REQ_PROMPT_INDEX, promptIndex);
		m_rbasdk.SetParam(PARAMETER_ID.P87_REQ_FORM_NAME, formName);
		m_rbasdk.SetParam(PARAMETER_ID.P87_REQ_OPTIONS, options.toRbaString());
		processEncrypted(delegate, delegateAsync);
	}

	public void ProcessEncrypted(
		String promptIndex,
		EnableDevice[] enableDevices,
		Delegate delegate) throws RbaSdkException {

		ProcessEncrypted(promptIndex, enableDevices, delegate, null);
	}

	/**
	 * Concatenates the device strings exactly as the message 23 overloads do, but writes them to
	 * the message 87 enable-devices parameter.
	 */
	public synchronized void ProcessEncrypted(
		String promptIndex,
		EnableDevice[] enableDevices,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		StringBuilder flags = new StringBuilder();

		m_rbasdk.SetParam(PARAMETER_ID.P87_REQ_PROMPT_INDEX, promptIndex);
		for (EnableDevice enableDevice : enableDevices) {
			flags.append(enableDevice.toRbaString());
		}
		m_rbasdk.SetParam(PARAMETER_ID.P87_REQ_ENABLE_DEVICES, flags.toString());
		processEncrypted(delegate, delegateAsync);
	}

	public void ProcessEncrypted(
		String promptIndex,
		String formName,
		EnableDevice[] enableDevices,
		Delegate delegate) throws RbaSdkException {

		ProcessEncrypted(promptIndex, formName, enableDevices, delegate, null);
	}

	/**
	 * Same as the previous overload, with the message 87 form name set first.
	 */
	public synchronized void ProcessEncrypted(
		String promptIndex,
		String formName,
		EnableDevice[] enableDevices,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		StringBuilder flags = new StringBuilder();

		m_rbasdk.SetParam(PARAMETER_ID.P87_REQ_PROMPT_INDEX, promptIndex);
		m_rbasdk.SetParam(PARAMETER_ID.P87_REQ_FORM_NAME, formName);
		for (EnableDevice enableDevice : enableDevices) {
			flags.append(enableDevice.toRbaString());
		}
		m_rbasdk.SetParam(PARAMETER_ID.P87_REQ_ENABLE_DEVICES, flags.toString());
		processEncrypted(delegate, delegateAsync);
	}

	public void ProcessEncrypted(
		String promptIndex,
		String formName,
		Option options,
		EnableDevice[] enableDevices,
		Delegate delegate) throws RbaSdkException {

		ProcessEncrypted(promptIndex, formName, options, enableDevices, delegate, null);
	}

	/**
	 * Sets all four message 87 request parameters; any null object argument throws before
	 * processEncrypted runs.
	 */
	public synchronized void ProcessEncrypted(
		String promptIndex,
		String formName,
		Option options,
		EnableDevice[] enableDevices,
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		StringBuilder flags = new StringBuilder();

		m_rbasdk.SetParam(PARAMETER_ID.P87_REQ_PROMPT_INDEX, promptIndex);
		m_rbasdk.SetParam(PARAMETER_ID.P87_REQ_FORM_NAME, formName);
		m_rbasdk.SetParam(PARAMETER_ID.P87_REQ_OPTIONS, options.toRbaString());
		for (EnableDevice enableDevice : enableDevices) {
			flags.append(enableDevice.toRbaString());
		}
		m_rbasdk.SetParam(PARAMETER_ID.P87_REQ_ENABLE_DEVICES, flags.toString());
		processEncrypted(delegate, delegateAsync);
	}

	/**
	 * Shared send step for message 87. It records the result delegate and the encrypted async
	 * delegate, then sends the request.
	 */
	private void processEncrypted(
		Delegate delegate,
		AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

		m_delegate = delegate;
		m_delegateEncryptedAsync = delegateAsync;

		// Non-success status becomes RbaSdkException; the stored delegates remain in place.
		ERROR_ID ERROR_STAT = m_rbasdk.ProcessMessage(MESSAGE_ID.M87_E2EE_CARD_READ);
		if (ERROR_STAT != ERROR_ID.RESULT_SUCCESS) {
			throw new RbaSdkException(ERROR_STAT);
		}
	}

	/**
	 * Works in two phases. The first builds the result object for the given message id and
	 * dispatches async status immediately. The second passes the final result to m_delegate.
	 * Message ids not listed here are ignored without logging.
	 */
	protected void doCallback(MESSAGE_ID messageId) {
		CardRead.Result result = null;
		CardRead.ResultEnableDevice resultEnableDevice = null;
		CardRead.ResultEncrypted resultEncrypted = null;

		if (messageId == MESSAGE_ID.M23_CARD_READ) {
			// The exit type is read first because the Result constructor requires it; the
			// remaining fields are then filled from message 23 response parameters.
			result = new CardRead.Result(ExitType.fromString(m_rbasdk.GetParam(PARAMETER_ID.P23_RES_EXIT_TYPE)));
			result.source = Source.fromString(m_rbasdk.GetParam(PARAMETER_ID.P23_RES_CARD_SOURCE));
			result.track1 = m_rbasdk.GetParam(PARAMETER_ID.P23_RES_TRACK1);
			result.track2 = m_rbasdk.GetParam(PARAMETER_ID.P23_RES_TRACK2);
			result.track3 = m_rbasdk.GetParam(PARAMETER_ID.P23_RES_TRACK3);
			result.stateCode = StateCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.P23_RES_STATE_CODE));
			result.cardType = CardType.fromString(m_rbasdk.GetParam(PARAMETER_ID.P23_RES_CARD_TYPE));
		}
		else if (messageId == MESSAGE_ID.M16_CONTACTLESS_MODE) {
			// Reported as a successful contactless read without track data
			result = new CardRead.Result(ExitType.Good);
			result.source = Source.ContactlessReader;
			result.stateCode = StateCode.Unknown;
			result.cardType = CardType.Unknown;
			// Tracks are set to empty strings rather than left unset, so consumers see the same
			// field shape as a message 23 read.
			result.track1 = "";
			result.track2 = "";
			result.track3 = "";
		}
		else if (messageId == MESSAGE_ID.M41_CARD_READ) {
			// For message 41, the card source is the constructor argument instead of the exit
			// type.
			resultEnableDevice = new CardRead.ResultEnableDevice(Source.fromString(m_rbasdk.GetParam(PARAMETER_ID.P41_RES_SOURCE)));
			resultEnableDevice.encryption = Encryption.fromString(m_rbasdk.GetParam(PARAMETER_ID.P41_RES_ENCRYPTION));
			resultEnableDevice.trackStatus1 = TrackStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P41_RES_TRACK_1_STATUS));
			resultEnableDevice.trackStatus2 = TrackStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P41_RES_TRACK_2_STATUS));
			resultEnableDevice.trackStatus3 = TrackStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P41_RES_TRACK_3_STATUS));
			resultEnableDevice.track1 = m_rbasdk.GetParam(PARAMETER_ID.P41_RES_TRACK_1);
			resultEnableDevice.track2 = m_rbasdk.GetParam(PARAMETER_ID.P41_RES_TRACK_2);
			resultEnableDevice.track3 = m_rbasdk.GetParam(PARAMETER_ID.P41_RES_TRACK_3);
			resultEnableDevice.pan = m_rbasdk.GetParam(PARAMETER_ID.P41_RES_PAN);
			resultEnableDevice.maskedPan = m_rbasdk.GetParam(PARAMETER_ID.P41_RES_MASKED_PAN);
			resultEnableDevice.expDate = m_rbasdk.GetParam(PARAMETER_ID.P41_RES_EXPIRATION_DATE);
			resultEnableDevice.accountName = m_rbasdk.GetParam(PARAMETER_ID.P41_RES_ACCOUNT_NAME);
			// The exit type for message 41 is parsed from the error-code response parameter.
			resultEnableDevice.exitType = ExitType.fromString(m_rbasdk.GetParam(PARAMETER_ID.P41_RES_ERROR_CODE));
		}
		else if (messageId == MESSAGE_ID.M87_E2EE_CARD_READ) {
			// The encrypted result carries the exit type, the source and one opaque card-data
			// string rather than separate tracks.
			resultEncrypted = new CardRead.ResultEncrypted(ExitType.fromString(m_rbasdk.GetParam(PARAMETER_ID.P87_RES_EXIT_TYPE)));
			resultEncrypted.source = Source.fromString(m_rbasdk.GetParam(PARAMETER_ID.P87_RES_CARD_SOURCE));
			resultEncrypted.cardData = m_rbasdk.GetParam(PARAMETER_ID.P87_RES_CARD_DATA);
		}
		else if (messageId == MESSAGE_ID.M05_23_ASYNC_STATUS_CARD_READ) {
			// Message 23 async status goes only to m_delegateAsync and never to m_delegate, so the
			// second phase skips it.
			AsyncStatus.Result asyncResult = new AsyncStatus.Result(
				AsyncStatus.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P05_23_STATUS)));
			if (m_delegateAsync != null) {
				m_delegateAsync.Delegate(asyncResult);
			}
			else {
				RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING,
					"UNHANDLED CALLBACK ASYNC STATUS FOR <" + m_rbasdk.GetInstanceName() + ">");
			}
		}
		else if (messageId == MESSAGE_ID.M05_41_ASYNC_STATUS_CARD_READ) {
			// Message 41 async status is routed to the delegate stored by
			// ProcessWithEnableDevices.
			AsyncStatus.Result asyncResult = new AsyncStatus.Result(
				AsyncStatus.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P05_41_STATUS)));

			if (m_delegateEnableDeviceAsync != null) {
				m_delegateEnableDeviceAsync.Delegate(asyncResult);
			}
			else {
				RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING,
					"UNHANDLED CALLBACK ASYNC STATUS FOR <" + m_rbasdk.GetInstanceName() + ">");
			}
		}
		else if (messageId == MESSAGE_ID.M05_87_ASYNC_STATUS_E2EE_CARD_READ) {
			// Message 87 async status is routed to the delegate stored by processEncrypted.
			AsyncStatus.Result asyncResult = new AsyncStatus.Result(
				AsyncStatus.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P05_87_STATUS)));
			if (m_delegateEncryptedAsync != null) {
				m_delegateEncryptedAsync.Delegate(asyncResult);
			} else {
				RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING,
					"UNHANDLED CALLBACK ASYNC STATUS FOR <" + m_rbasdk.GetInstanceName() + ">");
			}
		}

		// Messages 23 and 16 both arrive through the Result overload. A contactless-mode result
		// can be told apart only by its ContactlessReader source and empty tracks.
		if (messageId == MESSAGE_ID.M23_CARD_READ || messageId == MESSAGE_ID.M16_CONTACTLESS_MODE) {
			if (m_delegate != null) {
				m_delegate.Delegate(result);
			} else {
				RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING,
					"UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
			}
		}
		else if (messageId == MESSAGE_ID.M41_CARD_READ) {
			// The message 41 result goes to the same shared m_delegate, through the
			// ResultEnableDevice overload.
			if (m_delegate != null) {
				m_delegate.Delegate(resultEnableDevice);
			} else {
				RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING,
					"UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
			}
		}
		else if (messageId == MESSAGE_ID.M87_E2EE_CARD_READ) {
			// The message 87 result goes through the ResultEncrypted overload. A missing delegate
			// only produces a warning log, so the result is dropped.
			if (m_delegate != null) {
				m_delegate.Delegate(resultEncrypted);
			} else {
				RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING,
					"UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
			}
		}
	}

}
