package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.CardInputCapability;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.CardInputDisableException;
import com.tordero.triposmobilesdk.exceptions.CardInputEnableException;
import com.tordero.triposmobilesdk.exceptions.CardInputPromptToRemoveCardException;
import com.tordero.triposmobilesdk.exceptions.DeviceEmvException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;

import java.math.BigDecimal;

import org.apache.commons.lang3.NotImplementedException;

/**
 * The class inherits and specializes the EmvInputDevice interface for Ingenico generic RUA devices.
 */
public class IngenicoGenericRuaDevice extends IngenicoRuaSubDevice implements CardInputDevice, EmvInputDevice {

    /**
     * Constructor
     */
    public IngenicoGenericRuaDevice(IngenicoRuaDevice ingendoRuaDevice) {
        super(ingendoRuaDevice);
        // The set is cleared first so only these three capabilities are reported.
        cardInputCapability.clear();
        cardInputCapability.add(CardInputCapability.ContactIcc);
        // RUA devices report contactless ICC, not contactless magnetic stripe, and do not report
        // keyed entry.
        cardInputCapability.add(CardInputCapability.ContactlessIcc);
        cardInputCapability.add(CardInputCapability.MagneticStripe);
    }

    /**
     * Informs the class to begin user card input.
     *
     * @param cardInputListener the card input listener
     */
    @Override
    public void enableCardInput(final CardInputListener cardInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // This passes an empty prompt, all allow flags false, zero amounts (not null) and no
        // interaction listener. The overload taking an interaction listener uses "Swipe Card"
        // instead.
        enableCardInput("", false, false, false, false, false, TransactionType.Unknown, BigDecimal.ZERO, BigDecimal.ZERO, null, cardInputListener, null);
    }

