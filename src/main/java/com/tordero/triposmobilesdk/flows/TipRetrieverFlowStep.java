/*
 * Runs the tip stage of a payment flow and writes the chosen tip into the flow data. runStepWork
 * first asks whether the cardholder wants to tip (getTipConfirmation), then offers preset amounts
 * or percentages (getChoiceInput), and can also ask for a typed amount (getNumericInput). Each
 * prompt goes to a dedicated input device when one was injected, or otherwise to the generic
 * DeviceInteractionListener under a user-input timer. Device callbacks arrive on other threads:
 * they store a result, set a done flag and notify, while the flow thread polls that flag through
 * short timed waits. Failures do not throw out of the step; they are recorded in the inherited
 * stepStatus.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.ChoiceInputDevice;
import com.tordero.triposmobilesdk.ChoiceInputListener;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler;
import com.tordero.triposmobilesdk.ExtendedDeviceInteractionListener;
import com.tordero.triposmobilesdk.KeyboardNumericInputDevice;
import com.tordero.triposmobilesdk.KeyboardNumericInputListener;
import com.tordero.triposmobilesdk.R;
import com.tordero.triposmobilesdk.VtpProcessStatusListener;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.YesNoInputDevice;
import com.tordero.triposmobilesdk.YesNoInputListener;
import com.tordero.triposmobilesdk.enums.CurrencyCode;
import com.tordero.triposmobilesdk.enums.KeyboardNumericInputPromptId;
import com.tordero.triposmobilesdk.enums.NumericInputType;
import com.tordero.triposmobilesdk.enums.SelectionType;
import com.tordero.triposmobilesdk.enums.TipSelectionType;
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException;
import com.tordero.triposmobilesdk.exceptions.FlowStepException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.BigDecimalUtility;
import com.tordero.triposmobilesdk.utilities.LocalizationUtility;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Handles the prompting and capture of the user choices for tip entry.
 */
public class TipRetrieverFlowStep extends FlowStepBase<TipRetrieverFlowStepData> implements YesNoInputListener {

    private final static String TAG = TipRetrieverFlowStep.class.getSimpleName();
    private final static Logger logger = Log4jHelper.getLogger(TAG);
    /**
     * Monitor used by the yes/no confirmation callbacks and by the wait in getTipConfirmation.
     */
    private final Object syncObj = new Object();
    /**
     * Prompt text built in runStepWork and shown by the yes/no and choice devices, so it must be
     * set before either prompt starts.
     */
    private String tipMessage;
    /**
     * Answer written by the callbacks and read by getTipConfirmation once confirmationDone becomes
     * true.
     */
    private YesNoStatus confirmation;
    /**
     * Completion flag shared by the confirmation prompt and the choice prompt; each of those
     * methods clears it before starting its own prompt.
     */
    private final AtomicBoolean confirmationDone = new AtomicBoolean(false);
    private final YesNoInputDevice yesNoInputDevice;
    private final ChoiceInputDevice choiceInputDevice;
    private final KeyboardNumericInputDevice keyboardNumericInputDevice;
    private DeviceInteractionListener deviceInteractionListener;
    private CurrencyCode currencyCode;
    /**
     * Interval for each timed wait while polling a done flag, not a limit on how long the user may
     * take; the loops keep waiting until a callback sets the flag.
     */
    private static final int TIMEOUT_MILLISECONDS = 10;
    private VtpProcessStatusListener vtpProcessStatusListener;
    /**
     * Starts and stops the user-input timer whose expiry reaches the listeners' onInputTimeout
     * methods on the generic listener paths.
     */
    private DeviceInteractionListenerHandler deviceInteractionListenerHandler;

    /**
     * Any of the three input devices may be null; each prompt then falls back to
     * deviceInteractionListener.
     */
    @Inject
    public TipRetrieverFlowStep(YesNoInputDevice yesNoInputDevice,
                                ChoiceInputDevice choiceInputDevice,
                                KeyboardNumericInputDevice keyboardNumericInputDevice,
                                DeviceInteractionListener deviceInteractionListener,
                                CurrencyCode currencyCode,
                                VtpProcessStatusListener vtpProcessStatusListener,
                                DeviceInteractionListenerHandler deviceInteractionListenerHandler) {
        this.yesNoInputDevice = yesNoInputDevice;
        this.choiceInputDevice = choiceInputDevice;
        this.keyboardNumericInputDevice = keyboardNumericInputDevice;
        this.deviceInteractionListener = deviceInteractionListener;
        this.vtpProcessStatusListener = vtpProcessStatusListener;
        this.deviceInteractionListenerHandler = deviceInteractionListenerHandler;
        this.currencyCode = currencyCode;
    }

