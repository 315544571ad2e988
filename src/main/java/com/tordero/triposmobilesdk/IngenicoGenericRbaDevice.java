package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.CardInputCapability;
import com.tordero.triposmobilesdk.enums.KeyboardNumericInputPromptId;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.CardInputDisableException;
import com.tordero.triposmobilesdk.exceptions.CardInputEnableException;
import com.tordero.triposmobilesdk.exceptions.CardInputPromptToRemoveCardException;
import com.tordero.triposmobilesdk.exceptions.ChoiceInputEnableException;
import com.tordero.triposmobilesdk.exceptions.CurrencyInputEnableException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DisplayDeviceException;
import com.tordero.triposmobilesdk.exceptions.DisplayFormException;
import com.tordero.triposmobilesdk.exceptions.KeyboardNumericInputEnableException;
import com.tordero.triposmobilesdk.exceptions.PinInputEnableException;
import com.tordero.triposmobilesdk.exceptions.YesNoInputEnableException;
import com.tordero.triposmobilesdk.utilities.LocalizationUtility;

import java.math.BigDecimal;

/**
 * The class inherits and specializes the EmvInputDevice interface for Ingenico generic RBA devices.
 */
public class IngenicoGenericRbaDevice extends IngenicoRbaSubDevice implements CardInputDevice, EmvInputDevice {

    /**
     * Constructor
     */
    IngenicoGenericRbaDevice(IngenicoRbaDevice ingenicoRbaDevice) {
        super(ingenicoRbaDevice);
        // The capability set is cleared first, so only the four listed below are reported.
        // Whatever the base class added is replaced.
        cardInputCapability.clear();
        cardInputCapability.add(CardInputCapability.ContactIcc);
        // RBA devices report contactless magnetic stripe and keyed entry, not contactless ICC.
        cardInputCapability.add(CardInputCapability.ContactlessMagneticStripe);
        cardInputCapability.add(CardInputCapability.MagneticStripe);
        cardInputCapability.add(CardInputCapability.Keyed);
    }

    /**
     * Informs the class to begin user card input
     *
     * @param cardInputListener the card input listener
     */
    @Override
    public void enableCardInput(final CardInputListener cardInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // This is the default prompt, with every allow flag false. It then passes through the
        // six-argument overload with the transaction type Unknown and no amounts.
        enableCardInput("Swipe Card", false, false, false, false, cardInputListener);
    }

    /**
     * Enables input from the user for things such as credit cards.
     *
     * @param displayMessage  identifies that message to display on the payment terminal
     * @param allowCardSwipe  the allow card swipe
     * @param allowCardInsert the allow card insert
     * @param allowCardTap    the allow card tap
     * @param allowCardKeyed  the allow keyed entry
     * @param listener        the card input listener
     */
    @Override
    public void enableCardInput(final String displayMessage, final boolean allowCardSwipe, final boolean allowCardInsert, final boolean allowCardTap, final boolean allowCardKeyed, final CardInputListener listener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // The transaction type is Unknown, and both amounts are passed as null rather than zero.
        enableCardInput(displayMessage, allowCardSwipe, allowCardInsert, allowCardTap, allowCardKeyed, TransactionType.Unknown, null, null, listener);
    }

    /**
     * Enables input from the user for things such as credit cards.
     *
     * @param prompt             the prompt
     * @param allowCardSwipe     the allow card swipe
     * @param allowCardInsert    the allow card insert
     * @param allowCardTap       the allow card tap
     * @param allowKeyedEntry    the allow keyed entry
     * @param expectedAmount     the transaction type
     * @param amount             the authorization amount
     * @param totalTaxableAmount the total taxable amount
     * @param listener           the listener
     */
    @Override
    public void enableCardInput(final String prompt, final boolean allowCardSwipe, final boolean allowCardInsert, final boolean allowCardTap, final boolean allowKeyedEntry, final TransactionType expectedAmount, final BigDecimal amount, final BigDecimal totalTaxableAmount, final CardInputListener listener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // Continuous card reading is off, there is no external AID selection handler, and the
        // final flag is false. That flag is what separates this from the keyed-only request.
        device.enableCardInput(prompt, allowCardSwipe, allowCardInsert, allowCardTap, allowKeyedEntry, false, expectedAmount, amount, totalTaxableAmount, null, listener, false);
    }

