/*
 * Prompts for a postal code for address verification and stores the entry on the step data.
 * runStepWork returns without prompting in these cases: address verification is unset, there is
 * neither a keyboard input device nor an interaction listener, card data is null, or the setting
 * excludes this card. getPostalCodeInput clears the shared result, starts input through the
 * keyboard device or else the interaction listener, and polls numericInputDone on syncObj until a
 * callback sets it. The callbacks write the entry or a Failed status under syncObj.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler;
import com.tordero.triposmobilesdk.KeyboardNumericInputDevice;
import com.tordero.triposmobilesdk.KeyboardNumericInputListener;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.CardDataEntryMode;
import com.tordero.triposmobilesdk.enums.KeyboardNumericInputPromptId;
import com.tordero.triposmobilesdk.enums.NumericInputType;
import com.tordero.triposmobilesdk.exceptions.KeyboardNumericInputException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

public class PostalCodeRetrieverFlowStep extends FlowStepBase<PostalCodeRetrieverFlowStepData> implements KeyboardNumericInputListener {
	private static final String TAG = "PostalCodeRetrieverFlowStep";
	private static final Logger logger = Log4jHelper.getLogger(TAG);
	/**
	 * Length of one wait slice in getPostalCodeInput, not a limit on how long the user may take.
	 */
	private static final int TIMEOUT_MILLISECONDS = 10;

	private final Object syncObj = new Object();
	private final AtomicBoolean numericInputDone = new AtomicBoolean(false);
	private final KeyboardNumericInputDevice keyboardNumericInputDevice;
	private DeviceInteractionListener deviceInteractionListener;
	/**
	 * Runs the user input timer for the interaction-listener path. It starts before each prompt
	 * and stops when any text arrives.
	 */
	private DeviceInteractionListenerHandler deviceInteractionListenerHandler;
	/**
	 * Stays null when input fails or times out.
	 */
	private String numericEntry;

	@Inject
	public PostalCodeRetrieverFlowStep(KeyboardNumericInputDevice keyboardNumericInputDevice, DeviceInteractionListener deviceInteractionListener) {
		this.keyboardNumericInputDevice = keyboardNumericInputDevice;
		this.deviceInteractionListener = deviceInteractionListener;
		this.deviceInteractionListenerHandler = new DeviceInteractionListenerHandler();
	}

	@Override
	public void runStepWork(final PostalCodeRetrieverFlowStepData data) throws Exception {
		logger.info("Current step = " + TAG + " is being started.");

		final CardData cardData;

		// If there's no AVS and no key pad, we can't do anything
		if (data.getAddressVerification() == null) {
			logger.error("AddressVerification is null so skipping retrieval of postal code. \n Current step = " + TAG + " is finished.");
			return;
		} else if (keyboardNumericInputDevice == null && deviceInteractionListener == null) {
			logger.error("Device does not support numeric input so skipping retrieval of postal code. \n Current step = " + TAG + " is finished.");
			return;
		} else {
			// Check to see if there's a key pad and AVS should be done
			cardData = data.getCardData();
			if (cardData == null) {
				logger.debug("CardData is null so skipping retrieval of postal code. \n Current step = " + TAG + " is finished.");
				return;
			}
			// Always prompts for every card. Keyed prompts only for keyed entry; with Keyed set, a
			// swiped card returns here. Any other value returns without prompting.
			switch (data.getAddressVerification()) {
				case Always:
					break;
				case Keyed:
					if (cardData.getEntryMode() != CardDataEntryMode.Keyed) {
						logger.debug(String.format("AddressVerification set to %s so skipping retrieval of postal code.", data.getAddressVerification()));
						logger.info("Current step = " + TAG + " is finished.");
						return;
					}
					break;
				default:
					logger.debug(LoggingUtility.logInfo("runStepWork: switch default case", data.getAddressVerification().toString()));
					logger.debug(String.format("AddressVerification set to %s so skipping retrieval of postal code.", data.getAddressVerification()));
					logger.info("Current step = " + TAG + " is finished.");
					return;
			}

			// If we get here, then we do want to get the postal code from the user
			data.setVtpStatus(VtpStatus.GettingPostalCode);
			logger.debug("current step = VtpStatus.GettingPostalCode, retrieve postal code: " + data.getAddressVerification());
			// Blocks until a callback marks input done.
			String postalCode = getPostalCodeInput(data);
			// After an error or a timeout, this stores null while stepStatus is already Failed.
			data.setPostalCode(postalCode);
			logger.info("Current step = " + TAG + " is finished.");
		}
	}

	@Override
	public void onKeyboardNumericInputCompleted(String numericEntry) {
		synchronized (syncObj) {
			this.numericEntry = numericEntry;
			numericInputDone.set(true);
			syncObj.notify();
		}
	}

	@Override
	public void onKeyboardNumericInputError(Exception exception) {
		synchronized (syncObj) {
			stepStatus.setStatus(FlowStatus.Failed);
			stepStatus.setErrorText(exception.getLocalizedMessage());
			stepStatus.setException(exception);
			numericInputDone.set(true);
			syncObj.notify();
		}
	}

	@Override
	public void onInputTimeout(TimeoutException exception) {
		synchronized (syncObj) {
			stepStatus.setStatus(FlowStatus.Failed);
			stepStatus.setErrorText(exception.getLocalizedMessage());
			stepStatus.setException(exception);
			numericInputDone.set(true);
			syncObj.notify();
		}
	}

	private String getPostalCodeInput(final PostalCodeRetrieverFlowStepData data) throws Exception {
		// Cleared before input starts, so a value or done flag left from an earlier run cannot end
		// the wait at once.
		numericEntry = null;
		numericInputDone.set(false);

		if (keyboardNumericInputDevice != null) {
			// Uses the keyboard device when both routes exist.
			keyboardNumericInputDevice.enableKeyboardNumericInputWithPromptId(KeyboardNumericInputPromptId.PostalCode, this);
		} else { // KeyPad support from device interaction interface
			getPostalCodeFromDeviceInteraction(data);
		}

		while (!numericInputDone.get()) {
			synchronized (syncObj) {
				syncObj.wait(TIMEOUT_MILLISECONDS);
			}
		}

		return numericEntry;
	}

	private void getPostalCodeFromDeviceInteraction(final PostalCodeRetrieverFlowStepData data) {
		DeviceInteractionListener.NumericInputListener numericInputListener = new DeviceInteractionListener.NumericInputListener() {
			@Override
			public void enterNumericInput(String numericInputText) {
				// Stopped on every entry. A rejected entry starts a fresh timer through the
				// recursive prompt.
				deviceInteractionListenerHandler.stopUserInputTimer();

				synchronized (data) {
					// Only the length is checked, 5 to 9 characters inclusive. "12345" and
					// "123456789" are accepted; "1234" or a 10-character entry triggers a new
					// prompt.
					if (5 <= numericInputText.toCharArray().length && numericInputText.toCharArray().length <= 9) {
						onKeyboardNumericInputCompleted(numericInputText);
					} else {
						try {
							// The wait loop keeps polling while the user is asked again.
							getPostalCodeFromDeviceInteraction(data);
						} catch (Exception exception) {
							// If the new prompt cannot be started, the wait ends with a Failed
							// status.
							onKeyboardNumericInputError(new KeyboardNumericInputException(exception.getMessage(), null));
						}
					}
				}
			}

			@Override
			public void onInputTimeout(TimeoutException exception) {
				// Forwards the timer's timeout to the outer step, which marks it failed and ends
				// the wait.
				PostalCodeRetrieverFlowStep.this.onInputTimeout(exception);
			}
		};

		// The timer is started before the prompt so that a timeout is reported through this
		// listener's onInputTimeout.
		deviceInteractionListenerHandler.startUserInputTimer(numericInputListener);
		deviceInteractionListener.onNumericInput(NumericInputType.VTPNumericInputTypePostalCode, numericInputListener);
	}
}