    @Override
    public void runStepWork(TipRetrieverFlowStepData data) throws Exception {

        // Only two outcomes: prompt for a tip, or log why the tip stage is skipped.
        logger.info("Current step = " + TAG + " is being started.");

        // Prompts only when tips are allowed and no non-zero tip is set yet, so a tip supplied in
        // advance is kept. compareTo is used rather than equals so that 0.00 also counts as zero.
        if (data.isTipAllowed() && (data.getTipAmount() == null || data.getTipAmount().compareTo(BigDecimal.ZERO) == 0)) {

            final BigDecimal cashbackAmount = data.getCashbackAmount() == null ? new BigDecimal(0) : data.getCashbackAmount();
            // Total shown to the cardholder is the sale plus cashback, e.g. 20.00 + 5.00 = 25.00.
            // A null transaction amount gives 0 even when cashback is present.
            final BigDecimal totalAmount = data.getTransactionAmount() == null ? new BigDecimal(0) : data.getTransactionAmount().add(cashbackAmount);
            // The localized template receives the total, a blank-line separator and the localized
            // leave-tip text as its three arguments.
            this.tipMessage = String.format(LocalizationUtility.getString(R.string.msg_total_and_card_input_prompt), totalAmount, "\n\n", LocalizationUtility.getString(R.string.leave_tip));

            data.setVtpStatus(VtpStatus.GettingWantTip);
            logger.debug("Current step = VtpStatus.GettingWantTip is Running.");

            // Only Yes leads to tip selection. No and Error leave the tip amount as it was, and
            // the final log line reports it.
            switch (getTipConfirmation(data)) {
                case Yes:
                    final boolean enteringTip = data.isTipEntryAllowed();
                    // Stays 0 when the selection prompt is skipped below. That index is then the
                    // Other slot, so the code goes straight to typed entry.
                    int selectedChoice = 0;

                    //limit the tip options to the number of choices the device allows
                    final ArrayList<BigDecimal> tipOptions = new ArrayList<>();
                    // One device slot is held back for the Other entry when typing is allowed. For
                    // example, a device with 4 slots leaves 3 presets. With no choice device the
                    // limit is 4, with no slot held back.
                    final int allowableChoices = (this.choiceInputDevice == null) ? 4 : this.choiceInputDevice.getNumberOfChoicesAllowed() - (enteringTip ? 1 : 0);

                    if (data.getTipOptions() != null) {
                        for (final BigDecimal item : data.getTipOptions()) {
                            // Rounds each preset to two decimals half-up, e.g. 12.345 becomes
                            // 12.35, so the displayed text and the stored amount agree.
                            tipOptions.add(item.setScale(2, BigDecimal.ROUND_HALF_UP));
                        }
                    }

                    // Drops excess presets from the end. With 5 presets and a limit of 3, the last
                    // 2 are removed. A zero or negative count removes nothing.
                    removeItemsFromEnd(tipOptions, tipOptions.size() - allowableChoices);

                    // Builds a currency formatter for Amount or a percent formatter for
                    // Percentage. Any other selection type throws FlowStepException out of the
                    // step.
                    NumberFormat numberFormat = getNumberFormat(data.getTipSelectionType(), this.currencyCode);

                    // The array holds one extra slot for Other when entry is allowed, so Other is
                    // always the last index.
                    final String[] choices = new String[tipOptions.size() + (enteringTip ? 1 : 0)];

                    for (int i = 0; i < tipOptions.size(); i++) {
                        choices[i] = numberFormat.format(tipOptions.get(i));
                    }

                    if (data.isTipEntryAllowed()) {
                        //add 'other' choice for entry
                        choices[choices.length - 1] = LocalizationUtility.getString(R.string.other);
                    }

                    // Skips the selection prompt only when typing is allowed and Other is the sole
                    // entry. For example, with no presets, choices has length 1, selectedChoice
                    // stays 0, and the code below goes to numeric entry.
                    if ((data.isTipEntryAllowed() && choices.length > 1) || !data.isTipEntryAllowed()) {
                        data.setVtpStatus(VtpStatus.GettingTipSelection);
                        selectedChoice = getChoiceInput(data, choices);
                        // A result of -1 means the choice prompt ended in an error or timeout; the
                        // failure is already in stepStatus, so the step stops here.
                        if (selectedChoice <= -1) {
                            logger.error("selectedChoice: " + selectedChoice +
                                    " An invalid choice was returned from the POI or an error occurred."
                                    + " \n Current step = " + TAG + " is finished.");
                            return;
                        }
                    }

                    if (data.isTipEntryAllowed()) {
                        // The last index is the Other slot, so picking it leads to typed entry
                        // instead of a preset.
                        if (selectedChoice == choices.length - 1) {
                            getNumericInput(data);
                        } else {
                            setTipAmountFromChoice(data, tipOptions, selectedChoice);
                        }
                    } else {
                        setTipAmountFromChoice(data, tipOptions, selectedChoice);
                    }
                    break;
                case Error:
                    logger.error("An error occurred while asking if the cardholder would like to leave a tip.");
                    break;
                case No:
                    logger.debug("The cardholder does not want to leave a tip.");
                    break;
                default:
                    logger.debug(LoggingUtility.logInfo("runStepWork: switch default case", getTipConfirmation(data).toString()));
                    break;
            }

            logger.info(String.format("Tip Selected:%s ", data.getTipAmount())
                    + " \n Current step = " + TAG + " is finished.");
        } else {

            logger.debug(String.format("tipEnabled:%s, tipAmount:%f Tip is not enabled or already set. Skipping tip selection."
                    , data.isTipAllowed(), data.getTipAmount())
                    + " \n Current step = " + TAG + " is finished.");
        }
    }

