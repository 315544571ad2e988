/*
 * Computes the total a cardholder is asked to approve, stores it on the flow data and, when the
 * confirmation policy calls for it, asks for a yes/no answer that it maps onto the step status.
 * The prompt goes to the injected YesNoInputDevice, or through the DeviceInteractionListener with
 * a user-input timer when no device is present. Either way the calling thread blocks in
 * getAmountConfirmation until a callback, arriving on another thread, sets confirmation and
 * confirmationDone under syncObj. A No answer cancels the step as cardholder-rejected, while
 * errors and timeouts fail it.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler;
import com.tordero.triposmobilesdk.ExtendedDeviceInteractionListener;
import com.tordero.triposmobilesdk.R;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.YesNoInputDevice;
import com.tordero.triposmobilesdk.YesNoInputListener;
import com.tordero.triposmobilesdk.enums.AmountConfirmationType;
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.BigDecimalUtility;
import com.tordero.triposmobilesdk.utilities.LocalizationUtility;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.apache.logging.log4j.Logger;

/**
 * The step passes itself as the YesNoInputListener to the device, so the device's answer and error
 * callbacks below are what end the wait on that path.
 */
public class AmountVerifierFlowStep extends FlowStepBase<AmountVerifierFlowStepData> implements YesNoInputListener {
    private static final String TAG = AmountVerifierFlowStep.class.getSimpleName();
    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * YesNo status enum
     */
    private enum YesNoStatus {
        Yes,
        No,
        Error
    }

    /**
     * Upper bound in milliseconds for each wait on syncObj; the loop re-checks confirmationDone
     * every 10 ms, so a notify that fires before the waiter reaches wait delays it by at most this
     * long instead of blocking it.
     */
    private final static int TIMEOUT_MILLISECONDS = 10;

    /**
     * Monitor shared by the waiting thread and every callback; callbacks write confirmation and
     * set confirmationDone while holding it, then notify.
     */
    private final Object syncObj = new Object();

    private final YesNoInputDevice yesNoInputDevice;

    /**
     * Receives the total-changed notice and, when no yes/no device is present, the confirmation
     * request itself.
     */
    private DeviceInteractionListener deviceInteractionListener;

    /**
     * Starts and stops the user-input timer around listener-based prompts; the device path does
     * not use it.
     */
    private DeviceInteractionListenerHandler deviceInteractionListenerHandler;

    /**
     * The amount that will be confirmed.
     */
    private BigDecimal confirmAmount;

    /**
     * Cleared at the start of each prompt and set by whichever callback finishes it; the wait loop
     * exits on this flag, not on the notify alone.
     */
    private final AtomicBoolean confirmationDone = new AtomicBoolean(false);

    /**
     * Yes/No input status
     */
    private YesNoStatus confirmation;

    /**
     * AmountVerifierFlowStep
     *
     * @param yesNoInputDevice             the yesNoInputDevice device
     * @param deviceInteractionListener    the device interaction listener
     * @param deviceInteractionListenerHandler    the device interaction listener handler
     */
    @Inject
    public AmountVerifierFlowStep(final YesNoInputDevice yesNoInputDevice,
                                  final DeviceInteractionListener deviceInteractionListener,
                                  final DeviceInteractionListenerHandler deviceInteractionListenerHandler) {
        // A null yesNoInputDevice is allowed; getAmountConfirmation treats it as the signal to
        // prompt through the listener instead.
        this.yesNoInputDevice = yesNoInputDevice;
        this.deviceInteractionListener = deviceInteractionListener;
        this.deviceInteractionListenerHandler = deviceInteractionListenerHandler;
    }

    /**
     * Runs the step.
     *
     * @param flowData the data
     * @throws Exception if there is a problem
     */
    @Override
    public void runStepWork(final AmountVerifierFlowStepData flowData) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");
        // The total is computed and stored even when no confirmation follows; e.g. transaction
        // 10.00, surcharge 0.50 and tip 2.00 give 12.50.
        this.confirmAmount = calculateTotalAmount(flowData);
        flowData.setTotalAmount(this.confirmAmount);
        // Only extended listeners are told about the new total; a plain DeviceInteractionListener
        // gets no call here.
        if (deviceInteractionListener instanceof ExtendedDeviceInteractionListener) {
            ((ExtendedDeviceInteractionListener) deviceInteractionListener).onTotalAmountChanged(flowData.getTotalAmount());
        }