    /**
     * Enables input from the user for things such as credit cards.
     *
     * @param prompt                      the prompt
     * @param allowCardSwipe              the allow card swipe
     * @param allowCardInsert             the allow card insert
     * @param allowCardTap                the allow card tap
     * @param allowKeyedEntry             the allow keyed entry
     * @param allowContinuousCardReading  the allow continuous card reading
     * @param expectedAmount              the transaction type
     * @param amount                      the authorization amount
     * @param totalTaxableAmount          the total taxable amount
     * @param externalAidSelectionHandler the external handler for selection of an application
     * @param listener                    the listener
     */
    @Override
    public void enableCardInput(final String prompt, final boolean allowCardSwipe, final boolean allowCardInsert, final boolean allowCardTap, final boolean allowKeyedEntry, final boolean allowContinuousCardReading, final TransactionType expectedAmount, final BigDecimal amount, final BigDecimal totalTaxableAmount, final ExternalAidSelectionHandler externalAidSelectionHandler, final CardInputListener listener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // The final flag stays false here. Only enableCardkeyedOnlyInput passes true.
        device.enableCardInput(prompt, allowCardSwipe, allowCardInsert, allowCardTap, allowKeyedEntry, allowContinuousCardReading, expectedAmount, amount, totalTaxableAmount, externalAidSelectionHandler, listener, false);
    }

    /**
     * Enables keyed only input from the user for things such as credit cards.
     *
     * @param prompt          the prompt
     * @param allowKeyedEntry the allow keyed entry
     * @param amount          the amount
     * @param cashback        the cashback amount
     * @param listener        the listener
     */
    @Override
    public void enableCardkeyedOnlyInput(final String prompt, final boolean allowKeyedEntry, final BigDecimal amount, final BigDecimal cashback, final CardInputListener listener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // This is the only call that passes true as the final flag. Cashback goes in the slot the
        // other overloads use for the total taxable amount, and the transaction type is always
        // Unknown.
        device.enableCardInput(prompt, true, allowKeyedEntry, false, false, false, TransactionType.Unknown, amount, cashback, null, listener, true);
    }

    /**
     * Stops the payment device from accepting an input type previously identified via an EnableCardInput call
     */
    @Override
    public void disableCardInput() throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputDisableException {
        device.disableCardInput();
    }

    /**
     * Returns true if a card is inserted into the payment device
     *
     * @return true, if is card inserted
     */
    @Override
    public boolean isCardInserted() throws DeviceNotConnectedException, DeviceNotInitializedException {
        return device.isCardInserted();
    }

    /**
     * Prompts the user to remove a card from the payment device during a contact ICC transaction
     */
    @Override
    public void promptToRemoveCard() throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputPromptToRemoveCardException {
        device.promptToRemoveCard();
    }

    /**
     * Prompts the user to remove a card from the payment device during a contact ICC transaction
     */
    @Override
    public void promptToRemoveCard(String promptMessage) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputPromptToRemoveCardException {
        device.promptToRemoveCard(promptMessage);
    }

    /**
     * Informs the class to begin user card input
     *
     * @param cardInputListener the card input listener
     * @param deviceInteractionListener the device interaction listener
     */
    @Override
    public void enableCardInput(CardInputListener cardInputListener, DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // The interaction listener is not passed on. RBA devices handle this exactly like the
        // listener-only overload.
        enableCardInput(cardInputListener);
    }

    /**
     * Enables input from the user for things such as credit cards.
     *
     * @param displayMessage            identifies that message to display on the payment terminal
     * @param allowCardSwipe            the allow card swipe
     * @param allowCardInsert           the allow card insert
     * @param allowCardTap              the allow card tap
     * @param allowCardKeyed            the allow keyed entry
     * @param listener                  the card input listener
     * @param deviceInteractionListener the device interaction listener
     */
    @Override
    public void enableCardInput(final String displayMessage, final boolean allowCardSwipe, final boolean allowCardInsert, final boolean allowCardTap, final boolean allowCardKeyed, final CardInputListener listener, final DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // The interaction listener is dropped, and the call continues through the overload without
        // it.
        enableCardInput(displayMessage, allowCardSwipe, allowCardInsert, allowCardTap, allowCardKeyed, listener);
    }