    /**
     * Blocks the calling thread until a yes/no answer, an error or a timeout arrives, then returns
     * Yes, No or Error.
     */
    private YesNoStatus getTipConfirmation(TipRetrieverFlowStepData data) throws Exception {

        // With tips allowed and the question disabled, the answer is taken as Yes, so the
        // cardholder goes straight to the amount choices.
        if (data.isTipAllowed() && !data.isTipConfirmationPromptAllowed()) {
            logger.info("skipping prompting tip confirmation, tipsAllowed is true but isTipConfirmationPromptAllowed is false");
            return YesNoStatus.Yes;
        }

        // Resets state from any earlier prompt, so a stale done flag cannot end this wait early
        // and No is the default answer.
        this.confirmation = YesNoStatus.No;
        this.confirmationDone.set(false);

        if (this.yesNoInputDevice == null) {

            // Yes is placed at index 0 and No at index 1; selectChoice depends on this order.
            String[] choices = {
                LocalizationUtility.getString(R.string.yes),
                LocalizationUtility.getString(R.string.no)
            };

            DeviceInteractionListener.SelectChoiceListener selectChoiceListener = new DeviceInteractionListener.SelectChoiceListener() {
                @Override
                public void onInputTimeout(TimeoutException error) {
                    TipRetrieverFlowStep.this.onInputTimeout(error);
                }

                @Override
                public void selectChoice(int choice) {
                    // Stops the timer before handling the choice, so the timeout does not also
                    // fire for an answered prompt.
                    deviceInteractionListenerHandler.stopUserInputTimer();
                    synchronized (syncObj) {
                        boolean yesNoChoice = choice == 0;
                        onYesNoInputCompleted(yesNoChoice);
                    }
                }
            };

            // The timer is started before the prompt is shown, so its timeout covers the whole
            // time the prompt is open.
            deviceInteractionListenerHandler.startUserInputTimer(selectChoiceListener);
            this.deviceInteractionListener.onChoiceSelections(choices, SelectionType.TipConfirm, selectChoiceListener);
        } else {
            // This class is passed as the listener, so the device answers through
            // onYesNoInputCompleted or onYesNoInputError below.
            this.yesNoInputDevice.enableYesNoInput(this.tipMessage, this);
        }

        // Each timed wait returns after at most 10 ms and the flag is checked again. A notify sent
        // before this thread began waiting therefore cannot leave it blocked.
        while (!this.confirmationDone.get()) {

            synchronized (this.syncObj) {
                this.syncObj.wait(TIMEOUT_MILLISECONDS);
            }
        }

        return this.confirmation;
    }