        // With a null transaction amount the stored total was built from zero plus any fees, tip
        // and cashback, and it is never confirmed.
        if (flowData.getTransactionAmount() == null) {
            logger.error("Transaction amount was null so we skip amount confirmation. \n" +
                    " Current step = " + TAG + " is finished.");
            return;
        }
        if(!shouldConfirmTotalAmount(flowData)) {
            logger.debug("No need for amount confirmation." + " \n" +
                    " Current step = " + TAG + " is finished.");
            return;
        }

        // Marks the flow as waiting for confirmation before the blocking prompt below.
        flowData.setVtpStatus(VtpStatus.GettingTotalAmountConfirmation);
        String currentStateMessage = "Current step = VtpStatus.GettingTotalAmountConfirmation. \n" +
                " Current step = Confirm amount is " + this.confirmAmount + " \n" +
                " Current step = " + TAG + " is finished.";
        try {
            logger.debug(currentStateMessage);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Blocks until a callback answers; on Error the failing callback has already set the step
        // status, so that case only logs.
        switch (getAmountConfirmation(flowData)) {
            case Yes:
                logger.debug("The cardholder confirmed the amount of " + this.confirmAmount);
                break;
            case No:
                logger.debug("The cardholder denied the amount of " + this.confirmAmount);
                // A declined total cancels the step rather than failing it, and the error text is
                // the localized rejection message followed by the formatted total.
                this.stepStatus.setStatus(FlowStatus.CancelledByCardholder);
                String message = String.format(
                        LocalizationUtility.getString(R.string.rejected_total_amount) + " %s",
                        BigDecimalUtility.formatAsCurrency(this.confirmAmount)
                );

                this.stepStatus.setErrorText(message);
                break;
            case Error:
                logger.error("An error occurred while confirming the amount.");
                break;
            default:
                String loggedMessage = LoggingUtility.logInfo("runStepWork: switch default amount confirmation case",
                this.confirmAmount.toString());
                logger.debug(loggedMessage);
                break;
        }
        logger.info("Current step = " + TAG + " is finished.");
    }

    /**
     * An explicit TotalAmountConfirmation wins: Never and Always are absolute, and
     * IfOriginalAndTotalAreDifferent prompts only when tip, cashback, surcharge or convenience fee
     * is nonzero. With no policy, the prompt is skipped only when confirmation is disabled and all
     * four extras are zero or null; e.g. disabled with a 1.00 tip still prompts.
     */
    private boolean shouldConfirmTotalAmount(AmountVerifierFlowStepData flowData) {
        BigDecimal tipAmount = null;
        if(flowData instanceof AmountVerifierWithTipFlowStepData) {
            tipAmount = ((AmountVerifierWithTipFlowStepData)flowData).getTipAmount();
        }
        // compareTo rather than equals, so 0 and 0.00 both count as zero; null also counts as
        // zero.
        Boolean isTipZero = tipAmount == null || tipAmount.compareTo(BigDecimal.ZERO) == 0;
        BigDecimal cashbackAmount = flowData.getCashbackAmount();
        Boolean isCashbackZero = cashbackAmount == null || cashbackAmount.compareTo(BigDecimal.ZERO) == 0;
        BigDecimal surchargeFeeAmount = flowData.getSurchargeFeeAmount();
        Boolean isSurchageZero = surchargeFeeAmount ==null|| surchargeFeeAmount.compareTo(BigDecimal.ZERO)==0;
        BigDecimal convenienceFeeAmount = flowData.getConvenienceFeeAmount();
        Boolean isConvenienceFeeZero = convenienceFeeAmount == null || convenienceFeeAmount.compareTo(BigDecimal.ZERO) == 0;
        if (null != flowData.getTotalAmountConfirmation()) {
            switch (flowData.getTotalAmountConfirmation()) {
                case Never:
                    logger.info(String.format(
                            "TotalAmountConfirmation: %s ~ shouldConfirmTotalAmount: %b",
                            flowData.getTotalAmountConfirmation(), false));
                    return false;
                case Always:
                    logger.info(String.format(
                            "TotalAmountConfirmation: %s ~ shouldConfirmTotalAmount: %b",
                            flowData.getTotalAmountConfirmation(), true));
                    return true;
                case IfOriginalAndTotalAreDifferent:
                    if(isTipZero && isCashbackZero && isSurchageZero && isConvenienceFeeZero){
                        logger.info(String.format(
                                "TotalAmountConfirmation: %s ~ shouldConfirmTotalAmount: %b, " +
                                        "tipAmount: %f, cashbackAmount: %f, surchargeAmount: %f, convenienceFeeAmount: %f",
                                flowData.getTotalAmountConfirmation(), false, tipAmount, cashbackAmount, surchargeFeeAmount, convenienceFeeAmount));
                        return false;
                    }else {
                        logger.info(String.format(
                                "TotalAmountConfirmation: %s ~ shouldConfirmTotalAmount: %b, " +
                                        "tipAmount: %f, cashbackAmount: %f, surchargeAmount: %f, convenienceFeeAmount: %f",
                                flowData.getTotalAmountConfirmation(), true, tipAmount, cashbackAmount, surchargeFeeAmount, convenienceFeeAmount));
                        return true;
                    }
            }
        }
        if(!flowData.isAmountConfirmationEnabled() && isTipZero && isCashbackZero && isSurchageZero && isConvenienceFeeZero) {
            logger.debug(String.format("tipAmount: %f, cashbackAmount: %f, surcharge: %f, convenienceFeeAmount: %f Amount confirmation" +
                    " is not enabled so we skip amount confirmation.", tipAmount, cashbackAmount, surchargeFeeAmount, convenienceFeeAmount));
            return false;
        }
        return true;
    }