    /**
     * Enables input from the user for things such as credit cards.
     *
     * @param prompt                     the prompt
     * @param allowCardSwipe             the allow card swipe
     * @param allowCardInsert            the allow card insert
     * @param allowCardTap               the allow card tap
     * @param allowKeyedEntry            the allow keyed entry
     * @param allowContinuousCardReading the allow continuous card reading
     * @param expectedAmount             the transaction type
     * @param amount                     the authorization amount
     * @param totalTaxableAmount         the total taxable amount
     * @param listener                   the listener
     * @param deviceInteractionListener  the device interaction listener
     */
    @Override
    public void enableCardInput(final String prompt, final boolean allowCardSwipe, final boolean allowCardInsert, final boolean allowCardTap, final boolean allowKeyedEntry, final boolean allowContinuousCardReading, final TransactionType expectedAmount, final BigDecimal amount, final BigDecimal totalTaxableAmount, final CardInputListener listener, final DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // No external AID selection handler is supplied on this path.
        enableCardInput(prompt, allowCardSwipe, allowCardInsert, allowCardTap, allowKeyedEntry, allowContinuousCardReading, expectedAmount, amount, totalTaxableAmount, null, listener, deviceInteractionListener);
    }

    /**
     * Enables input from the user for things such as credit cards.
     *
     * @param prompt                      the prompt
     * @param allowCardSwipe              the allow card swipe
     * @param allowCardInsert             the allow card insert
     * @param allowCardTap                the allow card tap
     * @param allowKeyedEntry             the allow keyed entry
     * @param allowContinuousCardReading  the allow continuous card reading
     * @param expectedAmount              the transaction type
     * @param amount                      the authorization amount
     * @param totalTaxableAmount          the total taxable amount
     * @param externalAidSelectionHandler the external handler for selection of an application
     * @param listener                    the listener
     * @param deviceInteractionListener   the device interaction listener
     */
    @Override
    public void enableCardInput(final String prompt, final boolean allowCardSwipe, final boolean allowCardInsert, final boolean allowCardTap, final boolean allowKeyedEntry, final boolean allowContinuousCardReading, final TransactionType expectedAmount, final BigDecimal amount, final BigDecimal totalTaxableAmount, final ExternalAidSelectionHandler externalAidSelectionHandler, final CardInputListener listener, final DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // The interaction listener is dropped here as well. The call lands on the overload that
        // reaches device.enableCardInput.
        enableCardInput(prompt, allowCardSwipe, allowCardInsert, allowCardTap, allowKeyedEntry, allowContinuousCardReading, expectedAmount, amount, totalTaxableAmount, externalAidSelectionHandler, listener);
    }

    /**
     * Displays a message on the payment device
     *
     * @param message the message
     */
    public void displayMessage(String message) throws DisplayDeviceException, DeviceNotInitializedException, DeviceNotConnectedException, DisplayFormException {
        device.displayMessage(message);
    }