    @Override
    public void onYesNoInputCompleted(boolean value) {

        // The answer is written and the flag set under syncObj, so the waiting thread sees both
        // together.
        synchronized (this.syncObj) {
            this.confirmation = value ? YesNoStatus.Yes : YesNoStatus.No;
            this.confirmationDone.set(true);
            this.syncObj.notify();
        }
    }

    @Override
    public void onYesNoInputError(Exception error) {

        synchronized (this.syncObj) {

            // A cardholder cancel is also reported as a cancelled transaction, when a status
            // listener exists. Any other error only fails the step.
            if (error instanceof DeviceUserCancelledException) {
                if (TipRetrieverFlowStep.this.vtpProcessStatusListener != null) {
                    TipRetrieverFlowStep.this.vtpProcessStatusListener.onStatusChanged(VtpStatus.TransactionCancelled);
                }
            }
            this.stepStatus.setStatus(FlowStatus.Failed);
            this.stepStatus.setErrorText(error.getLocalizedMessage());
            this.stepStatus.setException(error);
            // Error sends runStepWork to its error branch, so no tip is selected.
            this.confirmation = YesNoStatus.Error;
            this.confirmationDone.set(true);
            syncObj.notify();
        }
    }

    @Override
    public void onInputTimeout(TimeoutException error) {

        // Used for both yes/no timeouts and generic-listener choice timeouts. It marks the step
        // failed and releases whichever wait is pending through the shared flag.
        synchronized (this.syncObj) {
            this.stepStatus.setStatus(FlowStatus.Failed);
            this.stepStatus.setErrorText(error.getLocalizedMessage());
            this.stepStatus.setException(error);
            this.confirmation = YesNoStatus.Error;
            this.confirmationDone.set(true);
            syncObj.notify();
        }
    }

    /**
     * Handles the retrieval of the user choice.
     *
     * @param data    the flow step data.
     * @param choices the choices presented to the user.
     * @return the 0 based index of the selected choice, or -1 if none was selected.
     * @throws Exception
     */
    private int getChoiceInput(final TipRetrieverFlowStepData data, final String[] choices) throws Exception {
        // Reuses the flag the confirmation prompt left set, so it has to be cleared before this
        // prompt starts.
        this.confirmationDone.set(false);
        // Stays -1 unless a selection callback arrives; error and timeout callbacks leave it
        // unchanged, so the caller sees -1.
        final AtomicInteger selectedChoice = new AtomicInteger(-1);

        if (this.choiceInputDevice != null) {

            this.choiceInputDevice.enableChoiceInput(this.tipMessage, choices, new ChoiceInputListener() {
                @Override
                public void onChoiceInputCompleted(int selection) {
                    // Locks on the data object, the same monitor used by the wait at the end of
                    // this method.
                    synchronized (data) {
                        selectedChoice.set(selection);
                        data.notify();
                        TipRetrieverFlowStep.this.confirmationDone.set(true);
                    }
                }

                @Override
                public void onChoiceInputError(Exception error) {
                    synchronized (data) {

                        if (error instanceof DeviceUserCancelledException) {
                            if (TipRetrieverFlowStep.this.vtpProcessStatusListener != null) {
                                TipRetrieverFlowStep.this.vtpProcessStatusListener.onStatusChanged(VtpStatus.TransactionCancelled);
                            }
                        }
                        TipRetrieverFlowStep.this.stepStatus.setStatus(FlowStatus.Failed);
                        TipRetrieverFlowStep.this.stepStatus.setErrorText(error.getLocalizedMessage());
                        TipRetrieverFlowStep.this.stepStatus.setException(error);
                        data.notify();
                        TipRetrieverFlowStep.this.confirmationDone.set(true);
                    }
                }

                @Override
                public void onInputTimeout(TimeoutException error) {
                    synchronized (data) {
                        TipRetrieverFlowStep.this.stepStatus.setStatus(FlowStatus.Failed);
                        TipRetrieverFlowStep.this.stepStatus.setErrorText(error.getLocalizedMessage());
                        TipRetrieverFlowStep.this.stepStatus.setException(error);
                        data.notify();
                        TipRetrieverFlowStep.this.confirmationDone.set(true);
                    }
                }
            });

        } else {

            // The generic-listener path routes its timeout into the outer onInputTimeout, which
            // sets the same confirmationDone flag.
            DeviceInteractionListener.SelectChoiceListener selectChoiceListener = new DeviceInteractionListener.SelectChoiceListener() {

                @Override
                public void onInputTimeout(TimeoutException error) {
                    synchronized (syncObj) {
                        TipRetrieverFlowStep.this.onInputTimeout(error);
                    }
                }

                @Override
                public void selectChoice(int choice) {
                    synchronized (syncObj) {
                        deviceInteractionListenerHandler.stopUserInputTimer();
                        selectedChoice.set(choice);
                        syncObj.notify();
                        TipRetrieverFlowStep.this.confirmationDone.set(true);
                    }
                }
            };

            // Timer starts before the choices are shown; selectChoice stops it once the user
            // picks.
            deviceInteractionListenerHandler.startUserInputTimer(selectChoiceListener);
            this.deviceInteractionListener.onChoiceSelections(choices, SelectionType.TipAmount, selectChoiceListener);
        }

        synchronized (data) {

            // Polls the flag every 10 ms, so the loop also ends when completion was signalled on
            // syncObj, not on data.
            while (!this.confirmationDone.get()) {
                data.wait(TIMEOUT_MILLISECONDS);
            }
        }

        return selectedChoice.get();
    }


