/*
 * Asks the cardholder whether they want cashback and, if so, records the chosen amount on the step
 * data. The flow asks a yes/no question first. Next it offers a list of preset amounts, trimmed to
 * fit the choice device, with an "Other" slot when typed entry is allowed. If "Other" is picked,
 * it reads a typed amount and checks it against the data's maximum and increment. Each prompt goes
 * either to a dedicated input device or, when that device is null, to the
 * DeviceInteractionListener. The calling thread then polls on a shared lock until a callback sets
 * a done flag.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ChoiceInputDevice;
import com.tordero.triposmobilesdk.ChoiceInputListener;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler;
import com.tordero.triposmobilesdk.DisplayDevice;
import com.tordero.triposmobilesdk.KeyboardNumericInputDevice;
import com.tordero.triposmobilesdk.KeyboardNumericInputListener;
import com.tordero.triposmobilesdk.R;
import com.tordero.triposmobilesdk.VtpModule;
import com.tordero.triposmobilesdk.VtpProcessStatusListener;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.YesNoInputDevice;
import com.tordero.triposmobilesdk.YesNoInputListener;
import com.tordero.triposmobilesdk.enums.DisplayTextIdentifiers;
import com.tordero.triposmobilesdk.enums.KeyboardNumericInputPromptId;
import com.tordero.triposmobilesdk.enums.NumericInputType;
import com.tordero.triposmobilesdk.enums.SelectionType;
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException;
import com.tordero.triposmobilesdk.exceptions.FlowStepException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.BigDecimalUtility;
import com.tordero.triposmobilesdk.utilities.LocalizationUtility;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Implements YesNoInputListener so that the yes/no device passed to enableYesNoInput reports its
 * answer back to this instance's onYesNoInput... callbacks.
 */
