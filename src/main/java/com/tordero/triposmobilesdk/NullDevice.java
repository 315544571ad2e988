package com.tordero.triposmobilesdk;

import android.content.Context;

import com.tordero.triposmobilesdk.enums.CardInputCapability;
import com.tordero.triposmobilesdk.enums.KeyboardNumericInputPromptId;
import com.tordero.triposmobilesdk.enums.SecurityCodeStatus;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.CardInputDisableException;
import com.tordero.triposmobilesdk.exceptions.CardInputEnableException;
import com.tordero.triposmobilesdk.exceptions.CardInputPromptToRemoveCardException;
import com.tordero.triposmobilesdk.exceptions.ChoiceInputEnableException;
import com.tordero.triposmobilesdk.exceptions.CurrencyInputEnableException;
import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceDisconnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceInitializationException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceResetException;
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException;
import com.tordero.triposmobilesdk.exceptions.KeyboardNumericInputEnableException;
import com.tordero.triposmobilesdk.exceptions.PinInputEnableException;
import com.tordero.triposmobilesdk.exceptions.YesNoInputEnableException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EnumSet;

import org.apache.logging.log4j.Logger;

/**
 * The null device, a virtual device without hardware. </p>
 * 
 * The model will be "NULL" and the serial number will be "NULL0000". Input results can be queued
 * through the input return lists for testing.
 */
class NullDevice extends Device implements CardInputDevice, ChoiceInputDevice, KeyboardNumericInputDevice, PinInputDevice, YesNoInputDevice, CurrencyConversionInputDevice {	
	private static Logger logger = Log4jHelper.getLogger("NullDevice");

	/**
	 * Default results used when the matching queue is empty.
	 */
	static final String NullNumericInputPostalCode = "123456";
	static final String NullNumericInputCashback = "10";
	static final String NullNumericInputTip = "234";
	static final String NullPinInputPinBlock = "0123456789ABCDEF";
	static final String NullPinInputKsn = "FFFFFEDCBA9876543210";
	private boolean _cardInserted = false;
	/**
	 * Reported by getNumberOfChoicesAllowed; enableChoiceInput does not enforce it.
	 */
	static final int numberOfChoicesAllowed = 4;
	
	/**
	 * The card returns specified by the unit tester.
	 */
	ArrayList<CardData> cardInputReturns;
	
	/**
	 * The choice returns specified by the unit tester.
	 */
	ArrayList<Integer> choiceInputReturns;
	
	/**
	 * The numeric returns specified by the unit tester.
	 */
	ArrayList<String> numericInputReturns;
	
	/**
	 * The PIN returns specified by the unit tester.
	 */
	ArrayList<String> pinInputReturns;
	
	/**
	 * The Yes/No returns specified by the unit tester.
	 */
	ArrayList<Integer> yesNoInputReturns;

	/**
	 * Null Device Constructor
	 */
	NullDevice() {
		description = "NULL DEVICE";
		// Only keyed and magnetic stripe entry are declared.
		cardInputCapability = EnumSet.of(CardInputCapability.Keyed, CardInputCapability.MagneticStripe);
		// The queues start empty and are package-visible, so tests add entries directly. Each
		// input call removes the entry at index 0, and an empty queue means the built-in default.
		cardInputReturns = new ArrayList<CardData>();
		choiceInputReturns = new ArrayList<Integer>();
		numericInputReturns = new ArrayList<String>();
		pinInputReturns = new ArrayList<String>();
		yesNoInputReturns = new ArrayList<Integer>();
	}

	/**
	 * Initializes the null device. This method validates the deviceParameters and device state.
	 * 
	 * @param deviceParameters the configuration parameters
	 * @throws DeviceInitializationException throws an exception if deviceParameters is null or the device is not connected.
	 */
	@Override
	void initialize(DeviceParameters deviceParameters) throws DeviceInitializationException {
		// The call is logged before validation, so rejected calls still show in the log.
		// Parameters are checked before the connection; only their presence matters, no field is
		// read. Calling it again on an initialized device just sets the flag again.
		logger.info(String.format("initialize isConnected=%b isInitialized=%b", isConnected, isInitialized));
		
		if (deviceParameters == null) {
			throw new DeviceInitializationException("deviceParameters is null", null);
		}
		if (!isConnected) {
			throw new DeviceInitializationException("Device is not connected", null);
		}
		isInitialized = true;
	}

	@Override
	void quickInitialize(DeviceParameters deviceParameters) throws DeviceInitializationException {
		// Identical in effect to initialize: the same checks in the same order, with nothing
		// skipped.
		logger.info(String.format("quickInitialize isConnected=%b isInitialized=%b", isConnected, isInitialized));
		
		if (deviceParameters == null) {
			throw new DeviceInitializationException("deviceParameters is null", null);
		}
		if (!isConnected) {
			throw new DeviceInitializationException("Device is not connected", null);
		}
		isInitialized = true;
	}
	