    /**
     * Gets a numeric input. The new value will be written to the data.TipAmount field
     *
     * @param data the data to get input for and store the input response in.
     * @throws Exception
     */
    private void getNumericInput(final TipRetrieverFlowStepData data) throws Exception {

        // Typed entry has its own done flag, separate from confirmationDone, so it cannot be ended
        // early by flags left from the earlier prompts.
        data.setVtpStatus(VtpStatus.GettingTipEntry);

        final AtomicBoolean done = new AtomicBoolean(false);

        if (this.keyboardNumericInputDevice != null) {

            this.keyboardNumericInputDevice.enableKeyboardNumericInputWithPromptId(KeyboardNumericInputPromptId.Tip, new KeyboardNumericInputListener() {
                @Override
                public void onKeyboardNumericInputCompleted(String input) {

                    synchronized (data) {

                        // An empty entry counts as zero, so new BigDecimal never gets an empty
                        // string.
                        if (StringUtils.isEmpty(input)) {
                            input = "0";
                        }

                        BigDecimal result = new BigDecimal(input);
                        // Keyboard input is treated as whole minor units, e.g. "1500" becomes
                        // 15.00.
                        result = result.scaleByPowerOfTen(-2);
                        data.setTipAmount(result);
                        updateTotalAndNotify(data);
                        data.notify();
                        done.set(true);
                    }
                }

                @Override
                public void onKeyboardNumericInputError(Exception error) {
                    synchronized (data) {
                        TipRetrieverFlowStep.this.stepStatus.setStatus(FlowStatus.Failed);
                        TipRetrieverFlowStep.this.stepStatus.setErrorText(error.getLocalizedMessage());
                        TipRetrieverFlowStep.this.stepStatus.setException(error);
                        data.notify();
                        done.set(true);
                    }
                }

                @Override
                public void onInputTimeout(TimeoutException error) {
                    synchronized (data) {
                        TipRetrieverFlowStep.this.stepStatus.setStatus(FlowStatus.Failed);
                        TipRetrieverFlowStep.this.stepStatus.setErrorText(error.getLocalizedMessage());
                        TipRetrieverFlowStep.this.stepStatus.setException(error);
                        data.notify();
                        done.set(true);
                    }
                }

            });

        } else {

            DeviceInteractionListener.NumericInputListener numericInputListener = new DeviceInteractionListener.NumericInputListener() {
                @Override
                public void enterNumericInput(String input) {
                    deviceInteractionListenerHandler.stopUserInputTimer();
                    synchronized (data) {
                        // Empty input again counts as zero. Unlike the keyboard path, this value
                        // is used unscaled, so "15" stays 15.
                        if (StringUtils.isEmpty(input)) {
                            input = "0";
                        }
                        // Text that is not a number makes this constructor throw
                        // NumberFormatException inside the callback.
                        BigDecimal result = new BigDecimal(input);
                        data.setTipAmount(result);
                        updateTotalAndNotify(data);
                        data.notify();
                        done.set(true);
                    }
                }

                @Override
                public void onInputTimeout(TimeoutException error) {
                    synchronized (data) {
                        TipRetrieverFlowStep.this.stepStatus.setStatus(FlowStatus.Failed);
                        TipRetrieverFlowStep.this.stepStatus.setErrorText(error.getLocalizedMessage());
                        TipRetrieverFlowStep.this.stepStatus.setException(error);
                        data.notify();
                        done.set(true);
                    }
                }
            };

            deviceInteractionListenerHandler.startUserInputTimer(numericInputListener);
            this.deviceInteractionListener.onNumericInput(NumericInputType.VTPNumericInputTypeTip, numericInputListener);
        }

        synchronized (data) {

            // Waits, 10 ms at a time, until completion, error or timeout sets done. On failure the
            // tip amount is left unchanged.
            while (!done.get()) {

                data.wait(TIMEOUT_MILLISECONDS);
            }
        }
    }

