package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.CardInputDisableException;
import com.tordero.triposmobilesdk.exceptions.CardInputEnableException;
import com.tordero.triposmobilesdk.exceptions.CardInputPromptToRemoveCardException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;

import java.math.BigDecimal;

/**
 * Card entry on a payment device. Every enableCardInput overload except the two listener-only ones
 * takes the transaction amount as a String and the allowed entry methods as swipe, insert, tap and
 * keyed flags, in that order. The richer overloads add a transaction type, BigDecimal base and
 * cashback amounts (both may be null), an allowFallback flag, an ExternalAidSelectionHandler that
 * overrides the default AID selection, and a DeviceInteractionListener for prompts on the
 * hardware. enableCardkeyedOnlyInput covers keyed entry alone and takes no transaction type or
 * entry flags. Every method except isContactlessSupported declares DeviceNotConnectedException and
 * DeviceNotInitializedException, so connecting and calling initialize come first. disableCardInput
 * and both promptToRemoveCard forms have their own failure exceptions, and the String form adds an
 * optional message. isCardInserted reports whether a card is in the reader and declares only the
 * two device exceptions.
 */
public interface CardInputDevice {

	/**
	 * Immediately enables card input operations.
	 * @param listener
	 * @throws DeviceNotConnectedException 
	 * @throws DeviceNotInitializedException 
	 * @throws CardInputEnableException
	 * 		A DeviceNotInitializedException occurs when the CardInputDevice instance is not
	 * 		initialized. A DeviceNotConnectedException occurs when the device is not connected.
	 */
	void enableCardInput(CardInputListener listener)
			throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException;

	/**
	 * Immediately enables card input operations.
	 * @param listener
	 *            Listener for message/errors to be communicated back to the UI
	 * @param interactionListener
	 *            Listener for communicating with the user via the hardware device
	 * @throws DeviceNotConnectedException
	 * @throws DeviceNotInitializedException
	 * @throws CardInputEnableException
	 */
	void enableCardInput(CardInputListener listener, DeviceInteractionListener interactionListener)
			throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException;

	/**
	 * Enables the card for input.
	 * 
	 * @param amount
	 *            The dollar amount of the transaction (required).
	 * @param swipeEnabled
	 *            indicate whether swipe is enabled
	 * @param insertEnabled
	 *            indicate whether insert is enabled
	 * @param tapEnabled
	 *            indicate whether tap by contactless is enabled
	 * @param keyedEnabled
	 *            indicate whether keyed is enabled
	 * @param listener
	 *            Listener for message/errors to be communicated back to the UI 
	 * @throws DeviceNotConnectedException
	 * @throws DeviceNotInitializedException
	 * @throws CardInputEnableException
	 */
	void enableCardInput(String amount,boolean swipeEnabled, boolean insertEnabled, boolean tapEnabled,
			boolean keyedEnabled, final CardInputListener listener) 
					throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException;

	/**
	 * Immediately enables card input operations.
	 * 
	 * @param amount
	 *            The dollar amount of the transaction (required).
	 * @param swipeEnabled
	 *            indicate whether swipe is enabled
	 * @param insertEnabled
	 *            indicate whether insert is enabled
	 * @param tapEnabled
	 *            indicate whether tap by contactless is enabled
	 * @param keyedEnabled
	 *            indicate whether keyed is enabled
	 * @param listener
	 *            Listener for message/errors to be communicated back to the UI
	 * @param interactionListener
	 *            Listener for communicating with the user via the hardware device
	 * @throws DeviceNotConnectedException
	 * @throws DeviceNotInitializedException
	 * @throws CardInputEnableException
	 */
	void enableCardInput(final String amount, boolean swipeEnabled, boolean insertEnabled, boolean tapEnabled,
			boolean keyedEnabled, final CardInputListener listener,final DeviceInteractionListener interactionListener)
					throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException;
	
	
	/**
	 * Enables the card for input operations. This must be called only after <code>initialize</code>
	 * is called.
	 *
	 * @param amount
	 *            The dollar amount of the transaction (required).
	 * @param swipeEnabled
	 *            indicate whether swipe is enabled
	 * @param insertEnabled
	 *            indicate whether insert is enabled
	 * @param tapEnabled
	 *            indicate whether tap by contactless is enabled
	 * @param keyedEnabled
	 *            indicate whether keyed is enabled
	 * @param transactionType
	 *            the type of transaction (one of the values defined @see
	 *            {@link TransactionType})
	 * @param baseAmount
	 *            The non-cash back amount of the transaction to be used for some transaction
	 *            types. It can be <strong>null</strong>.
	 * @param cashbackAmount
	 *            The cash back amount of the transaction to be used for some transaction
	 *            types. It can be <strong>null</strong>.
	 * @param listener
	 *            Listener for message/errors to be communicated back to the UI
	 * @throws DeviceNotConnectedException
	 * @throws DeviceNotInitializedException
	 * @throws CardInputEnableException
	 */
	void enableCardInput(String amount,boolean swipeEnabled, boolean insertEnabled, boolean tapEnabled,
			boolean keyedEnabled, TransactionType transactionType, BigDecimal baseAmount, BigDecimal cashbackAmount,
			CardInputListener listener) throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException;