	/**
	 * Starts a virtual connection.
	 * @param context The context of the application starting the connection.
	 * @param deviceConnectionListener The deviceConnectionListener with the callback methods.
	 * @throws DeviceConnectionException
	 */
	@Override
	public void startConnection(android.content.Context context, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
		// The cast selects the String-name overload, so both entry points share one path and log a
		// null name.
		startConnection((String)null, context, deviceConnectionListener);
	}
	
	/**
	 * Starts a virtual connection. The device name is only logged.
	 * @param deviceName Optional name of the device.
	 * @param applicationContext The context of the application starting the connection.
	 * @param deviceConnectionListener The deviceConnectionListener with the callback methods.
	 * @throws DeviceConnectionException
	 */
	@Override
	public void startConnection(String deviceName, android.content.Context applicationContext, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {		
		logger.info(String.format("startConnection identifier=%s isConnected=%b", deviceName, isConnected));
		doCommonConnection(applicationContext, deviceConnectionListener);
	}
	
	/**
	 * The host and port are neither used nor logged; the result is the same as startConnection.
	 */
	void startTcpIpConnection(String remoteHost, int remotePort, Context applicationContext, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
		logger.info(String.format("startTcpIpConnection isConnected=%b", isConnected));
		doCommonConnection(applicationContext, deviceConnectionListener);
	}
	
	/**
	 * The context is checked before the connected test, so a null context throws even on an
	 * already connected device. A second connect while connected returns early: it keeps the first
	 * listener and does not fire onConnected again.
	 */
	void doCommonConnection(android.content.Context applicationContext, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException {
		if (applicationContext == null) {
			throw new DeviceConnectionException("applicationContext is null", null);
		}
		
		if (isConnected)
			return;
		
		// The identity fields are set before onConnected so the listener gets the values just
		// assigned. A null listener throws here after isConnected is already true.
		isConnected = true;
		model = "NULL";
		serialNumber = "NULL0000";
		emvKernelVersion = "NULL0000";
		this.deviceConnectionListener = deviceConnectionListener;
		this.deviceConnectionListener.onConnected(this, description, model, serialNumber);
	}
	
	/**
	 * Starts a virtual disconnection.
	 * @throws DeviceDisconnectionException
	 */
	@Override
	public void stopConnection() throws DeviceDisconnectionException {
		// Only a connected device fires onDisconnected, to the listener stored by the last
		// successful connect, so repeated stops are no-ops. Clearing isInitialized means
		// initialize must be called again after the next connect.
		logger.info(String.format("stopConnection isConnected=%b", isConnected));
		if (isConnected) {
			isConnected = false;
			isInitialized = false;
			deviceConnectionListener.onDisconnected(this);
		}
	}
	
	/**
	 * Returns whether the device is connected; no reconnection is attempted.
	 */
	@Override
	boolean checkIfDeviceIsConnectedOrTryToReconnet() {
		return isConnected;
	}
	
	/**
	 * Reports an empty list of bluetooth devices.
	 * @param applicationContext The context of the application starting the scan.
	 * @param bluetoothDeviceScanListener The bluetoothDeviceScanListener with the callback methods.
	 * @throws Exception
	 */
	@Override
	void scanBluetoothDevices(android.content.Context applicationContext, BluetoothDeviceScanListener bluetoothDeviceScanListener) throws Exception {
		// Completes at once on the caller's thread with an empty list; the context is not used and
		// no scan takes place.
		bluetoothDeviceScanListener.onBluetoothDeviceScanCompleted(new ArrayList<>());
	}

	/**
	 * Resets the hardware device.
	 * For the NULL Device, this does nothing.
	 * @throws DeviceResetException
	 */
	@Override
	public void reset() throws DeviceResetException {
		// reset keeps the queued input returns and the card flag as they are.
		logger.info("reset");
		
		// Since there is nothing to reset, do nothing.
	}

	/**
	 * Cancel the current transaction and reset the hardware device.
	 * For the NULL Device, this does nothing.
	 * @throws DeviceResetException
	 */
	@Override
	public void cancelCurrentTransaction() throws DeviceResetException {		
		// Since there is nothing to reset, do nothing.
		this.reset();
	}
	
	/**
	 * Enable CardInputDevice with default card input prompt.
	 * Caller must implement the CardInputListener interface to receive completion or error events.
	 * @param cardInputListener The object which implements the CardInputListener interface.
	 * @throws DeviceNotConnectedException exception thrown if device is not connected or not initialized.
	 * @throws DeviceNotInitializedException exception thrown if device is not connected or not initialized.
	 * @throws CardInputEnableException exception thrown if device cannot read card input.
	 */
	@Override
	public void enableCardInput(CardInputListener cardInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
		logger.info("enableCardInput");
		// Calls the chain with "SWIPE CARD" and every allow flag false. Since the flags are only
		// logged, the result is the same as with any other flags.
		enableCardInput("SWIPE CARD", false, false, false, false, cardInputListener);
	}
	
	/**
	 * Enable CardInputDevice with custom card input prompt.
	 * Caller must implement the CardInputListener interface to receive completion or error events.
	 * @param prompt The card prompt to be displayed.
	 * @param allowKeyed Set to <c>true</c> to allow keyed entry.
	 * @param promptForSecurityCode Set to <c>true</c> to prompt for the security code.
	 * @param allowIcc Set to <c>true</c> to allow smart card entry.
	 * @param allowContactless Set to <c>true</c> to allow contactless card entry.
	 * @param cardInputListener The object which implements the CardInputListener interface.
	 * @throws DeviceNotConnectedException exception thrown if device is not connected or not initialized.
	 * @throws DeviceNotInitializedException exception thrown if device is not connected or not initialized.
	 * @throws CardInputEnableException exception thrown if device cannot read card input.
	 */
	@Override
	public void enableCardInput(String prompt, boolean allowKeyed, boolean promptForSecurityCode, boolean allowIcc, boolean allowContactless, CardInputListener cardInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
		logger.info(String.format("enableCardInput prompt=%s allowKeyed=%b promptForSecurityCode=%b allowIcc=%b allowContactless=%b", prompt, allowKeyed, promptForSecurityCode, allowIcc, allowContactless));
		// The overloads without a transaction type pass TransactionType.Unknown and null amounts.
		enableCardInput(prompt, allowKeyed, promptForSecurityCode, allowIcc, allowContactless, TransactionType.Unknown, null, null, cardInputListener);
	}

	/**
	 * Shares the card queue with enableCardInput and applies the same TestCardData cancel rule.
	 * The prompt, the security code flag and both amounts are ignored. Unlike enableCardInput it
	 * leaves _cardInserted untouched, so isCardInserted stays false during this callback.
	 */
	@Override
	public void enableCardkeyedOnlyInput(String prompt, boolean promptForSecurityCode, BigDecimal amount, BigDecimal specialAmount, final CardInputListener cardInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
		logger.info("Enable card prompt with manual keyed entry only");
		checkDevice();

		// An empty queue falls back to keyed card data rather than the swiped data used by
		// enableCardInput.
		CardData cardData = null;
		boolean singleTestMode = false;
		if (cardInputReturns != null && !cardInputReturns.isEmpty()) {
			cardData = cardInputReturns.remove(0);
			if (cardData.getClass() == TestCardData.class)
				singleTestMode = true;
		}

		if (singleTestMode) {
			cardInputListener.onCardInputError(new DeviceUserCancelledException("Card input cancelled by user", null));
		} else {
			if (cardData == null) {
				EncryptedKeyedCardData data = new EncryptedKeyedCardData();
				// Dummy encrypted values for testing.
				data.setEncryptedData("CE6F1C9FADE16525EA7FD6786D7829272B49E328DBF82330");
				data.setEncryptedDataKeySerialNumber("629949010000668013F9");
				data.setEncryption(Constants.Encryption);
				data.setExpirationDate("2012");
				data.setMaskedAccountNumber("400300******6781");
				data.setSecurityCodeStatus(SecurityCodeStatus.Provided);
				cardData = data;
			}
			cardInputListener.onCardInputCompleted(cardData);
		}
	}
	
	/**
	 * Caller must implement the cardInputListener to receive completion or error events.
	 * @param cardInputPrompt The card prompt to be displayed
	 * @param allowKeyed Set to <c>false</c> to disable keyed entry.
	 * @param allowIcc Set to <c>false</c> to disable smart card entry.
	 * @param promptForSecurityCode Set to <c>true</c> to prompt for the security code.
	 * @param allowContactless Set to <c>false</c> to disable contactless card entry.
	 * @param transactionType The Transaction type
	 * @param amount An amount
	 * @param specialAmount An additional amount
	 * @param cardInputListener The object which implements the CardInputListener interface.
	 * @throws DeviceNotConnectedException exception thrown if device is not connected or not initialized.
	 * @throws DeviceNotInitializedException exception thrown if device is not connected or not initialized.
	 * @throws CardInputEnableException exception thrown if device cannot read card input.
	 */
	@Override
	public void enableCardInput(String cardInputPrompt, boolean allowKeyed, boolean allowIcc, boolean promptForSecurityCode, boolean allowContactless, TransactionType transactionType, BigDecimal amount, BigDecimal specialAmount, CardInputListener cardInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
		// Adds allowSwipe false and no AID selection handler, then reaches the full card input
		// implementation.
		enableCardInput(cardInputPrompt, allowKeyed, allowIcc, promptForSecurityCode, allowContactless, false, transactionType, amount, specialAmount, null, cardInputListener);
	}

	/**
	 * Enable CardInputDevice with custom card input prompt.
	 * The caller must implement a CardInputListener to receive completion or error events for the card input dialog.
	 * @param cardInputPrompt The card prompt to be displayed
	 * @param allowKeyed whether or not to allow keyed entry.
	 * @param allowIcc whether or not to allow ICC entry.
	 * @param promptForSecurityCode Set to <c>true</c> to prompt for the security code.
	 * @param allowContactless whether or not to allow contactless entry.
	 * @param allowSwipe whether or not to allow magnetic stripe entry.
	 * @param transactionType The {@link #TransactionType}
	 * @param amount The amount associated with the transaction. A label for this amount may be added to the prompt
	 * @param specialAmount An additional amount to be used for cash back or a tip and added to the given amount
	 * @param externalAidSelectionHandler The card input handler used to override SDK handling of card input
	 * @param cardInputListener A CardInputListener implemented by the caller to receive the card input result
	 * @throws DeviceNotConnectedException Indicates that the device is in a state where connection needs to be completed or cancelled.
	 * @throws DeviceNotInitializedException Indicates that the device must be initialized before proceeding.
	 * @throws CardInputEnableException Indicates that an error enabling card input has occurred 
	 */
	@Override
	public void enableCardInput(String cardInputPrompt, boolean allowKeyed, boolean promptForSecurityCode, boolean allowIcc, boolean allowContactless, boolean allowSwipe, TransactionType transactionType, BigDecimal amount, BigDecimal specialAmount, ExternalAidSelectionHandler externalAidSelectionHandler, CardInputListener cardInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException
	{
		// The flag is raised before checkDevice and lowered only after the listener returns, so
		// isCardInserted reads true while onCardInputCompleted or onCardInputError runs. If
		// checkDevice or the listener throws, the reset never runs and the flag stays true until
		// the next completed call. A null amount or specialAmount is logged as "null", because
		// Formatter prints null arguments that way even for %.4f.
		logger.info(String.format("enableCardInput prompt=%s allowKeyed=%b promptForSecurityCode=%b allowIcc=%b allowContactless=%b transactionType=%s purchaseAmount=%.4f otherAmount=%.4f", cardInputPrompt, allowKeyed, promptForSecurityCode, allowIcc, allowContactless, transactionType, amount, specialAmount));
		_cardInserted = true;
		checkDevice();

		// One queued entry is consumed per call, oldest first. An entry whose exact class is
		// TestCardData makes the call report a user cancel; a subclass of TestCardData does not,
		// and is passed back as normal card data. Any other entry is handed to the listener
		// unchanged. With an empty queue the built-in swiped data below is used. A null entry
		// fails at getClass, so entries must be non-null.
		CardData cardData = null;
		boolean singleTestMode = false;
		if (cardInputReturns != null && !cardInputReturns.isEmpty()) {
			cardData = cardInputReturns.remove(0);
			if (cardData.getClass() == TestCardData.class)
				singleTestMode = true;
		}

		// The prompt, the allow flags, the transaction type and the amounts are only logged here.
		// Only the queue decides what the listener receives, and it is called on the caller's
		// thread before this method returns.
		if (singleTestMode) {
			cardInputListener.onCardInputError(new DeviceUserCancelledException("Card input cancelled by user", null));
			_cardInserted = false;
		} else {
			if (cardData == null) {
				EncryptedSwipedCardData data = new EncryptedSwipedCardData();
				// Dummy encrypted values for testing.
				data.setEncryptedTrack1("6851E9E227F9F79A48A17D95357C64198E8CC114D20BCB7403DAB355C91F93FFAFA3B34D47CE229CEDD7FA95D34190E2E25D0AD8777EA1F7");
				data.setEncryptedTrack1KeySerialNumber("6299490100002F60125A");
				data.setEncryptedTrack2("2670B6370D5DD2D067DC9AEE22C22AECC88B221219AA48DCA6259F122444141EF5B9A677270D7A7C");
				data.setEncryptedTrack2KeySerialNumber("6299490100002F60125A");
				data.setEncryption(Constants.Encryption);
				data.setMaskedTrack1("B489528******0006^SAMPLE ACQUIRER TEST CARD/^2512101***********************");
				data.setMaskedTrack2("489528******0006=2512101*************");
				cardData = data;
			}
			cardInputListener.onCardInputCompleted(cardData);
			_cardInserted = false;
		}
	}

	/**
	 * Disable CardInputDevice input. Caller must implement the CardInputListener interface to receive completion or error events.
	 * @throws DeviceNotConnectedException exception thrown if device is not connected or not initialized.
	 * @throws DeviceNotInitializedException exception thrown if device is not connected or not initialized.
	 * @throws CardInputDisableException exception thrown if error occurred disabling CardInputDevice.
	 */
	@Override
	public void disableCardInput() throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputDisableException {
		// Only checks the device. It leaves _cardInserted and the card queue unchanged.
		logger.info("disableCardInput");
		checkDevice();
	}

	/**
	 * Returns whether a card is currently being read.
	 * @return true if card is inserted, otherwise false
	 * @throws DeviceNotConnectedException exception thrown if device is not connected or not initialized.
	 * @throws DeviceNotInitializedException exception thrown if device is not connected or not initialized.
	 */
	@Override
	public boolean isCardInserted() throws DeviceNotConnectedException, DeviceNotInitializedException {
		// No checkDevice call, so this works even when the device is disconnected or
		// uninitialized.
		logger.info("isCardInserted");
		return this._cardInserted;
	}

	/**
	 * Prompt to remove card with default prompt.
	 * @throws DeviceNotConnectedException exception thrown if device is not connected or not initialized.
	 * @throws DeviceNotInitializedException exception thrown if device is not connected or not initialized.
	 * @throws CardInputPromptToRemoveCardException exception thrown if device cannot read card input.
	 */
	@Override
	public void promptToRemoveCard() throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputPromptToRemoveCardException {
		logger.info("promptToRemoveCard");
		promptToRemoveCard("REMOVE CARD");
	}
	
	/**
	 * Prompt to remove card with custom prompt.
	 * Caller must implement the CardInputListener interface to receive completion or error events.
	 * @param prompt The prompt to be displayed.
	 * @throws DeviceNotConnectedException exception thrown if device is not connected or not initialized.
	 * @throws DeviceNotInitializedException exception thrown if device is not connected or not initialized.
	 * @throws CardInputPromptToRemoveCardException exception thrown if remove card prompt could not be displayed.
	 */
	@Override
	public void promptToRemoveCard(String prompt) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputPromptToRemoveCardException {
		logger.info(String.format("promptToRemoveCard prompt=%s", prompt));
		// Only checks the device; nothing is displayed and no listener is called.
		checkDevice();
	}

	
	/**
	 * Enable CardInputDevice with default card input prompt.
	 * <p>
	 * Caller must implement the CardInputListener interface to receive completion or error events.
	 *
	 * The provided deviceInteractionListener is used to notify the subscriber of state changes and instructions from the device.
	 * @param cardInputListener The object which implements the CardInputListener interface.
	 * @param deviceInteractionListener An implementation of the DeviceInteractionListener interface provided to notify the caller of events during the device input interaction.
	 * @throws DeviceNotConnectedException exception thrown if device is not connected or not initialized.
	 * @throws DeviceNotInitializedException exception thrown if device is not connected or not initialized.
	 * @throws CardInputEnableException exception thrown if device cannot read card input.
	 */
	@Override
	public void enableCardInput(CardInputListener cardInputListener, DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException
	{
		// The interaction listener is dropped; only the card input listener gets a result.
		this.enableCardInput(cardInputListener);
	}
	
	/**
	 * Enable CardInputDevice with custom card input prompt.
	 * Caller must implement the CardInputListener interface to receive completion or error events.
	 * <p>
	 * The provided deviceInteractionListener is used to notify the subscriber of state changes and instructions from the device.
	 * @param cardInputPrompt The card prompt to be displayed.
	 * @param allowKeyed Set to <c>true</c> to allow keyed entry.
	 * @param promptForSecurityCode Set to <c>true</c> to prompt for the security code.
	 * @param allowIcc Set to <c>true</c> to allow smart card entry.
	 * @param allowContactless Set to <c>true</c> to allow contactless card entry.
	 * @param cardInputListener The object which implements the CardInputListener interface.
	 * @param deviceInteractionListener An implementation of the DeviceInteractionListener interface provided to notify the caller of events during the device input interaction.
	 * @throws DeviceNotConnectedException exception thrown if device is not connected or not initialized.
	 * @throws DeviceNotInitializedException exception thrown if device is not connected or not initialized.
	 * @throws CardInputEnableException exception thrown if device cannot read card input.
	 */
	@Override
	public void enableCardInput(String cardInputPrompt, boolean allowKeyed, boolean promptForSecurityCode, boolean allowIcc, boolean allowContactless, CardInputListener cardInputListener, DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException
	{
		// The interaction listener is dropped; only the card input listener gets a result.
		this.enableCardInput(cardInputPrompt, allowKeyed, promptForSecurityCode, allowIcc, allowContactless, cardInputListener);
	}
	
	/**
	 * Caller must implement the cardInputListener to receive completion or error events.
	 * <p>
	 * The provided deviceInteractionListener is used to notify the subscriber of state changes and instructions from the device.
	 * @param cardInputPrompt The card prompt to be displayed
	 * @param allowKeyed Set to <c>false</c> to disable keyed entry.
	 * @param allowIcc Set to <c>false</c> to disable smart card entry.
	 * @param promptForSecurityCode Set to <c>true</c> to prompt for the security code.
	 * @param allowContactless Set to <c>false</c> to disable contactless card entry.
	 * @param allowSwipe whether or not to allow magnetic stripe entry.
	 * @param transactionType The Transaction type
	 * @param amount An amount
	 * @param specialAmount An additional amount
	 * @param cardInputListener The object which implements the CardInputListener interface.
	 * @param deviceInteractionListener An implementation of the DeviceInteractionListener interface provided to notify the caller of events during the device input interaction.
	 * @throws DeviceNotConnectedException exception thrown if device is not connected or not initialized.
	 * @throws DeviceNotInitializedException exception thrown if device is not connected or not initialized.
	 * @throws CardInputEnableException exception thrown if device cannot read card input.
	 */
	@Override
	public void enableCardInput(String cardInputPrompt, boolean allowKeyed, boolean allowIcc, boolean promptForSecurityCode, boolean allowContactless, boolean allowSwipe, TransactionType transactionType, BigDecimal amount, BigDecimal specialAmount, CardInputListener cardInputListener, DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException
	{
		// Passes a null AID selection handler and goes on to the overload that also takes the
		// interaction listener.
		this.enableCardInput(cardInputPrompt, allowKeyed, allowIcc, promptForSecurityCode, allowContactless, allowSwipe, transactionType, amount, specialAmount, null, cardInputListener, deviceInteractionListener);
	}
	
	/**
	 * Enable CardInputDevice with custom card input prompt.
	 * The caller must implement a CardInputListener to receive completion or error events for the card input dialog.
	 * <p>
	 * The provided deviceInteractionListener is used to notify the subscriber of state changes and instructions from the device.
	 * @param cardInputPrompt The card prompt to be displayed
	 * @param allowKeyed whether or not to allow keyed entry.
	 * @param allowIcc whether or not to allow ICC entry.
	 * @param promptForSecurityCode Set to <c>true</c> to prompt for the security code.
	 * @param allowContactless whether or not to allow contactless entry.
	 * @param allowSwipe whether or not to allow magnetic stripe entry.
	 * @param transactionType The {@link #TransactionType}
	 * @param amount The amount associated with the transaction. A label for this amount may be added to the prompt
	 * @param specialAmount An additional amount to be used for cash back or a tip and added to the given amount
	 * @param externalAidSelectionHandler The card input handler used to override SDK handling of card input
	 * @param cardInputListener A CardInputListener implemented by the caller to receive the card input result
	 * @param deviceInteractionListener An implementation of the DeviceInteractionListener interface provided to notify the caller of events during the device input interaction.
	 * @throws DeviceNotConnectedException Indicates that the device is in a state where connection needs to be completed or cancelled.
	 * @throws DeviceNotInitializedException Indicates that the device must be initialized before proceeding.
	 * @throws CardInputEnableException Indicates that an error enabling card input has occurred 
	 */
	@Override
	public void enableCardInput(String cardInputPrompt, boolean allowKeyed, boolean promptForSecurityCode, boolean allowIcc, boolean allowContactless, boolean allowSwipe, TransactionType transactionType, BigDecimal amount, BigDecimal specialAmount, ExternalAidSelectionHandler externalAidSelectionHandler, CardInputListener cardInputListener, DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException
	{
		// allowSwipe, the AID selection handler and the interaction listener are dropped here, so
		// the interaction listener never receives events from this device.
		this.enableCardInput(cardInputPrompt, allowKeyed, promptForSecurityCode, allowIcc, allowContactless, transactionType, amount, specialAmount, cardInputListener);
	}
	
	/**
	 * Enable YesNoInputDevice with default prompt.
	 * Caller must implement the YesNoInputListener interface to receive completion or error events.
	 * @param yesNoInputListener The object which implements the YesNoInputListener interface.
	 * @throws DeviceNotConnectedException exception thrown if device is not connected or not initialized.
	 * @throws DeviceNotInitializedException exception thrown if device is not connected or not initialized.
	 * @throws YesNoInputEnableException exception thrown if device cannot read card input.
	 */
	@Override
	public void enableYesNoInput(YesNoInputListener yesNoInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, YesNoInputEnableException {
		logger.info("enableYesNoInput");
		// Supplies the default prompt; the queue rules are those of the prompt overload.
		enableYesNoInput("Select Yes or No", yesNoInputListener);
	}

	/**
	 * Enable YesNoInputDevice with custom prompt.
	 * Caller must implement the YesNoInputListener interface to receive completion or error events.
	 * @param prompt The prompt to be displayed.
	 * @param yesNoInputListener The object which implements the YesNoInputListener interface.
	 * @throws DeviceNotConnectedException exception thrown if device is not connected or not initialized.
	 * @throws DeviceNotInitializedException exception thrown if device is not connected or not initialized.
	 * @throws YesNoInputEnableException exception thrown if device cannot read card input.
	 */
	@Override
	public void enableYesNoInput(String prompt, YesNoInputListener yesNoInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, YesNoInputEnableException {
		logger.info(String.format("enableYesNoInput prompt=%s", prompt));
		// Called before the queue is read, so a failed check leaves the queued entry for the next
		// call.
		checkDevice();
		
		// With an empty queue the answer is Yes. A negative entry reports a user cancel, 0 reports
		// No, and any other non-negative value reports Yes; for example 2 gives true. Entries are
		// unboxed, so a queued null throws.
		int yesNoSelected = 1;
		if (yesNoInputReturns != null && !yesNoInputReturns.isEmpty()) {
			Integer yesNoInputReturn = yesNoInputReturns.remove(0);
			if (yesNoInputReturn < 0) {
				yesNoInputListener.onYesNoInputError(new DeviceUserCancelledException("Yes/No input cancelled by user", null));
				return;
			}
			yesNoSelected = yesNoInputReturn;
		}
		yesNoInputListener.onYesNoInputCompleted(yesNoSelected == 0 ? false : true);
	}
	
	/**
	 * Enable ChoiceInputDevice with default prompt.
	 * Caller must implement the ChoiceInputListener interface to receive completion or error events.
	 * @param choices The  choices to be displayed.
	 * @param choiceInputListener The object which implements the ChoiceInputListener interface.
	 * @throws DeviceNotConnectedException exception thrown if device is not connected or not initialized.
	 * @throws DeviceNotInitializedException exception thrown if device is not connected or not initialized.
	 * @throws ChoiceInputEnableException exception thrown if device cannot read card input.
	 */
	@Override
	public void enableChoiceInput(String [] choices, ChoiceInputListener choiceInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, ChoiceInputEnableException {
		logger.info(String.format("enableChoiceInput choices=%d", choices.length));
		// choices must be non-null here too, since its length is logged before delegating.
		enableChoiceInput("Select a Choice", choices, choiceInputListener);
	}

	/**
	 * Enable ChoiceInputDevice with custom prompt.
	 * Caller must implement the ChoiceInputListener interface to receive completion or error events.
	 * @param prompt The message to display above the choices.
	 * @param choices The  choices to be displayed.
	 * @param choiceInputListener The object which implements the ChoiceInputListener interface.
	 * @throws DeviceNotConnectedException exception thrown if device is not connected or not initialized.
	 * @throws DeviceNotInitializedException exception thrown if device is not connected or not initialized.
	 * @throws ChoiceInputEnableException exception thrown if device cannot read cardIn
	 */
	@Override
	public void enableChoiceInput(String prompt, String [] choices, ChoiceInputListener choiceInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, ChoiceInputEnableException {
		// choices must be non-null; its length is read here, before checkDevice.
		logger.info(String.format("enableChoiceInput prompt=%s choices=%d", prompt, choices.length));
		checkDevice();
		
		// With an empty queue the first choice, index 0, is reported. A negative entry reports a
		// user cancel. Any other entry is passed through as the index without being checked
		// against the length of choices or numberOfChoicesAllowed, so 7 is reported even for two
		// choices. A queued null throws on unboxing.
		int choice = 0;
		if (choiceInputReturns != null && !choiceInputReturns.isEmpty()) {
			Integer choiceInputReturn = choiceInputReturns.remove(0);
			if (choiceInputReturn < 0) {
				choiceInputListener.onChoiceInputError(new DeviceUserCancelledException("Choice input cancelled by user",  null));
				return;
			}
			choice = choiceInputReturn;
		}
		choiceInputListener.onChoiceInputCompleted(choice);
	}

	/**
	 * Returns the number of choices allowed to be prompted for a choice input.
	 * @return int number of choices allowed to be prompted for a choice input.
	 */
	@Override
	public int getNumberOfChoicesAllowed() {
		// A fixed value; it does not depend on the connection state.
		return numberOfChoicesAllowed;
	}
	
	/**
	 * Enable PinInputDevice with default prompt.
	 * The caller must implement a PinInputListener to receive completion or error events for the PIN input dialog.
	 * @param amount This may be used for an amount to be displayed in the prompt along with the clear text pinPrompt.  As clear text, it should not be used if it unknown or considered sensitive data.
	 * @param pinInputListener A PinInputListener implemented by the caller to receive the PIN input result
	 * @throws DeviceNotConnectedException Indicates that the device is in a state where connection needs to be completed or cancelled.
	 * @throws DeviceNotInitializedException Indicates that the device must be initialized before proceeding.
	 * @throws PinInputEnableException Indicates that an error enabling PIN input has occurred 
	 */
	@Override
	public void enablePinInput(String amount, PinInputListener pinInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, PinInputEnableException {
		logger.info("NullDevice", "enablePinInput");
		// Supplies the default prompt; the amount is passed as pinPrompt and not logged.
		enablePinInput("Enter PIN", amount, pinInputListener);
	}

	/**
	 * Enable PinInputDevice with custom prompt.
	 * The caller must implement a PinInputListener to receive completion or error events for the PIN input dialog.
	 * @param prompt The PIN input prompt to be displayed
	 * @param pinPrompt This may be used for an amount to be displayed in the prompt along with the clear text pinPrompt.  As clear text, it should not be used if it unknown or considered sensitive data.
	 * @param pinInputListener A PinInputListener implemented by the caller to receive the PIN input result
	 * @throws DeviceNotConnectedException Indicates that the device is in a state where connection needs to be completed or cancelled.
	 * @throws DeviceNotInitializedException Indicates that the device must be initialized before proceeding.
	 * @throws PinInputEnableException Indicates that an error enabling PIN input has occurred 
	 */
	@Override
	public void enablePinInput(String prompt, String pinPrompt, PinInputListener pinInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, PinInputEnableException {
		logger.info("NullDevice" + String.format("enablePinInput prompt=%s", prompt));
		// Called before the queue is read, so a failed check leaves the queued entry for the next
		// call.
		checkDevice();
		
		// A queued entry is split on ':' into a PIN block and a KSN. "AB12:CD34" gives PIN block
		// "AB12" with KSN "CD34". "AB12" and "AB12:" both give "AB12" with a null KSN, because
		// split drops trailing empty parts. ":CD34" gives an empty PIN block with KSN "CD34".
		// Anything after a second ':' is ignored.
		String encryptedPin = null;
		String encryptedPinPksn = null;
		if (pinInputReturns != null && !pinInputReturns.isEmpty()) {
			String pinInputReturn = pinInputReturns.remove(0);
			// Both a queued null and a queued empty string report a user cancel; the card queue
			// has no such rule.
			if (org.apache.commons.lang3.StringUtils.isEmpty(pinInputReturn)) {
				pinInputListener.onPinInputError(new DeviceUserCancelledException("PIN input cancelled by user", null));
				return;
			}
			// Queued entries have the form "pinBlock[:ksn]".
			String[] encPinAndPksn = pinInputReturn.split(":");
			encryptedPin = encPinAndPksn[0];
			if (encPinAndPksn.length > 1)
				encryptedPinPksn = encPinAndPksn[1];
		}
		// The default pair applies only when nothing was queued. A queued PIN block without a KSN
		// keeps its null KSN and is not given NullPinInputKsn.
		if (encryptedPin == null) {
			encryptedPin = NullPinInputPinBlock;
			encryptedPinPksn = NullPinInputKsn;			
		}
		pinInputListener.onPinInputCompleted(encryptedPin, encryptedPinPksn);
	}

	/**
	 * Enable NumericInputDevice with default prompt.
	 * Caller must implement the NumericInputListener interface to receive completion or error events.
	 * @param keyboardNumericInputPromptId {@link #KeyboardNumericInputPromptId}
	 * @param keyboardNumericInputListener The object which implements the KeyboardNumericInputListener interface.
	 * @throws DeviceNotConnectedException exception thrown if device is not connected or not initialized.
	 * @throws DeviceNotInitializedException exception thrown if device is not connected or not initialized.
	 * @throws KeyboardNumericInputEnableException exception thrown if device cannot read numeric input.
	 */
	@Override
	public void enableKeyboardNumericInputWithPromptId(KeyboardNumericInputPromptId keyboardNumericInputPromptId, KeyboardNumericInputListener keyboardNumericInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, KeyboardNumericInputEnableException {
		// keyboardNumericInputPromptId must be non-null, since toString is called on it for the
		// log before any other check.
		logger.info(String.format("enableKeyboardNumericInputWithPromptId promptId=%s", keyboardNumericInputPromptId.toString()));
		// Called before the queue is read, so a failed check leaves the queued entry for the next
		// call.
		checkDevice();
		
		// A queued null or empty string reports a user cancel. Any other queued string is returned
		// as is, whatever the prompt id. Only an empty queue falls through to the per-prompt
		// defaults.
		String numericInput = null;
		if (numericInputReturns != null && !numericInputReturns.isEmpty()) {
			numericInput = numericInputReturns.remove(0);
			if (org.apache.commons.lang3.StringUtils.isEmpty(numericInput)) {
				keyboardNumericInputListener.onKeyboardNumericInputError(new DeviceUserCancelledException("Numeric input cancelled by user", null));
				return;
			}
		}
		if (numericInput == null)
		{
			switch (keyboardNumericInputPromptId)
			{
			case PostalCode:
				numericInput = NullNumericInputPostalCode;
				break;
			case Cashback:
				numericInput = NullNumericInputCashback;
				break;
			case Tip:
				numericInput = NullNumericInputTip;
				break;
			default:
				numericInput = "FIX ME!";
			}
		}
		// The listener is called on the caller's thread before this method returns.
		keyboardNumericInputListener.onKeyboardNumericInputCompleted(numericInput);
	}

	/**
	 * Dynamic currency conversion input; the null device does nothing.
	 */
	@Override
	public void enableDccInput(String prompt, String[] currencies, String[] otherCurrencies, BigDecimal amount, DynamicCurrencyConversionListener dccInputListener)
			throws DeviceNotConnectedException, DeviceNotInitializedException, CurrencyInputEnableException {
	}
	
	/**
	 * Sends a heartbeat on the connection.
	 * @return always true for the null device.
	 */
	@Override
	public boolean sendHeartbeatConnection()
	{
		// True whether or not the device is connected.
		return true;
	}
	
	/**
	 * Check whether the connected device supports Contactless operation.
	 * @return true if this is a device that supports Contactless operation, false otherwise.
	 */
	@Override
	public boolean isContactlessSupported()
	{
		// Reported regardless of connection state or of cardInputCapability.
		return true;
	}
}