    /**
     * Sets the Tip Amount to the amount chosen by the user.
     *
     * @param data     the data to get input for and store the input response in.
     * @param choices  the full choices presented to the user. choice is an index into these choices.
     * @param selected the 0 based index of the choice the user selected.
     */
    private void setTipAmountFromChoice(TipRetrieverFlowStepData data, ArrayList<BigDecimal> choices, int selected) throws FlowStepException {

        // Rejects indexes beyond the shown presets, including -1 and the Other slot, with
        // FlowStepException.
        if (selected <= choices.size() - 1 && selected >= 0) {

            switch (data.getTipSelectionType()) {
                case Amount:
                    data.setTipAmount(choices.get(selected));
                    break;
                case Percentage:
                    // For a percentage, the selected rate and the transaction amount go to
                    // BigDecimalUtility.multiplyAsCurrency.
                    data.setTipAmount(BigDecimalUtility.multiplyAsCurrency(choices.get(selected), data.getTransactionAmount()));
                    break;
                default:
                    // The tip stays unchanged for other types, but updateTotalAndNotify below
                    // still runs.
                    logger.debug(LoggingUtility.logInfo("setTipAmountFromChoice: switch default case", data.getTipSelectionType().toString()));
                    break;
            }

            updateTotalAndNotify(data);
        } else {
            // Locale.US keeps the index digits in the message the same whatever the device locale.
            throw new FlowStepException(String.format(Locale.US, "%d was outside the range of displayed tip options.", selected));
        }
    }

    /**
     * Returns a Number Format for the Tip Selection Type
     *
     * @param tipSelectionType the Tips Selection Type
     * @param currencyCode     the Currency Code of the Sale Transaction
     * @return a Number Format for Amounts or Percent
     */
    private NumberFormat getNumberFormat(TipSelectionType tipSelectionType, CurrencyCode currencyCode) throws FlowStepException {

        switch (tipSelectionType) {
            case Amount:
                return currencyCode.getNumberFormat();
            case Percentage:
                // Uses the default-locale percent formatter, which shows a fraction as a
                // percentage, e.g. 0.15 as "15%".
                return NumberFormat.getPercentInstance();
            default:
                throw new FlowStepException("Unsupported tip type: " + tipSelectionType);
        }
    }

    /**
     * Removes count elements from the tail of a raw list; a count of zero or less removes nothing.
     */
    @SuppressWarnings("unchecked")
    private void removeItemsFromEnd(ArrayList list, int count) {

        for (int i = 0; i < count; i++) {
            list.remove(list.size() - 1);
        }
    }

    /**
     * Recalculates the TotalAmount after the TipAmount has changed. Fires the ExtendedDeviceInteractionListener.onTotalAmountChanged()
     * event so the consumer can display the running total.
     *
     * @param data the flow step data.
     */
    private void updateTotalAndNotify(TipRetrieverFlowStepData data) {

        // The total is recalculated only when the listener is an
        // ExtendedDeviceInteractionListener. For other listeners this step leaves getTotalAmount
        // unchanged.
        if (this.deviceInteractionListener instanceof ExtendedDeviceInteractionListener) {
            data.recalculateTotalAmount();
            ((ExtendedDeviceInteractionListener) this.deviceInteractionListener).onTotalAmountChanged(data.getTotalAmount());
        }
    }

    /**
     * Error is produced only by the error and timeout callbacks, never by the user's own answer.
     */
    private enum YesNoStatus {

        Yes,
        No,
        Error
    }
}