public class CashbackRetrieverFlowStep extends
		FlowStepBase<CashbackRetrieverFlowStepData> implements
		YesNoInputListener {

	private static final String TAG = CashbackRetrieverFlowStep.class
			.getSimpleName();
	private static Logger logger = Log4jHelper.getLogger(TAG);
	/**
	 * Result of the want-cashback question; Error is set by the error and timeout callbacks, which
	 * also mark the step Failed.
	 */
	enum YesNoStatus {
		Yes, No, Error
	}

	/**
	 * Lock shared by every input callback and every waiting loop in this step, so results written
	 * by device threads are seen by the waiting thread.
	 */
	private final Object syncObj = new Object();
	/**
	 * Set by whichever confirmation callback fires first; reset to false at the start of each
	 * getCashbackConfirmation call.
	 */
	private final AtomicBoolean confirmationDone = new AtomicBoolean(false);
	/**
	 * Poll interval for the wait loops, not an input timeout: each wait ends early on notify or
	 * after 10 ms, then the done flag is checked again.
	 */
	private static final int TIMEOUT_MILLISECONDS = 10;
	/**
	 * Number of list slots assumed when there is no choice input device and the list goes through
	 * the listener instead.
	 */
	private static final int MAX_PROMPTS = 4;
	private YesNoInputDevice yesNoInputDevice;
	private final ChoiceInputDevice choiceInputDevice;
	private final KeyboardNumericInputDevice keyboardNumericInputDevice;
	private DisplayDevice displayDevice;
	/**
	 * Written by the callbacks under syncObj and read by getCashbackConfirmation once
	 * confirmationDone is true.
	 */
	private YesNoStatus confirmation;
	private DeviceInteractionListener deviceInteractionListener;
	private VtpProcessStatusListener vtpProcessStatusListener;
	private DeviceInteractionListenerHandler deviceInteractionListenerHandler;

	/**
	 * Any of the device arguments may be null; each prompt then falls back to the
	 * DeviceInteractionListener, which the guards in runStepWork also accept as a substitute.
	 */
	@Inject
	public CashbackRetrieverFlowStep(YesNoInputDevice yesNoInputDevice,
			ChoiceInputDevice choiceInputDevice,
			KeyboardNumericInputDevice keyboardNumericInputDevice,
			DisplayDevice displayDevice,
			DeviceInteractionListener deviceInteractionListener,
			VtpProcessStatusListener vtpProcessStatusListener,
			DeviceInteractionListenerHandler deviceInteractionListenerHandler) {
		super();
		this.yesNoInputDevice = yesNoInputDevice;
		this.choiceInputDevice = choiceInputDevice;
		this.keyboardNumericInputDevice = keyboardNumericInputDevice;
		this.displayDevice = displayDevice;
		this.deviceInteractionListener = deviceInteractionListener;
		this.vtpProcessStatusListener = vtpProcessStatusListener;
		this.deviceInteractionListenerHandler = deviceInteractionListenerHandler;
	}

	/**
	 * Runs the whole cashback dialog on the calling thread, which blocks during each prompt. It
	 * leaves the cashback amount unset when cashback is not allowed, no input path exists, the
	 * answer is No or Error, or a selection fails.
	 */
	@Override
	public void runStepWork(CashbackRetrieverFlowStepData data)
			throws Exception {
		logger.info("Current step = " + TAG + " is being started.");
		// Check if cashback is enabled. If not, skip step.
		if (!data.isCashbackAllowed()) {
			logger.debug("Cashback is not enabled. Skipping cashback selection.");
			return;
		} else {

			// If device does not support choice input, skip cashback
			// selection.
			if (choiceInputDevice == null
					&& deviceInteractionListener == null) {
				logger.debug("The device is not choice input capable. Skipping cashback input.");
				return;
			} else {
				// Reached only when choice input is possible; the yes/no question also needs
				// either a yes/no device or the listener.
				if ((yesNoInputDevice == null)
						&& (deviceInteractionListener == null)) {
					logger.debug("Device does not support yes/no input so skipping cashback amount confirmation.");
					return;
				} else {
					// Status is published before the question so status observers see the step
					// enter the want-cashback phase.
					data.setVtpStatus(VtpStatus.GettingWantCashback);
					logger.info("Current step = VtpStatus.GettingWantCashback");
					switch (getCashbackConfirmation()) {
					case Yes:
						// Determine if numeric input is possible.
						boolean cashbackNumericInput = data
								.isCashbackEntryAllowed()
								&& (keyboardNumericInputDevice != null || deviceInteractionListener != null);
						// options will hold the possible cashback
						// options,
						// which will then be turned into string for
						// display.
						// Display will be the list of options converted
						// to
						// text.
						int selectedChoice = 0;
						String[] displayedOptions;

						// Reserve a selection option when numeric input
						// is
						// possible.
						int numChoicesAllowed = cashbackNumericInput ? 1 : 0;
						ArrayList<BigDecimal> options = new ArrayList<BigDecimal>();

						// Get the max number of choices allowed by the
						// Payment
						// Device.
						numChoicesAllowed = (choiceInputDevice == null ? MAX_PROMPTS
								: choiceInputDevice.getNumberOfChoicesAllowed())
								- numChoicesAllowed;

						// Example: the choice device allows 4 choices and typed entry is possible,
						// so 3 slots remain; options 20, 40, 60, 80, 100 lose their last two and
						// become 20, 40, 60. If there are fewer options than slots, the removal
						// count is negative and nothing is removed.
						if (data.getCashbackOptions() != null) {
							options.addAll(Arrays.asList(data
									.getCashbackOptions()));

						}

						// Adjust the list of options based on the number
						// of
						// discrete choices possible.
						removeItemsFromEnd(options, options.size()
								- numChoicesAllowed);

						// The number of displayed options in prompt is
						// based on the number of adjusted options,
						// plus an
						// optional choice reserved for numeric input.
						numChoicesAllowed = options.size()
								+ (cashbackNumericInput ? 1 : 0);
						// Continuing the example, 3 amounts plus "Other" give 4 displayed entries;
						// without typed entry it would be the 3 amounts alone.
						displayedOptions = new String[numChoicesAllowed];

						for (int i = 0; i < options.size(); i++) {
							displayedOptions[i] = BigDecimalUtility
									.formatAsCurrency(options.get(i), 0);
						}

						// "Other" always takes the final slot, which is why index length - 1 is
						// later treated as the request for typed entry.
						if (cashbackNumericInput) {
							displayedOptions[displayedOptions.length - 1] = LocalizationUtility
									.getString(R.string.other);
						}

						// When typed entry is possible and "Other" is the only slot, no list is
						// shown. selectedChoice stays 0, which equals the last index and leads
						// straight to typed entry.
						if ((cashbackNumericInput
								&& displayedOptions.length > 1)
								|| !cashbackNumericInput) {
							data.setVtpStatus(VtpStatus.GettingCashbackSelection);
							selectedChoice = this
									.getChoiceInput(displayedOptions);

							logger.debug("cash back selected choice is "
									+ selectedChoice);

							// getChoiceInput returns -1 when its callback reported an error or
							// timeout, because the result starts at -1 and is only overwritten on
							// a real selection.
							if (selectedChoice <= -1) {
								logger.error("selectedChoice: "+ selectedChoice
										+ " An invalid choice was returned from the POI or an error occurred. \n Current step = "+TAG+" is being started.");
								return;
							}
						}
						if (selectedChoice > -1) {
							if (cashbackNumericInput) {
								// Any index other than the last maps straight into options, whose
								// positions match the first entries of displayedOptions.
								if (selectedChoice == displayedOptions.length - 1) {
									getNumericInput(data);
								} else {
									setSelectionOption(data, options,
											selectedChoice);
								}
							} else {
								setSelectionOption(data, options,
										selectedChoice);
							}
						}
						break;
					case No:
						logger.debug("The cardholder does not want cashback.");
						break;
					case Error:
						logger.error("An error occurred while asking if the cardholder would like cashback.");
						break;
					default: 
						logger.debug(LoggingUtility.logInfo("runStepWork: switch default case", getCashbackConfirmation().toString()));
						break;
					}
				}
			}
		}
		logger.info("Current step = "+TAG+" is finished.");
	}

	/**
	 * Blocks until the cardholder answers Yes or No, or a failure callback reports Error. It uses
	 * the yes/no device when present; otherwise it shows a two-entry choice through the listener.
	 */
	YesNoStatus getCashbackConfirmation() throws Exception {
		confirmation = YesNoStatus.No;
		confirmationDone.set(false);
		// Listener path: the question is shown as a choice list, and the user input timer reports
		// expiry through this anonymous listener's onInputTimeout.
		if (yesNoInputDevice == null) {
			DeviceInteractionListener.SelectChoiceListener choiceListener = new DeviceInteractionListener.SelectChoiceListener() {

				@Override
				public void onInputTimeout(TimeoutException timeoutException) {
					synchronized (syncObj) {
						CashbackRetrieverFlowStep.this
								.onInputTimeout(timeoutException);
					}
				}

				@Override
				public void selectChoice(int selectedChoice) {
					// The timer is stopped before taking the lock, so a late timeout cannot
					// overwrite a selection that has already arrived.
					deviceInteractionListenerHandler.stopUserInputTimer();
					synchronized (syncObj) {
						// Index 0 is the "YES" entry of selectionOptions; any other index counts
						// as No.
						confirmation = selectedChoice == 0 ? YesNoStatus.Yes
								: YesNoStatus.No;
						confirmationDone.set(true);
						syncObj.notify();
					}
				}

				@Override
				public void onInputError(Exception ex) {
					synchronized (syncObj) {
						stepStatus.setStatus(FlowStatus.Failed);
						stepStatus.setErrorText(ex.getLocalizedMessage());
						stepStatus.setException(ex);
						confirmation = YesNoStatus.Error;
						confirmationDone.set(true);
						syncObj.notify();
						logger.error(ex.getLocalizedMessage());
					}
				}
			};
			// The timer is started before the choices are shown, so the timeout applies from the
			// moment the prompt appears.
			deviceInteractionListenerHandler
					.startUserInputTimer(choiceListener);
			String[] selectionOptions = { "YES", "NO" };
			deviceInteractionListener.onChoiceSelections(selectionOptions,
					SelectionType.CashbackConfirm, choiceListener);

		} else
			yesNoInputDevice.enableYesNoInput(
					LocalizationUtility.getString(R.string.want_cashback), this);
		// The flag is read outside the lock, and each wait lasts at most TIMEOUT_MILLISECONDS, so
		// a notify sent before this thread waits only costs one poll interval.
		while (!confirmationDone.get()) {
			synchronized (syncObj) {
				syncObj.wait(TIMEOUT_MILLISECONDS);
			}
		}
		return confirmation;
	}

	/**
	 * Callback from the yes/no device; it records the answer and releases the waiting
	 * getCashbackConfirmation.
	 */
	@Override
	public void onYesNoInputCompleted(boolean confirmed) {
		synchronized (syncObj) {
			confirmation = (confirmed ? YesNoStatus.Yes : YesNoStatus.No);
			confirmationDone.set(true);
			syncObj.notify();
		}

	}

	@Override
	public void onYesNoInputError(Exception exception) {
		synchronized (syncObj) {
			// A user cancel is also reported as TransactionCancelled to the status listener, if
			// one exists, before the step is marked Failed.
			if (exception instanceof DeviceUserCancelledException
					&& vtpProcessStatusListener != null) {
				vtpProcessStatusListener
						.onStatusChanged(VtpStatus.TransactionCancelled);
			}

			stepStatus.setStatus(FlowStatus.Failed);
			stepStatus.setErrorText(exception.getLocalizedMessage());
			stepStatus.setException(exception);
			confirmation = YesNoStatus.Error;
			confirmationDone.set(true);
			syncObj.notify();

			logger.error(exception.getLocalizedMessage());
		}
	}

	/**
	 * Shared timeout handler: the yes/no device calls it directly, and the confirmation, choice
	 * and numeric listener paths delegate to it, so all of them mark the step Failed and set
	 * confirmation to Error.
	 */
	@Override
	public void onInputTimeout(TimeoutException timeoutException) {
		synchronized (syncObj) {
			stepStatus.setStatus(FlowStatus.Failed);
			stepStatus.setErrorText(timeoutException.getLocalizedMessage());
			stepStatus.setException(timeoutException);
			confirmation = YesNoStatus.Error;
			confirmationDone.set(true);
			syncObj.notify();
			logger.error(timeoutException.getLocalizedMessage());
		}
	}

	/**
	 * Stores the preset amount at the selected index, or throws FlowStepException for an index
	 * outside the list.
	 */
	private void setSelectionOption(CashbackRetrieverFlowStepData data,
			ArrayList<BigDecimal> options, int selectedChoice)
			throws FlowStepException {
		// Example: with options 20, 40, 60, an index of 3 (the "Other" slot) or -1 is rejected
		// here.
		if (selectedChoice > (options.size() - 1) || selectedChoice < 0) {
			String exceptionMsg = String.format(Locale.US,
					"%d was outside the range of displayed cashback options.",
					selectedChoice);
			throw new FlowStepException(exceptionMsg);
		}
		data.setCashbackAmount(options.get(selectedChoice));

	}

	/**
	 * Shows the choices and blocks until a selection, error or timeout, then returns the selected
	 * index, or -1 if none was made. Local flags are used because this prompt's state is separate
	 * from the confirmation fields.
	 */
	private int getChoiceInput(String choices[]) throws Exception {

		final AtomicBoolean done = new AtomicBoolean(false);
		final AtomicInteger selectedChoice = new AtomicInteger(-1);
		// Device path: the device's own callbacks mark the step Failed on error or timeout and
		// leave the result at -1.
		if (choiceInputDevice != null) {
			choiceInputDevice.enableChoiceInput(
					LocalizationUtility
							.getString(R.string.select_cashback_amount),
					choices, new ChoiceInputListener() {
						@Override
						public void onChoiceInputCompleted(int choiceSelectedIndex) {
							synchronized (syncObj) {
								selectedChoice.set(choiceSelectedIndex);
								syncObj.notify();
								done.set(true);
							}
						}

						@Override
						public void onChoiceInputError(Exception exception) {
							synchronized (syncObj) {
								if (exception instanceof DeviceUserCancelledException
										&& vtpProcessStatusListener != null) {
									vtpProcessStatusListener
											.onStatusChanged(VtpStatus.TransactionCancelled);

								}

								stepStatus.setStatus(FlowStatus.Failed);
								stepStatus.setErrorText(exception
										.getLocalizedMessage());
								stepStatus.setException(exception);
								syncObj.notify();
								done.set(true);
								logger.error("Select Cashback: onChoiceInputError:"
										+ exception.getLocalizedMessage());
							}
						}

						@Override
						public void onInputTimeout(
								TimeoutException timeoutException) {
							synchronized (syncObj) {
								stepStatus.setStatus(FlowStatus.Failed);
								stepStatus.setErrorText(timeoutException
										.getLocalizedMessage());
								stepStatus.setException(timeoutException);
								syncObj.notify();
								done.set(true);
								logger.error("Select Cashback: onInputTimeout:"
										+ timeoutException.getLocalizedMessage());
							}

						}
					});
		}

		else {
			// Listener path: the same listener is given to the input timer, to the handler
			// provided by VtpModule, and to the choice prompt itself.
			DeviceInteractionListener.SelectChoiceListener selectDeviceListner = new DeviceInteractionListener.SelectChoiceListener() {

				@Override
				public void onInputTimeout(
						TimeoutException timeoutException) {
					synchronized (syncObj) {
						syncObj.notify();
						done.set(true);
						CashbackRetrieverFlowStep.this
								.onInputTimeout(timeoutException);
					}
				}

				@Override
				public void selectChoice(int selectedChoiceIndex) {
					
					deviceInteractionListenerHandler
							.stopUserInputTimer();
					
					synchronized (syncObj) {
						selectedChoice.set(selectedChoiceIndex);
						syncObj.notify();
						done.set(true);
					}
				}

				@Override
				public void onInputError(Exception exception) {
					synchronized (syncObj) {
						stepStatus.setStatus(FlowStatus.Failed);
						stepStatus.setErrorText(exception
								.getLocalizedMessage());
						stepStatus.setException(exception);
						syncObj.notify();
						done.set(true);
						logger.error("Select Cashback: onInputTimeout:"
								+ exception.getLocalizedMessage());
						return;
					}

				}
			};

			deviceInteractionListenerHandler
					.startUserInputTimer(selectDeviceListner);
			VtpModule
					.provideDeviceInteractionListenerHandler()
					.setDeviceListener(selectDeviceListner);
			deviceInteractionListener.onChoiceSelections(choices,
					SelectionType.CashbackConfirm, selectDeviceListner);

		}
		// Unlike the confirmation loop, the flag is checked while holding the lock, and callbacks
		// set it under the same lock.
		synchronized (syncObj) {
			while (!done.get()) {
				syncObj.wait(TIMEOUT_MILLISECONDS);
			}
		}
		return selectedChoice.get();
	}

	/**
	 * Reads a typed cashback amount and stores it only if it is within the maximum and a multiple
	 * of the increment. Otherwise it shows an error for 1.5 seconds and calls itself again to
	 * re-prompt. An error or timeout ends it without setting an amount.
	 */
	private void getNumericInput(final CashbackRetrieverFlowStepData data)
			throws Exception {
		final AtomicBoolean done = new AtomicBoolean(false);
		// Validation results are passed out of the callback so that messages and retries happen on
		// the waiting thread, not the device thread.
		final AtomicBoolean maxExceeded = new AtomicBoolean(false);
		final AtomicBoolean incrementIncorrect = new AtomicBoolean(false);
		data.setVtpStatus(VtpStatus.GettingCashbackEntry);
		if (keyboardNumericInputDevice == null) {

			DeviceInteractionListener.NumericInputListener numericInputListener = new DeviceInteractionListener.NumericInputListener() {

				@Override
				public void enterNumericInput(String numericInput) {

					deviceInteractionListenerHandler
							.stopUserInputTimer();
					
					synchronized (syncObj) {
						// Empty input counts as zero, which passes both checks and is stored as
						// the amount.
						BigDecimal enteredValue = new BigDecimal(
								StringUtils.isEmpty(numericInput) ? "0"
										: numericInput);
						// The increment applies only when it is above 1. Example: increment 5,
						// entry 12 leaves remainder 2, so the entry is rejected; entry 15 leaves 0
						// and is accepted.
						boolean hasRemainder = data
								.getCashbackEntryIncrement() > 1
								&& (enteredValue.remainder(new BigDecimal(data
										.getCashbackEntryIncrement()))
										.doubleValue() > 0);

						// compareTo returns 1 only when the entry is strictly greater. Example:
						// with maximum 100, 120 is rejected and 100 is accepted.
						if (enteredValue.compareTo(new BigDecimal(data
								.getCashbackEntryMaximum())) == 1) {
							maxExceeded.set(true);
						} else if (hasRemainder) {
							incrementIncorrect.set(true);
						} else {
							data.setCashbackAmount(enteredValue);
							logger.debug("cash back numeric input is "
									+ enteredValue);
						}
						syncObj.notify();
						done.set(true);
					}

				}

				@Override
				public void onInputTimeout(
						TimeoutException timeoutException) {
					synchronized (syncObj) {
						syncObj.notify();
						done.set(true);
						CashbackRetrieverFlowStep.this
								.onInputTimeout(timeoutException);
					}
				}

				@Override
				public void onInputError(Exception exception) {
					synchronized (syncObj) {
						stepStatus.setStatus(FlowStatus.Failed);
						stepStatus.setErrorText(exception
								.getLocalizedMessage());
						stepStatus.setException(exception);
						syncObj.notify();
						done.set(true);
						logger.error("Select Cashback: onInputTimeout:"
								+ exception.getLocalizedMessage());
						return;
					}

				}

			};

			deviceInteractionListenerHandler
					.startUserInputTimer(numericInputListener);
			if (VtpModule.provideDeviceInteractionListenerHandler() != null) {
				
				VtpModule
						.provideDeviceInteractionListenerHandler()
						.setDeviceListener(
								numericInputListener);
			}

			deviceInteractionListener
					.onNumericInput(
							NumericInputType.VTPNumericInputTypeCashback,
							numericInputListener);

		} else {
			// Device path: it applies the same maximum and increment checks as the listener path,
			// but does not stop any input timer.
			keyboardNumericInputDevice.enableKeyboardNumericInputWithPromptId(
					KeyboardNumericInputPromptId.Cashback,
					new KeyboardNumericInputListener() {
						@Override
						public void onKeyboardNumericInputCompleted(
								String number) {
							synchronized (syncObj) {
								BigDecimal enteredValue = new BigDecimal(
										StringUtils.isEmpty(number) ? "0"
												: number);
								boolean hasRemainder = data
										.getCashbackEntryIncrement() > 1
										&& (enteredValue
												.remainder(
														new BigDecimal(
																data.getCashbackEntryIncrement()))
												.doubleValue() > 0);

								if (enteredValue.compareTo(new BigDecimal(data
										.getCashbackEntryMaximum())) == 1) {
									maxExceeded.set(true);
								} else if (hasRemainder) {
									incrementIncorrect.set(true);
								} else {
									data.setCashbackAmount(enteredValue);
								}
								syncObj.notify();
								done.set(true);
							}

						}

						@Override
						public void onInputTimeout(
								TimeoutException timeoutException) {
							synchronized (syncObj) {
								stepStatus.setStatus(FlowStatus.Failed);
								stepStatus.setErrorText(timeoutException
										.getLocalizedMessage());
								stepStatus.setException(timeoutException);
								syncObj.notify();
								done.set(true);
								logger.error("NumericInput: onInputTimeout"
										+ timeoutException
												.getLocalizedMessage());
							}

						}

						@Override
						public void onKeyboardNumericInputError(
								Exception exception) {
							synchronized (syncObj) {

								stepStatus.setStatus(FlowStatus.Failed);
								stepStatus.setErrorText(exception
										.getLocalizedMessage());
								stepStatus.setException(exception);
								syncObj.notify();
								done.set(true);
								logger.error("NumericInput: onKeyboardNumericInputError"
										+ exception.getLocalizedMessage());
							}

						}
					});
		}
		synchronized (syncObj) {
			while (!done.get()) {
				syncObj.wait(TIMEOUT_MILLISECONDS);
			}
		}
		// The maximum check wins when both checks would fail, because the callbacks set only one
		// flag per entry. Each retry adds one recursive call, and every call sets the entry status
		// again.
		if (maxExceeded.get()) {
			if (displayDevice != null) {
				displayDevice.displayMessage(String.format(
						LocalizationUtility.getString(R.string.must_not_exceed),
						data.getCashbackEntryMaximum()));
				TimeUnit.MILLISECONDS.sleep(1500);
			} else {
				if (deviceInteractionListener != null) {
					deviceInteractionListener.onDisplayText(String.format(
							LocalizationUtility
									.getString(R.string.must_not_exceed),
							data.getCashbackEntryMaximum()),
							DisplayTextIdentifiers.CashBackPrompt);
					TimeUnit.MILLISECONDS.sleep(1500);
				}
				logger.debug("The device does not support message display. Skipping display of cashback exceeds max error.");
			}
			getNumericInput(data);
		} else if (incrementIncorrect.get()) {
			if (displayDevice != null) {
				displayDevice.displayMessage("Must be an increment of "
						+ data.getCashbackEntryIncrement());
				TimeUnit.MILLISECONDS.sleep(1500);
			} else {
				if (deviceInteractionListener != null) {
					deviceInteractionListener.onDisplayText(String.format(
							LocalizationUtility
									.getString(R.string.must_an_increment),
							data.getCashbackEntryIncrement()),
							DisplayTextIdentifiers.CashBackPrompt);
					TimeUnit.MILLISECONDS.sleep(1500);
				}
				logger.debug("The device does not support message display. Skipping display of cashback invalid increment error.");
			}
			getNumericInput(data);
		}

	}

	/**
	 * Removes the specified quantity of items from the end of the array list.
	 * 
	 * @param options
	 *            The array list to modify
	 * @param numsToRemove
	 *            The quantity of items to remove
	 */
	private void removeItemsFromEnd(ArrayList<BigDecimal> options,
			int numsToRemove) {
		// A zero or negative count removes nothing; the caller depends on this when there are
		// fewer options than slots.
		for (int i = 0; i < numsToRemove; i++) {
			options.remove(options.size() - 1);
		}
	}
}