    /**
     * Adds each non-null convenience fee, surcharge, tip and cashback to the transaction amount,
     * which counts as zero when null; null parts are skipped, not treated as errors. Tip is read
     * only when the data is an AmountVerifierWithTipFlowStepData. E.g. 20.00 with cashback 5.00
     * and null fees returns 25.00.
     */
    private BigDecimal calculateTotalAmount(AmountVerifierFlowStepData flowData){
        final BigDecimal transactionAmount = flowData.getTransactionAmount();
        BigDecimal confirmAmount = (transactionAmount != null) ? transactionAmount : BigDecimal.ZERO;
        BigDecimal tipAmount;
        BigDecimal cashbackAmount;
        if (flowData.getConvenienceFeeAmount() == null) {
            logger.debug("Convenience fee was null so we skip convenience fee.");
        }
        else {
            confirmAmount = confirmAmount.add(flowData.getConvenienceFeeAmount());
        }
        if (flowData.getSurchargeFeeAmount() == null) {
            logger.debug("Surcharge fee was null so we skip Surcharge fee.");
        } else {
            confirmAmount = confirmAmount.add(flowData.getSurchargeFeeAmount());
        }
        if(flowData instanceof AmountVerifierWithTipFlowStepData){
            if (((AmountVerifierWithTipFlowStepData)flowData).getTipAmount() == null) {
                logger.debug("Tip amount was null so we skip tip amount.");
            }
            else {
                tipAmount = ((AmountVerifierWithTipFlowStepData)flowData).getTipAmount();
                confirmAmount = confirmAmount.add(tipAmount);
            }
        }

        if (flowData.getCashbackAmount() == null) {
            logger.debug("Cashback amount was null so we skip cashback amount.");
        }
        else {
            cashbackAmount = flowData.getCashbackAmount();
            confirmAmount = confirmAmount.add(cashbackAmount);
        }
        return  confirmAmount;
    }