	/**
	 * Enables the card for input operations. This must be called only after <code>initialize</code>
	 *
	 * @param amount
	 *            The dollar amount of the transaction (required).
	 * @param swipeEnabled
	 *            indicate whether swipe is enabled
	 * @param insertEnabled
	 *            indicate whether insert is enabled
	 * @param tapEnabled
	 *            indicate whether tap by contactless is enabled
	 * @param keyedEnabled
	 *            indicate whether keyed is enabled
	 * @param allowFallback
	 *            Indicate whether fallback to swipe is allowed
	 * @param transactionType
	 *            the type of transaction (one of the values defined @see
	 *            {@link TransactionType})
	 * @param baseAmount
	 *            The non-cash back amount of the transaction to be used for some transaction
	 *            types. It can be <strong>null</strong>.
	 * @param cashbackAmount
	 *            The cash back amount of the transaction to be used for some transaction
	 *             types. It can be <strong>null</strong>.
	 * @param listener
	 *            Listener for message/errors to be communicated back to the UI
	 * @param interactionListener
	 *            Listener for communicating with the user via the hardware device
	 * @throws DeviceNotConnectedException
	 * @throws DeviceNotInitializedException
	 * @throws CardInputEnableException
	 */
	void enableCardInput(String amount , boolean swipeEnabled, boolean insertEnabled, boolean tapEnabled,
			boolean keyedEnabled, boolean allowFallback, TransactionType transactionType, BigDecimal baseAmount,
			BigDecimal cashbackAmount, CardInputListener listener, DeviceInteractionListener interactionListener)
					throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException;


	/**
	 * Enables the card for input operations. This must be called only after <code>initialize</code>
	 *
	 * @param amount
	 *            The dollar amount of the transaction (required).
	 * @param swipeEnabled
	 *            indicate whether swipe is enabled
	 * @param insertEnabled
	 *            indicate whether insert is enabled
	 * @param tapEnabled
	 *            indicate whether tap by contactless is enabled
	 * @param keyedEnabled
	 *            indicate whether keyed is enabled
	 * @param allowFallback
	 *            Indicate whether fallback to swipe is allowed
	 * @param transactionType
	 *            the type of transaction (one of the values defined @see
	 *            {@link TransactionType})
	 * @param baseAmount
	 *            The non-cash back amount of the transaction to be used for some transaction
	 *            types. It can be <strong>null</strong>.
	 * @param cashbackAmount
	 *            The cash back amount of the transaction to be used for some transaction
	 *             types. It can be <strong>null</strong>.
	 * @param handler
	 * 			Optional AID selection handler, used to override the default AID selection.
	 * @param listener
	 *            Listener for message/errors to be communicated back to the UI
	 * @throws DeviceNotConnectedException
	 * @throws DeviceNotInitializedException
	 * @throws CardInputEnableException
	 */
	void enableCardInput(String amount , boolean swipeEnabled, boolean insertEnabled, boolean tapEnabled,
			boolean keyedEnabled, boolean allowFallback, TransactionType transactionType, BigDecimal baseAmount,
			BigDecimal cashbackAmount,ExternalAidSelectionHandler handler, CardInputListener listener)

					throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException;

	/**
	 * Enables the card for input operations. This must be called only after <code>initialize</code>
	 *
	 * @param amount
	 *            The dollar amount of the transaction (required).
	 * @param swipeEnabled
	 *            indicate whether swipe is enabled
	 * @param insertEnabled
	 *            indicate whether insert is enabled
	 * @param tapEnabled
	 *            indicate whether tap by contactless is enabled
	 * @param keyedEnabled
	 *            indicate whether keyed is enabled
	 * @param allowFallback
	 *            Indicate whether fallback to swipe is allowed
	 * @param transactionType
	 *            the type of transaction (one of the values defined @see
	 *            {@link TransactionType})
	 * @param baseAmount
	 *            The non-cash back amount of the transaction to be used for some transaction
	 *            types. It can be <strong>null</strong>.
	 * @param cashbackAmount
	 *            The cash back amount of the transaction to be used for some transaction
	 *             types. It can be <strong>null</strong>.
	 * @param handler
	 * 			Optional AID selection handler, used to override the default AID selection.
	 * @param listener
	 *            Listener for message/errors to be communicated back to the UI
	 * @param interactionListener
	 *            Listener for communicating with the user via the hardware device
	 * @throws DeviceNotConnectedException
	 * @throws DeviceNotInitializedException
	 * @throws CardInputEnableException
	 */
	void enableCardInput(String amount , boolean swipeEnabled, boolean insertEnabled, boolean tapEnabled,
			boolean keyedEnabled, boolean allowFallback, TransactionType transactionType, BigDecimal baseAmount,
			BigDecimal cashbackAmount,ExternalAidSelectionHandler handler, CardInputListener listener, DeviceInteractionListener interactionListener)
					throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException;

	
	/**
     *
     * Enable the card for keyed-only input operations. This must be called only after initialize.
     *
     * @param amount
     *            The dollar amount of the transaction (required).
     * @param allowFallback
     *            Indicate whether fallback to swipe is allowed       
     * @param baseAmount
     *            The non-cash back amount of the transaction to be used for some transaction
     *            types. It can be <strong>null</strong>.    
     * @param cashbackAmount
     *            The cash back amount of the transaction to be used for some transaction
     *             types. It can be <strong>null</strong>. 
     * @param listener
     *            Listener for message/errors to be communicated back to the UI
     * @throws DeviceNotInitializedException
     * @throws DeviceNotConnectedException      
     * @throws CardInputEnableException       
     *   
     */
    void enableCardkeyedOnlyInput(String amount, boolean allowFallback,
    		BigDecimal baseAmount, BigDecimal cashbackAmount, CardInputListener  listener)
    		throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException;

	/**
	 * Immediately disables card input operations.
	 * @throws DeviceNotConnectedException 
	 * @throws DeviceNotInitializedException 
	 * @throws CardInputDisableException
	 */
	void disableCardInput()
			throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputDisableException;
	
	/**
	 * Prompts user operator to remove the card.
	 * @throws DeviceNotConnectedException 
	 * @throws DeviceNotInitializedException 
	 * @throws CardInputPromptToRemoveCardException 
	 * @see #promptToRemoveCard(String)
	 */
	void promptToRemoveCard()
			throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputPromptToRemoveCardException;
	
	/**
	 * Shows an optional message and prompts the user operator to remove the card.
	 * @param message optional debug/information message
	 * @throws DeviceNotConnectedException 
	 * @throws DeviceNotInitializedException 
	 * @throws CardInputPromptToRemoveCardException 
	 * @see #promptToRemoveCard()
	 */
	void promptToRemoveCard(String message)
			throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputPromptToRemoveCardException;

	/**
	 * Indicates whether a card is currently inserted.
	 * @return  true if card is inserted, false otherwise
	 * @throws DeviceNotConnectedException 
	 * @throws DeviceNotInitializedException 
	 */
	boolean isCardInserted() throws DeviceNotConnectedException, DeviceNotInitializedException;

	/**
	 * Indicates whether contactless card input is supported.
	 */
	boolean isContactlessSupported();
}
