/*
 * Simulates a card reader with no PIN pad or display. Connecting only records fixed model, serial
 * and kernel values and notifies the listener, and initialization succeeds only while connected.
 * Card input completes on the caller's thread before enableCardInput returns. Each enableCardInput
 * call takes the head of cardInputReturns, or falls back to built-in encrypted swipe data when
 * that queue is empty, while a queued TestCardData reports a user cancellation instead. Every
 * enableCardInput overload ends in the eleven-argument one that takes an
 * ExternalAidSelectionHandler, and both PIN entry overloads always fail.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;

import com.tordero.triposmobilesdk.enums.CardInputCapability;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.CardInputDisableException;
import com.tordero.triposmobilesdk.exceptions.CardInputEnableException;
import com.tordero.triposmobilesdk.exceptions.CardInputPromptToRemoveCardException;
import com.tordero.triposmobilesdk.exceptions.DeviceConnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceDisconnectionException;
import com.tordero.triposmobilesdk.exceptions.DeviceInitializationException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceResetException;
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException;
import com.tordero.triposmobilesdk.exceptions.PinInputEnableException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EnumSet;

import org.apache.logging.log4j.Logger;

/**
 *  A stand-in device without a PIN pad or display. It supports keyed and
 *  magnetic stripe input and returns queued or built-in test card data.
 */
class NullDeviceWithNoPinpadOrDisplay extends Device implements CardInputDevice, PinInputDevice {

    /**
     * Static, so every instance writes to the same logger.
     */
    private static Logger _logger = Log4jHelper.getLogger("NullDeviceWithNoPinpadOrDisplay");

    /**
     * True only while enableCardInput is delivering its result to the listener, so isCardInserted
     * reports true only when called from inside those callbacks.
     */
    private boolean _cardInserted = false;

    /**
     * FIFO of results for enableCardInput: each call removes index 0, so queuing A then B gives A
     * on the first call, B on the second, then the built-in swipe data.
     */
    ArrayList<CardData> cardInputReturns = new ArrayList<>();
    ArrayList<Integer> choiceInputReturns = new ArrayList<>();
    ArrayList<String> numericInputReturns = new ArrayList<>();
    ArrayList<String> pinInputReturns = new ArrayList<>();
    ArrayList<Integer> yesNoInputReturns = new ArrayList<>();

    /**
     * Instantiates a new input device.
     */
    NullDeviceWithNoPinpadOrDisplay()
    {
        // Reported to the connection listener in onConnected as the device description.
        this.description = "NULL DEVICE";

        // Only keyed and magnetic stripe are advertised, consistent with isContactlessSupported
        // returning false.
        this.cardInputCapability = EnumSet.of(CardInputCapability.Keyed, CardInputCapability.MagneticStripe);
    }

    /**
     * A null deviceParameters is rejected before the connection state is checked, so it fails even
     * on a connected device. Apart from that check the parameters are not read, and isInitialized
     * is set only once startConnection has succeeded.
     */
    @Override
    void initialize(DeviceParameters deviceParameters) throws DeviceInitializationException
    {
        _logger.info(String.format("initialize isConnected=%b isInitialized=%b", this.isConnected, this.isInitialized));

        if (deviceParameters == null)
        {
            throw new DeviceInitializationException("deviceParameters is null", null);
        }

        if (this.isConnected)
        {
            this.isInitialized = true;
        }
        else
        {
            throw new DeviceInitializationException("Device is not connected", null);
        }
    }

    /**
     * Same checks and outcome as initialize: null parameters fail first, then a disconnected
     * device fails, otherwise isInitialized becomes true.
     */
    @Override
    void quickInitialize(DeviceParameters deviceParameters) throws DeviceInitializationException
    {
        _logger.info(String.format("quickInitialize isConnected=%b isInitialized=%b", this.isConnected, this.isInitialized));

        if (deviceParameters == null)
        {
            throw new DeviceInitializationException("deviceParameters is null", null);
        }

        if (this.isConnected)
        {
            this.isInitialized = true;
        }
        else
        {
            throw new DeviceInitializationException("Device is not connected", null);
        }
    }

