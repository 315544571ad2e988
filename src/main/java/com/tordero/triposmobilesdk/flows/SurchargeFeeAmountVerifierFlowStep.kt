/*
 * Asks the cardholder to accept or reject a surcharge fee and blocks the calling thread until an
 * answer arrives. runStepWork checks the data flags, sets the progress status and calls
 * getSurchargeFeeConfirmation. That method either shows a prompt on the yes/no input device, with
 * this object as its listener, or hands an anonymous ConfirmAmountListener to the device
 * interaction listener. Each callback writes the outcome and stepStatus under syncObj, sets
 * confirmationDone and notifies, which releases the wait loop. runStepWork then maps the outcome
 * to a VtpStatus and, on refusal, to a cardholder-cancelled step status.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.DeviceInteractionListener
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler
import com.tordero.triposmobilesdk.R
import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.YesNoInputDevice
import com.tordero.triposmobilesdk.YesNoInputListener
import com.tordero.triposmobilesdk.enums.AmountConfirmationType
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException
import com.tordero.triposmobilesdk.logger.Log4jHelper
import com.tordero.triposmobilesdk.utilities.BigDecimalUtility
import com.tordero.triposmobilesdk.utilities.LocalizationUtility
import java.math.BigDecimal
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import org.apache.logging.log4j.Logger

/**
 * Implements the operations responsible for verifying the Surcharge fee amount as part of a financial transaction.
 */