    /**
     * Gets the cardholder's confirmation status.
     *
     * @param flowData the flow data
     * @return the cardholder's confirmation status
     * @throws Exception if there is a problem
     */
    private YesNoStatus getAmountConfirmation(AmountVerifierFlowStepData flowData) throws Exception{
        // Resets the result and flag so a value left from an earlier call cannot end the wait at
        // once; confirmation stays No until a callback overwrites it.
        this.confirmation = YesNoStatus.No;
        this.confirmationDone.set(false);

        // Without a device, the anonymous listener below feeds answers, timeouts and errors into
        // the same shared state the device callbacks use.
        if (this.yesNoInputDevice == null) {
            DeviceInteractionListener.ConfirmAmountListener confirmAmountListener = new DeviceInteractionListener.ConfirmAmountListener() {

                @Override
                public void confirmAmount(boolean confirmed) {
                    // Stops the timer before recording the answer, then reuses the device callback
                    // to set the result and wake the waiter.
                    deviceInteractionListenerHandler.stopUserInputTimer();
                    onYesNoInputCompleted(confirmed);
                }

                @Override
                public void onInputTimeout(TimeoutException error) {
                    AmountVerifierFlowStep.this.onInputTimeout(error);
                }

                @Override
                public void onInputError(Exception error) {
                    deviceInteractionListenerHandler.stopUserInputTimer();
                    synchronized (syncObj) {
                        AmountVerifierFlowStep.this.stepStatus.setStatus(FlowStatus.Failed);
                        stepStatus.setErrorText(error.getLocalizedMessage());
                        stepStatus.setException(error);
                        confirmation = YesNoStatus.Error;
                        confirmationDone.set(true);
                        syncObj.notify();
                    }
                }
            };
            // The timer is given this listener and started before the amount is sent for
            // confirmation.
            this.deviceInteractionListenerHandler.startUserInputTimer(confirmAmountListener);
            this.deviceInteractionListener.onAmountConfirmation(
                    AmountConfirmationType.Total,
                    flowData.getTotalAmount(),
                    confirmAmountListener);
        }
        else {
            // The device prompt is the localized confirm text, the formatted total and a question
            // mark, with this step as its listener.
            this.yesNoInputDevice.enableYesNoInput(
                    String.format(
                            LocalizationUtility.getString(R.string.confirm_amount) + " %s?",
                            BigDecimalUtility.formatAsCurrency(flowData.getTotalAmount())
                    ),
                    this);
        }

        // Wait for the confirmation to be done
        while (!this.confirmationDone.get()) {
            // Waiting in 10 ms slices and re-checking the flag means an early notify or a spurious
            // wakeup can neither strand the thread nor end the wait falsely.
            synchronized (this.syncObj) {
                this.syncObj.wait(TIMEOUT_MILLISECONDS);
            }
        }

        return this.confirmation;
    }

    /**
     * Called by the device and by the listener path; holding syncObj makes confirmation visible
     * before the waiter sees the flag set.
     */
    @Override
    public void onYesNoInputCompleted(final boolean confirmed) {
        synchronized (this.syncObj) {
            this.confirmation = confirmed ? YesNoStatus.Yes : YesNoStatus.No;
            this.confirmationDone.set(true);
            this.syncObj.notify();
        }
    }

    @Override
    public void onYesNoInputError(final Exception error) {
        synchronized (this.syncObj) {
            // A user cancel on the device is reported like a declined amount, as
            // cardholder-cancelled with the rejection text; any other error fails the step with
            // the error's message.
            if (error instanceof DeviceUserCancelledException) {
                this.stepStatus.setStatus(FlowStatus.CancelledByCardholder);
                String message = String.format(
                        LocalizationUtility.getString(R.string.rejected_total_amount) + " %s",
                        BigDecimalUtility.formatAsCurrency(this.confirmAmount)
                );
                this.stepStatus.setErrorText(message);
            } else {
                stepStatus.setStatus(FlowStatus.Failed);
                stepStatus.setErrorText(error.getLocalizedMessage());
            }

            // The exception is kept on the status in both cases, and the Error result makes
            // runStepWork only log.
            this.stepStatus.setException(error);
            this.confirmation = YesNoStatus.Error;
            this.confirmationDone.set(true);
            this.syncObj.notify();
        }
    }

    /**
     * A timeout fails the step with the timeout's message and ends the wait with Error.
     */
    @Override
    public void onInputTimeout(TimeoutException error) {
        synchronized (this.syncObj) {
            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText(error.getLocalizedMessage());
            this.stepStatus.setException(error);
            this.confirmation = YesNoStatus.Error;
            this.confirmationDone.set(true);
            this.syncObj.notify();
        }
    }


}