    /**
     * Enables input from the user for things such as credit cards.
     *
     * @param displayMessage the prompt message
     * @param allowCardSwipe the allow card swipe
     * @param allowCardInsert the allow card insert
     * @param allowCardTap the allow card tap
     * @param allowKeyedEntry the allow keyed entry
     * @param listener the card input listener
     */
    @Override
    public void enableCardInput(final String displayMessage, final boolean allowCardSwipe, final boolean allowCardInsert, final boolean allowCardTap, final boolean allowKeyedEntry, final CardInputListener listener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // The amounts default to BigDecimal.ZERO, and neither an AID handler nor an interaction
        // listener is supplied.
        enableCardInput(displayMessage, allowCardSwipe, allowCardInsert, allowCardTap, allowKeyedEntry, false, TransactionType.Unknown, BigDecimal.ZERO, BigDecimal.ZERO, null, listener, null);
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
        // Continuous reading is off, and neither an AID handler nor an interaction listener is
        // supplied.
        enableCardInput(prompt, allowCardSwipe, allowCardInsert, allowCardTap, allowKeyedEntry, false, expectedAmount, amount, totalTaxableAmount, null, listener, null);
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
        // The interaction listener is passed as null, so no interaction callbacks are wired on
        // this path.
        enableCardInput(prompt, allowCardSwipe, allowCardInsert, allowCardTap, allowKeyedEntry, allowContinuousCardReading, expectedAmount, amount, totalTaxableAmount, externalAidSelectionHandler, listener, null);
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
     * @return true if a card is inserted, false otherwise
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
    public void promptToRemoveCard(final String promptMessage) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputPromptToRemoveCardException {
        device.promptToRemoveCard(promptMessage);
    }

    /**
     * Enables keyed only input from the user for things such as credit cards.
     *
     * @param prompt            the prompt
     * @param allowKeyedEntry   the allow keyed entry
     * @param amount            the amount
     * @param cashback          the cashback amount
     * @param cardInputListener the card input listener
     */
    @Override
    public void enableCardkeyedOnlyInput(final String prompt, final boolean allowKeyedEntry, final BigDecimal amount, final BigDecimal cashback, final CardInputListener cardInputListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // Keyed-only input goes to a separate device method, enableKeyedOnlyInput, not
        // enableCardInput. The transaction type is always Unknown, and cashback sits in the slot
        // after the amount.
        device.enableKeyedOnlyInput(prompt, true, allowKeyedEntry, false, false, false, TransactionType.Unknown, amount, cashback, cardInputListener);
    }

    /**
     * Informs the class to begin user card input
     *
     * @param cardInputListener         the card input listener
     * @param deviceInteractionListener the device interaction listener
     */
    @Override
    public void enableCardInput(final CardInputListener cardInputListener, final DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // Unlike the listener-only overload, this one shows "Swipe Card" as the prompt and
        // forwards the interaction listener.
        enableCardInput("Swipe Card", false, false, false, false, false, TransactionType.Unknown, BigDecimal.ZERO, BigDecimal.ZERO, null, cardInputListener, deviceInteractionListener);
    }

    /**
     * Enables input from the user for things such as credit cards.
     *
     * @param prompt                    the prompt
     * @param allowCardSwipe            the allow card swipe
     * @param allowCardInsert           the allow card insert
     * @param allowCardTap              the allow card tap
     * @param allowKeyedEntry           the allow keyed entry
     * @param cardInputListener         the card input listener
     * @param deviceInteractionListener the device interaction listener
     */
    @Override
    public void enableCardInput(final String prompt, final boolean allowCardSwipe, final boolean allowCardInsert, final boolean allowCardTap, final boolean allowKeyedEntry, final CardInputListener cardInputListener, final DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // The transaction type is Unknown, the amounts are zero and there is no AID handler. The
        // interaction listener is kept.
        enableCardInput(prompt, allowCardSwipe, allowCardInsert, allowCardTap, allowKeyedEntry, false, TransactionType.Unknown, BigDecimal.ZERO, BigDecimal.ZERO, null, cardInputListener, deviceInteractionListener);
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
     * @param cardInputListener          the card input listener
     * @param deviceInteractionListener  the device interaction listener
     */
    @Override
    public void enableCardInput(final String prompt, final boolean allowCardSwipe, final boolean allowCardInsert, final boolean allowCardTap, final boolean allowKeyedEntry, final boolean allowContinuousCardReading, final TransactionType expectedAmount, final BigDecimal amount, final BigDecimal totalTaxableAmount, final CardInputListener cardInputListener, final DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // No external AID selection handler is supplied on this path.
        enableCardInput(prompt, allowCardSwipe, allowCardInsert, allowCardTap, allowKeyedEntry, allowContinuousCardReading, expectedAmount, amount, totalTaxableAmount, null, cardInputListener, deviceInteractionListener);
    }

    /**
     * Enables input from the user for things such as credit cards.
     *
     * @param prompt                    the prompt
     * @param allowCardSwipe            the allow card swipe
     * @param allowCardInsert           the allow card insert
     * @param allowCardTap              the allow card tap
     * @param allowKeyedEntry           the allow keyed entry
     * @param allowContinuousCardReading the allow continuous card reading
     * @param expectedAmount            the transaction type
     * @param amount                    the authorization amount
     * @param totalTaxableAmount        the total taxable amount
     * @param externalAidSelectionHandler the external handler for selection of an application
     * @param cardInputListener         the card input listener
     * @param deviceInteractionListener the device interaction listener
     */
    @Override
    public void enableCardInput(final String prompt, final boolean allowCardSwipe, final boolean allowCardInsert, final boolean allowCardTap, final boolean allowKeyedEntry, final boolean allowContinuousCardReading, final TransactionType expectedAmount, final BigDecimal amount, final BigDecimal totalTaxableAmount, final ExternalAidSelectionHandler externalAidSelectionHandler, final CardInputListener cardInputListener, final DeviceInteractionListener deviceInteractionListener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // Every card-input overload in this class ends here. This is the only call to
        // device.enableCardInput, and every argument goes through unchanged.
        device.enableCardInput(prompt, allowCardSwipe, allowCardInsert, allowCardTap, allowKeyedEntry, allowContinuousCardReading, expectedAmount, amount, totalTaxableAmount, externalAidSelectionHandler, cardInputListener, deviceInteractionListener);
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
     * Returns whether the device is capable of processing Contactless payments.
     *
     * @return true, if is contactless supported
     */
    @Override
    public boolean isContactlessSupported() {
        return device.isContactlessSupported();
    }

    /**
     * Soft reset is not supported; always throws NotImplementedException
     */
    @Override
    public void softReset() {
        // NotImplementedException is unchecked, so callers get no compile-time warning. Every call
        // throws.
        throw new NotImplementedException("Not implemented");
    }

    /**
     * Stops the EMV transaction on the device
     */
    @Override
    public void stopEmvTransaction() {
        device.stopEmvTransaction();
    }

    /**
     * Clears the device
     */
    @Override
    public void clearDevice() {
        device.clearDevice();
    }
}