class SurchargeFeeAmountVerifierFlowStep @Inject constructor(
    private val yesNoInputDevice: YesNoInputDevice?,
    private val deviceInteractionListener: DeviceInteractionListener?,
    private val deviceInteractionListenerHandler: DeviceInteractionListenerHandler?
) : FlowStepBase<SurchargeFeeAmountFlowStepData>(), YesNoInputListener {
    /**
     * Outcome of one confirmation request; TimeOut and Error come only from the timeout and error
     * callbacks.
     */
    private enum class YesNoStatus {
        Yes, No, Error, TimeOut
    }

    /**
     * Written by callback threads under syncObj and read by the waiting thread once
     * confirmationDone is true; reset to No at the start of each request.
     */
    private var confirmation: YesNoStatus? = null
    /**
     * Kept so the error callbacks can put the fee amount in the cancellation text without access
     * to the flow data.
     */
    private var surchargeAmount: BigDecimal? = null
    /**
     * Monitor for wait/notify; Kotlin's Any exposes neither method, hence java.lang.Object.
     */
    private val syncObj = `Object`()
    /**
     * Lets the wait loop tell a real answer from a spurious wakeup, and covers a callback that
     * runs before the waiting thread reaches wait.
     */
    private val confirmationDone = AtomicBoolean(false)

    override fun runStepWork(data: SurchargeFeeAmountFlowStepData) {
        // Both early returns leave VtpStatus unchanged and show no prompt; only the second clears
        // the fee amount.
        if (!data.shouldConfirmSurchargeAmount) {
            logger.debug("Confirming Surcharge fee is not enabled.")
            return
        }

        if (!data.isSurchargeFeeAmountApplicable) {
            logger.debug("Surcharge fee not applicable.")
            data.surchargeFeeAmount = null
            return
        }

        data.setVtpStatus(VtpStatus.GettingSurchargeFeeAmountConfirmation)
        logger.info("Current step =  VtpStatus.GettingSurchargeFeeAmountConfirmation.")

        surchargeAmount = data.surchargeFeeAmount
        // Blocks until one of the callbacks reports an outcome.
        val isConfirmed = this.getSurchargeFeeConfirmation(data)

        // Only the No branch sets stepStatus here, because the timeout and error callbacks have
        // already set it.
        when (isConfirmed) {
            YesNoStatus.Yes -> {
                data.setVtpStatus(VtpStatus.SurchargeFeeAmountConfirmed)
                logger.debug("The cardholder confirmed the surcharge fee of " + data.surchargeFeeAmount)
            }

            YesNoStatus.No -> {
                data.setVtpStatus(VtpStatus.SurchargeFeeAmountDeclined)
                logger.debug("The cardholder denied the surcharge fee of " + data.surchargeFeeAmount)
                stepStatus.status = FlowStatus.CancelledByCardholder
                // The text is the localized rejection string, a space, then the fee formatted by
                // BigDecimalUtility.formatAsCurrency.
                stepStatus.errorText = String.format(
                    LocalizationUtility.getString(R.string.rejected_surcharge_fee) + " %s",
                    BigDecimalUtility.formatAsCurrency(this.surchargeAmount)
                )
            }

            YesNoStatus.TimeOut -> {
                logger.error("Timeout occurred while confirming the surcharge fee.")
                data.setVtpStatus(VtpStatus.SurchargeFeeAmountTimedOut)
            }

            YesNoStatus.Error, null -> {
                logger.error("An error occurred while confirming the surcharge fee.")
            }
        }
    }

    /**
     * Manages consent GUI interactions with the cardholder to accept or reject the Surcharge fee amount.
     *
     *
     * The Surcharge fee amount confirmation request/response could occur via one of the following mechanisms:
     *
     *
     *   * The [.yesNoInputDevice] is defined and the amount confirmation dialog is displayed on it.
     *   * The [.yesNoInputDevice] is not defined and the amount confirmation is requested through
     * the [.deviceInteractionListener].
     *
     *
     *
     * @param data a [SurchargeFeeAmountFlowStepData] reference.
     * @return a [YesNoStatus] value.
     */
    private fun getSurchargeFeeConfirmation(data: SurchargeFeeAmountFlowStepData): YesNoStatus? {
        // The flag is cleared so that a true left from an earlier run cannot skip the wait below;
        // with no answer, the default outcome is No.
        confirmation = YesNoStatus.No
        confirmationDone.set(false)

        // Without a yes/no input device, the confirmation is requested through the device interaction listener.
        if (yesNoInputDevice == null) {
            val confirmSurchargeAmountListener: DeviceInteractionListener.ConfirmAmountListener =
                object : DeviceInteractionListener.ConfirmAmountListener {
                    override fun confirmAmount(isConfirmed: Boolean) {
                        // Stops the timer started below so it cannot report a timeout after the
                        // cardholder has answered.
                        if (deviceInteractionListenerHandler != null) deviceInteractionListenerHandler.stopUserInputTimer()
                        this@SurchargeFeeAmountVerifierFlowStep.onYesNoInputCompleted(isConfirmed)
                    }

                    override fun onInputTimeout(timeoutException: TimeoutException) {
                        this@SurchargeFeeAmountVerifierFlowStep.onInputTimeout(timeoutException)
                    }

                    override fun onInputError(exception: Exception) {
                        // Mirrors the non-cancel branch of onYesNoInputError, but always marks the
                        // step Failed, even for a cancellation exception.
                        synchronized(this@SurchargeFeeAmountVerifierFlowStep.syncObj) {
                            stepStatus.status = FlowStatus.Failed
                            stepStatus.errorText = exception.localizedMessage
                            stepStatus.exception = exception
                            confirmation = YesNoStatus.Error
                            confirmationDone.set(true)
                            (this@SurchargeFeeAmountVerifierFlowStep.syncObj).notify()
                        }
                    }
                }

            // Started before the request is raised, with the same listener that the confirmation
            // answers through.
            if (deviceInteractionListenerHandler != null) deviceInteractionListenerHandler.startUserInputTimer(
                confirmSurchargeAmountListener
            )

            // The !! makes a missing listener throw NullPointerException here when there is no
            // yes/no device, before any waiting starts.
            deviceInteractionListener!!.onAmountConfirmation(
                AmountConfirmationType.SurchargeAmount,
                data.surchargeFeeAmount,
                confirmSurchargeAmountListener
            )
        } else {
            val amountConfirmationView = String.format(
                LocalizationUtility.getString(R.string.confirm_surcharge_fee) + " %s?",
                BigDecimalUtility.formatAsCurrency(data.surchargeFeeAmount)
            )

            // Passing this routes the answer to onYesNoInputCompleted or onYesNoInputError.
            yesNoInputDevice.enableYesNoInput(amountConfirmationView, this)
        }

        // wait releases the monitor so callback threads can enter; it has no time limit, so this
        // method returns only after a callback sets confirmationDone.
        synchronized(syncObj) {
            while (!confirmationDone.get()) {
                syncObj.wait()
            }
        }

        return confirmation
    }

    override fun onYesNoInputCompleted(yes: Boolean) {
        synchronized(syncObj) {
            // A false answer maps to No, the same as the default set before the request.
            confirmation = if (yes) YesNoStatus.Yes else YesNoStatus.No
            confirmationDone.set(true)
            syncObj.notify()
        }
    }

    override fun onYesNoInputError(exception: Exception) {
        synchronized(syncObj) {
            // A user cancellation is reported like a refusal, with CancelledByCardholder status
            // and the rejection text; any other exception marks the step Failed. In both cases the
            // outcome is Error, so runStepWork logs an error and sets no VtpStatus.
            if (exception is DeviceUserCancelledException) {
                stepStatus.status = FlowStatus.CancelledByCardholder
                stepStatus.errorText = String.format(
                    LocalizationUtility.getString(R.string.rejected_surcharge_fee) + " %s",
                    BigDecimalUtility.formatAsCurrency(this.surchargeAmount)
                )
            } else {
                stepStatus.status = FlowStatus.Failed
                stepStatus.errorText = exception.localizedMessage
            }

            stepStatus.exception = exception
            confirmation = YesNoStatus.Error
            confirmationDone.set(true)
            syncObj.notify()
        }
    }

    /**
     * Reached from the yes/no device or through the anonymous listener; the TimeOut outcome makes
     * runStepWork set SurchargeFeeAmountTimedOut.
     */
    override fun onInputTimeout(exception: TimeoutException) {
        synchronized(syncObj) {
            stepStatus.status = FlowStatus.Failed
            stepStatus.errorText = exception.localizedMessage
            stepStatus.exception = exception
            confirmation = YesNoStatus.TimeOut
            confirmationDone.set(true)
            syncObj.notify()
        }
    }

    companion object {
        private val logger: Logger = Log4jHelper.getLogger("SurchargeFeeAmountVerifierFlowStep")
    }
}