    /**
     * Requests user to pick from a list of options
     *
     * @param choiceOptions    the choice options
     * @param choiceInputListener the choice input listener
     */
    public void enableChoiceInput(final String[] choiceOptions, final ChoiceInputListener choiceInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, ChoiceInputEnableException {
        // This uses the localized "select choice" text as the on-screen message.
        enableChoiceInput(LocalizationUtility.getString(R.string.select_choice), choiceOptions, choiceInputListener);
    }

    /**
     * Requests user to pick from a list of options
     *
     * @param message          the message
     * @param choiceOptions    the choice options
     * @param choiceInputListener the choice input listener
     */
    public void enableChoiceInput(final String message, final String[] choiceOptions, final ChoiceInputListener choiceInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, ChoiceInputEnableException {
        // The choice count comes from getNumberOfChoicesAllowed, so a subclass can change the
        // limit by overriding that method.
        device.enableChoiceInput(message, choiceOptions, getNumberOfChoicesAllowed(), choiceInputListener);
    }

    /**
     * Enables multiple currency input from the user.
     *
     * @param prompt       the prompt
     * @param currencies   the currencies
     * @param rates        the rates
     * @param value        the value
     * @param currencyListener the currency listener
     */
    public void enableDccInput(final String prompt, final String[] currencies, final String[] rates, final BigDecimal value, final DynamicCurrencyConversionListener currencyListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CurrencyInputEnableException {
        device.enableDccInput(prompt, currencies, rates, value, currencyListener);
    }

    /**
     * Enables input from the user for user selections requiring only a yes/no as input.
     *
     * @param listener the yes-no input listener
     */
    public void enableYesNoInput(final YesNoInputListener listener) throws DeviceNotConnectedException, DeviceNotInitializedException, YesNoInputEnableException {
        // This uses the localized yes/no prompt as the message.
        String message = LocalizationUtility.getString(R.string.select_yes_no);
        enableYesNoInput(message, listener);
    }

    /**
     * Enables input from the user for user selections requiring only a yes/no as input.
     *
     * @param message  the message
     * @param listener the yes-no input listener
     */
    public void enableYesNoInput(final String message, final YesNoInputListener listener) throws DeviceNotConnectedException, DeviceNotInitializedException, YesNoInputEnableException {
        device.enableYesNoInput(message, listener);
    }

    /**
     * Retrieves keyboard numeric input from the user based on a set of pre-defined
     * KeyboardNumericInputPromptId values.
     *
     * @param promptId the prompt id
     * @param listener the keyboard numeric input listener
     */
    public void enableKeyboardNumericInputWithPromptId(final KeyboardNumericInputPromptId promptId, final KeyboardNumericInputListener listener) throws DeviceNotConnectedException, DeviceNotInitializedException, KeyboardNumericInputEnableException {
        device.enableKeyboardNumericInputWithPromptId(promptId, listener);
    }

    /**
     * Enables PIN input from the user, using the default enter PIN title.
     *
     * @param prompt      the prompt, typically the authorization amount
     * @param pinListener the pin input listener
     */
    public void enablePinInput(final String prompt, final PinInputListener pinListener) throws DeviceNotConnectedException, DeviceNotInitializedException, PinInputEnableException {
        // This uses the localized "enter PIN" text as the screen title.
        enablePinInput(LocalizationUtility.getString(R.string.enter_pin), prompt, pinListener);
    }

    /**
     * Enables PIN input from the user.
     *
     * @param title       title of the pin pad screen
     * @param prompt      the prompt, typically the authorization amount
     * @param pinListener the pin input listener
     */
    public void enablePinInput(final String title, final String prompt, final PinInputListener pinListener) throws DeviceNotConnectedException, DeviceNotInitializedException, PinInputEnableException {
        device.enablePinInput(title, prompt, pinListener);
    }

    /**
     * Informs the terminal to continue if the second EMV tap required on MSR terminals.
     *
     * @param transactionType       the transaction type
     * @param amount                the amount
     * @param cashback              the cashback amount
     * @param enableMsrVoidCallback the enable MSR void callback
     * @param emvTags               the emv tags
     * @param callback              the callback
     */
    @Override
    public void continueEmvTransaction(final PaymentType transactionType, final BigDecimal amount, final BigDecimal cashback, final boolean enableMsrVoidCallback, final EmvDefinedTag[] emvTags, final ContinueEmvTransactionListener callback) {
        device.continueEmvTransaction(transactionType, amount, cashback, enableMsrVoidCallback, emvTags, callback);
    }

    /**
     * Finalizes a EMV transaction with the payment terminal.
     *
     * @param emvServerData a hash map containing EMV tags and their values received from the server.
     * @param hasError      true if the server did not send the data due to a transaction error.
     * @param callback      the callback
     */
    @Override
    public void finalizeEmvTransaction(final TlvCollection emvServerData, final boolean hasError, final FinalizeEmvTransactionListener callback) {
        device.finalizeEmvTransaction(emvServerData, hasError, callback);
    }

    /**
     * Requests specific EMV tags from the payment device.
     *
     * @param emvTagIdsToRetrieve the emv tag ids to retrieve
     * @return the emv tags
     */
    @Override
    public TlvCollection getEmvTags(final EmvDefinedTag[] emvTagIdsToRetrieve) throws DeviceEmvException {
        return device.getEmvTags(emvTagIdsToRetrieve);
    }

    /**
     * Tells the payment terminal how much cashback should be authorized for the transaction.
     *
     * @param transactionAmount       the transaction amount
     * @param requestedCashbackAmount the requested cashback amount
     * @param cashbackAmountListener  the cashback amount listener
     */
    @Override
    public void continueEmvQuickChipTransaction(final BigDecimal transactionAmount, final BigDecimal requestedCashbackAmount, final QuickChipCashbackListener cashbackAmountListener) throws DeviceEmvException {
        device.continueEmvQuickChipTransaction(transactionAmount, requestedCashbackAmount, cashbackAmountListener);
    }

    /**
     * Returns the maximum number of choices a customer can choose from based on the
     * device model.
     *
     * @return the number of choices allowed
     */
    public int getNumberOfChoicesAllowed() {
        // This is fixed at 4 for every RBA model unless a subclass overrides it.
        return 4;
    }

    /**
     * Do soft reset
     */
    @Override
    public void softReset() {
        // A soft reset is sent to the device. Compare the RUA wrapper, where this throws.
        device.sendSoftReset();
    }
}