    /**
     * Passes a null identifier. The identifier is only logged, so both startConnection overloads
     * connect the same way.
     */
    @Override
    public void startConnection(Context applicationContext, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException
    {
        this.startConnection(null, applicationContext, deviceConnectionListener);
    }

    @Override
    public void startConnection(String identifier, Context applicationContext, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException
    {
        _logger.info(String.format("startConnection identifier=%s isConnected=%b", identifier, this.isConnected));

        this.doCommonConnection(applicationContext, deviceConnectionListener);
    }

    /**
     * The address and port are neither used nor logged; the connection follows the same path as
     * startConnection.
     */
    void startTcpIpConnection(String ipAddress, int port, Context applicationContext, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException
    {
        _logger.info(String.format("startTcpIpConnection isConnected=%b", this.isConnected));

        this.doCommonConnection(applicationContext, deviceConnectionListener);
    }

    /**
     * The null-context check runs before the connected check, so a null context fails even when
     * already connected. A second call while connected returns early, keeping the first listener
     * and not calling onConnected again.
     */
    void doCommonConnection(Context applicationContext, DeviceConnectionListenerInternal deviceConnectionListener) throws DeviceConnectionException
    {
        if (applicationContext == null)
        {
            throw new DeviceConnectionException("applicationContext is null", null);
        }

        if (this.isConnected)
        {
            return;
        }

        // State and identity fields are all set before the listener is notified, so onConnected
        // sees a connected device with its model and serial number filled in.
        this.isConnected = true;
        this.model = "NULL";
        this.serialNumber = "NULL0000";
        this.emvKernelVersion = "NULL0000";
        // Kept so that stopConnection can later call onDisconnected on the same listener.
        this.deviceConnectionListener = deviceConnectionListener;
        this.deviceConnectionListener.onConnected(this, this.description, this.model, this.serialNumber);
    }

    @Override
    public void stopConnection() throws DeviceDisconnectionException
    {
        _logger.info(String.format("stopConnection isConnected=%b", this.isConnected));

        // Disconnecting a second time does nothing. isInitialized is cleared too, so initialize
        // must be called again after reconnecting.
        if (this.isConnected)
        {
            this.isConnected = false;
            this.isInitialized = false;
            this.deviceConnectionListener.onDisconnected(this);
        }
    }

    /**
     * Never tries to reconnect; it only reports the current flag.
     */
    @Override
    boolean checkIfDeviceIsConnectedOrTryToReconnet()
    {
        return this.isConnected;
    }

    @Override
    void scanBluetoothDevices(Context applicationContext, BluetoothDeviceScanListener bluetoothDeviceScanListener) throws Exception
    {
        // Reports an empty scan result at once, before this method returns.
        bluetoothDeviceScanListener.onBluetoothDeviceScanCompleted(new ArrayList<>());
    }

    @Override
    public void reset() throws DeviceResetException
    {
        // Only logs; nothing is held that needs clearing, and cancelCurrentTransaction relies on
        // this.
        _logger.info("reset");
    }

    @Override
    public void cancelCurrentTransaction() throws DeviceResetException
    {
        this.reset();
    }

    @Override
    public void enableCardInput(final com.tordero.triposmobilesdk.CardInputListener cardInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        _logger.info("enableCardInput");
        // Default prompt with keyed, security code, chip and contactless selection all off.
        this.enableCardInput("SWIPE CARD", false , false, false, false, cardInputListener);
    }

    @Override
    public void enableCardInput(String prompt, boolean selectKeyedInput, boolean promptForSecurityCode, boolean selectICCInput, boolean selectContactlessInput, final CardInputListener cardInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        _logger.info(String.format("enableCardInput prompt=%s allowKeyed=%b promptForSecurityCode=%b allowIcc=%b allowContactless=%b",
                prompt,selectKeyedInput, promptForSecurityCode, selectICCInput, selectContactlessInput));
        // Supplies TransactionType.Unknown and null purchase and other amounts.
        this.enableCardInput(prompt,selectKeyedInput, promptForSecurityCode, selectICCInput, selectContactlessInput, TransactionType.Unknown,null, null, cardInputListener);
    }

    @Override
    public void enableCardInput(String prompt, boolean selectKeyedInput, boolean promptForSecurityCode, boolean selectICCInput, boolean selectContactlessInput, TransactionType transactionType, BigDecimal purchaseAmount, BigDecimal otherAmount, final CardInputListener cardInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // Supplies false for the external AID list flag and a null ExternalAidSelectionHandler.
        this.enableCardInput(prompt, selectKeyedInput, promptForSecurityCode, selectICCInput, selectContactlessInput, false, transactionType, purchaseAmount, otherAmount, null, cardInputListener);
    }

    @Override
    public void enableCardInput(String prompt, boolean selectKeyedInput, boolean promptForSecurityCode,
                                boolean selectICCInput, boolean selectContactlessInput, boolean selectExternalAidList,
                                TransactionType transactionType, BigDecimal purchaseAmount, BigDecimal otherAmount,
                                ExternalAidSelectionHandler externalAidSelectionHandler, final CardInputListener cardInputListener) throws DeviceNotConnectedException,
            DeviceNotInitializedException, CardInputEnableException
    {
        // With null amounts, as the shorter overloads pass, the %.4f fields print as "null"
        // instead of failing.
        _logger.info(String.format("enableCardInput prompt=%s allowKeyed=%b promptForSecurityCode=%b allowIcc=%b allowContactless=%b transactionType=%s purchaseAmount=%.4f otherAmount=%.4f",
                prompt,selectKeyedInput, promptForSecurityCode, selectICCInput, selectContactlessInput, transactionType, purchaseAmount, otherAmount));

        // The flag is set after the device check, so isCardInserted reports true during the listener
        // callbacks.
        this.checkDevice();
        // Any exception from checkDevice leaves the flag false, since it is set only after that
        // check passes.
        this._cardInserted = true;
        CardData cardData = null;
        if (this.cardInputReturns != null && !this.cardInputReturns.isEmpty()) {
            // Removing index 0 consumes the entry, so each queued result is delivered once.
            cardData = this.cardInputReturns.remove(0);
            // A queued TestCardData simulates the user cancelling card input
            if (cardData.getClass() == TestCardData.class) {
                cardInputListener.onCardInputError(new DeviceUserCancelledException("Card input cancelled by user", null));
                // Cleared after the error callback returns, so the listener still sees the card as
                // inserted.
                this._cardInserted = false;
                return;
            }
        }
		
        // Reached when the queue was empty, since then nothing was removed.
        if (cardData == null)
        {
            // Built-in encrypted test swipe data
            EncryptedSwipedCardData encryptedSwipedCardData = new EncryptedSwipedCardData();
            encryptedSwipedCardData.setEncryptedTrack1("6851E9E227F9F79A48A17D95357C64198E8CC114D20BCB7403DAB355C91F93FFAFA3B34D47CE229CEDD7FA95D34190E2E25D0AD8777EA1F7");
            encryptedSwipedCardData.setEncryptedTrack1KeySerialNumber("6299490100002F60125A");
            encryptedSwipedCardData.setEncryptedTrack2("2670B6370D5DD2D067DC9AEE22C22AECC88B221219AA48DCA6259F122444141EF5B9A677270D7A7C");
            encryptedSwipedCardData.setEncryptedTrack2KeySerialNumber("6299490100002F60125A");
            encryptedSwipedCardData.setEncryption(Constants.Encryption);
            encryptedSwipedCardData.setMaskedTrack1("B489528******0006^GLOBAL PAYMENTS TEST CARD/^2512101***********************");
            encryptedSwipedCardData.setMaskedTrack2("489528******0006=2512101*************");
            cardData = encryptedSwipedCardData;
        }
        // The listener runs synchronously; if it throws, the flag reset on the next line is
        // skipped and the card stays reported as inserted.
        cardInputListener.onCardInputCompleted(cardData);
        this._cardInserted = false;
    }

    @Override
    public void disableCardInput() throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputDisableException {
        _logger.info("disableCardInput");
        // Only validates the device: input already finished inside enableCardInput, so nothing is
        // pending to stop.
        this.checkDevice();
    }

    @Override
    public boolean isCardInserted() throws DeviceNotConnectedException, DeviceNotInitializedException {
        _logger.info("isCardInserted");
        // Unlike the other card methods, there is no checkDevice here, so this answers even when
        // disconnected.
        return this._cardInserted;
    }

    @Override
    public void promptToRemoveCard() throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputPromptToRemoveCardException {
        _logger.info("promptToRemoveCard");
        // Default prompt text for the single-argument form.
        this.promptToRemoveCard("REMOVE CARD");
    }

    @Override
    public void promptToRemoveCard(String prompt) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputPromptToRemoveCardException {
        _logger.info(String.format("promptToRemoveCard prompt=%s", prompt));
        // Only validates the device; no prompt is shown, since the device has no display.
        this.checkDevice();
    }

    @Override
    public void enableCardkeyedOnlyInput(String prompt, boolean promptForSecurityCode, BigDecimal purchaseAmount, BigDecimal otherAmount, final CardInputListener cardInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // Always fails, whatever the connection state, before any listener is called.
        throw new DeviceNotConnectedException("NullDeviceWithNoPinPadOrDisplay does not support keyed input", null);
    }

    @Override
    public void enableCardInput(final CardInputListener cardInputListener, DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // The interaction listener is dropped; the one-argument form takes over.
        this.enableCardInput(cardInputListener);
    }

    @Override
    public void enableCardInput(String prompt, boolean selectKeyedInput, boolean promptForSecurityCode, boolean selectICCInput, boolean selectContactlessInput, final CardInputListener cardInputListener, DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // The interaction listener is dropped; behaviour matches the six-argument form.
        this.enableCardInput(prompt, selectKeyedInput, promptForSecurityCode, selectICCInput, selectContactlessInput, cardInputListener);
    }

    @Override
    public void enableCardInput(String prompt, boolean selectKeyedInput, boolean promptForSecurityCode,
                                boolean selectICCInput, boolean selectContactlessInput, boolean selectExternalAidList,
                                TransactionType transactionType, BigDecimal purchaseAmount, BigDecimal otherAmount,
                                final CardInputListener cardInputListener, DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException,
            DeviceNotInitializedException, CardInputEnableException {
        // Passes a null ExternalAidSelectionHandler to the twelve-argument overload, which
        // forwards onward.
        this.enableCardInput(prompt,selectKeyedInput, promptForSecurityCode, selectICCInput, selectContactlessInput,
                selectExternalAidList,transactionType, purchaseAmount, otherAmount, null, cardInputListener, deviceInteractionListener);
    }

    @Override
    public boolean isContactlessSupported() {
        return false;
    }

    @Override
    public void enableCardInput(String prompt, boolean selectKeyedInput, boolean promptForSecurityCode, boolean selectICCInput, boolean selectContactlessInput,
            boolean selectExternalAidList, TransactionType transactionType, BigDecimal purchaseAmount, BigDecimal otherAmount,
            ExternalAidSelectionHandler externalAidSelectionHandler, CardInputListener cardInputListener,
            DeviceInteractionListener interactionListener)
            throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {

        // Forwards to the nine-argument overload, which in turn supplies false and null for the
        // external AID arguments, so the values given here for those and for the interaction
        // listener are not passed on.
        this.enableCardInput(prompt,selectKeyedInput, promptForSecurityCode, selectICCInput, selectContactlessInput,
                transactionType, purchaseAmount, otherAmount, cardInputListener);

    }

    @Override
    public void enablePinInput(String prompt, PinInputListener pinInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, PinInputEnableException {
        _logger.info("NullDeviceWithNoPinpadOnDisplay", "enablePinInput");
        // Fails without checking the connection, so callers get PinInputEnableException even on a
        // disconnected device.
        throw new PinInputEnableException("Device not PIN capable", null);
    }
	
	@Override
    public void enablePinInput(String prompt, String pan, PinInputListener pinInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, PinInputEnableException {
		_logger.info("NullDeviceWithNoPinpadOrDisplay" + String.format("enablePinInput prompt=%s", prompt));
        // Same outcome as the two-argument form; the pan is neither used nor logged.
        throw new PinInputEnableException("Device not PIN capable", null);
    }

	@Override
	public boolean sendHeartbeatConnection() {
		// Reports success without looking at isConnected.
		return true;
	}
}
