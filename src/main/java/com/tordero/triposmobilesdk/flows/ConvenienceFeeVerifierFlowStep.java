/*
 * Asks the cardholder to accept a convenience fee and blocks the flow thread until an answer,
 * error or timeout arrives. runStepWork skips the prompt when confirmation is disabled or the fee
 * is null or zero. Otherwise getConvenienceFeeConfirmation starts input on the YesNoInputDevice
 * with this object as listener, or, when that device is null, through DeviceInteractionListener
 * under a user-input timer. Every callback sets confirmation and confirmationDone under syncObj
 * and notifies. The waiting thread then turns No into CancelledByCardholder, while error paths
 * have already written the inherited stepStatus.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler;
import com.tordero.triposmobilesdk.R;
import com.tordero.triposmobilesdk.VtpProcessStatusListener;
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

public class ConvenienceFeeVerifierFlowStep extends FlowStepBase<ConvenienceFeeVerifierFlowStepData> implements YesNoInputListener {
        /***********************
          Convenience fee verifier step.
          ***********************/

        private enum YesNoStatus {
            Yes,
            No,
            Error
        }

    /**
     * This is not a prompt timeout. The wait loop wakes at most this many milliseconds apart to
     * recheck confirmationDone, so a notify sent before the waiter reached wait() delays it by one
     * interval at most.
     */
    private static final int TIMEOUT_MILLISECONDS = 10;
    private static final String TAG = ConvenienceFeeVerifierFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(ConvenienceFeeVerifierFlowStep.TAG);

    private final Object syncObj = new Object();
    /**
     * The polling loop reads this flag outside the lock; being atomic, a write made on a callback
     * thread is visible there.
     */
    private final AtomicBoolean confirmationDone = new AtomicBoolean(false);
    private final YesNoInputDevice yesNoInputDevice;
    private DeviceInteractionListener deviceInteractionListener;
    private DeviceInteractionListenerHandler deviceInteractionListenerHandler;
    private VtpProcessStatusListener vtpProcessStatusListener;
        private YesNoStatus confirmation;
    /**
     * Kept in a field because onYesNoInputError has no stepData but must put the fee into the
     * cancellation text.
     */
    private BigDecimal convenienceFeeAmount;

    @Inject
    public ConvenienceFeeVerifierFlowStep(YesNoInputDevice nullableYesNoInputDevice,
                                          DeviceInteractionListener deviceInteractionListener,
                                          VtpProcessStatusListener vtpProcessStatusListener,
                                          DeviceInteractionListenerHandler deviceInteractionListenerHandler) {
        this.yesNoInputDevice = nullableYesNoInputDevice;
        this.deviceInteractionListener = deviceInteractionListener;
        this.deviceInteractionListenerHandler = deviceInteractionListenerHandler;
        this.vtpProcessStatusListener = vtpProcessStatusListener;
    }

    @Override
    public void runStepWork(ConvenienceFeeVerifierFlowStepData stepData) throws Exception
    {
        logger.info ("Current step = " + TAG + " is being started.");

        if (!stepData.isConfirmConvenienceFee()) {
            logger.debug("Convenience fee confirmation is not enabled so we skip convenience fee confirmation. \n Current step = " + TAG + " is finished.");
            return;
        }

        // compareTo is used rather than equals, so a fee of 0.00 with scale 2 also counts as zero
        // and is skipped.
        if (stepData.getConvenienceFeeAmount() == null || stepData.getConvenienceFeeAmount().compareTo(BigDecimal.ZERO) == 0) {
            logger.debug("Convenience fee was null so we skip convenience fee confirmation. \n Current step = " + TAG + " is finished.");
            return;
        }
        stepData.setVtpStatus(VtpStatus.GettingConvenienceFeeAmountConfirmation);
        logger.debug("Current step =  VtpStatus.GettingConvenienceFeeAmountConfirmation.");

        convenienceFeeAmount = stepData.getConvenienceFeeAmount();
        // Get Cardholder to confirm.
        switch (getConvenienceFeeConfirmation(stepData)) {
            case Yes:
                logger.debug("The cardholder confirmed the convenience fee of " + stepData.getConvenienceFeeAmount());
                break;
            case No:
                logger.debug("The cardholder denied the convenience fee of " + stepData.getConvenienceFeeAmount());
                // Only a No answer becomes a cancellation here; Error outcomes keep the status and
                // text their callback set.
                stepStatus.setStatus(FlowStatus.CancelledByCardholder);
                stepStatus.setErrorText(String.format(LocalizationUtility.getString(R.string.rejected_convenience_fee) + " %s", BigDecimalUtility.formatAsCurrency(convenienceFeeAmount)));
                break;
            case Error:
                logger.error("An error occurred while confirming the convenience fee.");
                break;
            default:
                logger.debug(LoggingUtility.logInfo("runStepWork: switch default case", stepData.getConvenienceFeeAmount()));
                break;
            }

        logger.info ("Current step = " + TAG + " is finished.");
    }

    /**
     * Resets confirmation to No and confirmationDone to false before starting input, so a reused
     * step cannot return an earlier answer. It then blocks until a callback marks the prompt done.
     */
    private YesNoStatus getConvenienceFeeConfirmation(ConvenienceFeeVerifierFlowStepData stepData) throws Exception
    {
        confirmation = YesNoStatus.No;
        confirmationDone.set(false);

        if (yesNoInputDevice == null)
            {
                DeviceInteractionListener.ConfirmAmountListener confirmAmountListener =
                        new DeviceInteractionListener.ConfirmAmountListener() {
                    public void confirmAmount(boolean isConfirmed) {
                        deviceInteractionListenerHandler.stopUserInputTimer();
                        onYesNoInputCompleted(isConfirmed);
                    }

                    public void onInputTimeout(TimeoutException e) {
                        // The qualified this is required: an unqualified call would resolve to
                        // this listener's own onInputTimeout and recurse.
                        ConvenienceFeeVerifierFlowStep.this.onInputTimeout(e);
                    }

                    public void onInputError(Exception e) {
                        // Unlike onYesNoInputError, any exception here marks the step Failed,
                        // including a cancellation, and vtpProcessStatusListener is not notified.
                        synchronized (syncObj) {
                            stepStatus.setStatus(FlowStatus.Failed);
                            stepStatus.setErrorText(e.getLocalizedMessage());
                            stepStatus.setException(e);
                            confirmation = YesNoStatus.Error;
                            confirmationDone.set(true);
                            syncObj.notify();
                        }
                    }
                };
                // The listener is registered with the timer before the prompt is shown.
                // confirmAmount stops the timer once the cardholder answers.
                deviceInteractionListenerHandler.startUserInputTimer(confirmAmountListener);
                deviceInteractionListener.onAmountConfirmation(AmountConfirmationType.ConvenienceFee,
                        stepData.getConvenienceFeeAmount(), confirmAmountListener);
            }
            else
            {
                // The prompt is the localized confirm text, a space, the fee formatted as currency
                // and a question mark; this object receives the answer.
                yesNoInputDevice.enableYesNoInput(String.format(LocalizationUtility.getString(R.string.confirm_conv_fee) + " %s?", BigDecimalUtility.formatAsCurrency(stepData.getConvenienceFeeAmount())), this);
            }

        // The loop has no limit of its own and returns only after some callback sets
        // confirmationDone.
        while (!confirmationDone.get())
        {
            synchronized (syncObj)
            {
                    syncObj.wait(TIMEOUT_MILLISECONDS);
            }
        }
        return confirmation;
    }

    @Override
    public void onYesNoInputCompleted(boolean result)
    {
        synchronized (syncObj)
        {
            confirmation = (result) ? YesNoStatus.Yes : YesNoStatus.No;
            confirmationDone.set(true);
            syncObj.notify();
        }
    }

    @Override
    public void onYesNoInputError(Exception e)
    {
        synchronized (syncObj)
        {
            // A cardholder cancel on the device is reported as a TransactionCancelled status event
            // and a cancellation carrying the same text as a rejected fee. Any other exception
            // marks the step Failed with the exception's message.
            if (e instanceof DeviceUserCancelledException) {
                vtpProcessStatusListener.onStatusChanged(VtpStatus.TransactionCancelled);
                stepStatus.setStatus(FlowStatus.CancelledByCardholder);
                stepStatus.setErrorText(String.format(LocalizationUtility.getString(R.string.rejected_convenience_fee) + " %s", BigDecimalUtility.formatAsCurrency(convenienceFeeAmount)));
            } else {
                stepStatus.setStatus(FlowStatus.Failed);
                stepStatus.setErrorText(e.getLocalizedMessage());
            }
            // Stored in both branches so the caller can inspect the cause.
            stepStatus.setException(e);
            confirmation = YesNoStatus.Error;
            confirmationDone.set(true);
            syncObj.notify();
        }
    }

    @Override
    public void onInputTimeout(TimeoutException e) {
        synchronized (syncObj)
        {
            // A timeout counts as a failure, not a cancellation, and the TimeoutException message
            // becomes the error text.
            stepStatus.setStatus(FlowStatus.Failed);
            stepStatus.setErrorText(e.getLocalizedMessage());
            stepStatus.setException(e);
            confirmation = YesNoStatus.Error;
            confirmationDone.set(true);
            syncObj.notify();
        }
    }
}
