/*
 * Runs the dynamic currency conversion step. When the transaction status is DccRequested, it
 * offers the cardholder a choice between USD and the foreign currency, then blocks the calling
 * thread until a callback ends the step. If no display device was injected, the offer goes through
 * the device interaction listener; otherwise it goes through the currency conversion input device.
 * The listener built by prepareDynamicCurrencyListener records opt-in or opt-out, copies the
 * conversion fields into the Express transaction and runs the Express request sender. Each
 * callback sets done and notifies lock, and startWait waits on lock until done is true.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.CurrencyConversionInputDevice
import com.tordero.triposmobilesdk.CurrencyConversionOffer
import com.tordero.triposmobilesdk.DeviceInteractionListener
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler
import com.tordero.triposmobilesdk.DeviceListener
import com.tordero.triposmobilesdk.DisplayDevice
import com.tordero.triposmobilesdk.DynamicCurrencyConversionListener
import com.tordero.triposmobilesdk.R
import com.tordero.triposmobilesdk.VtpModule
import com.tordero.triposmobilesdk.VtpStatus
import com.tordero.triposmobilesdk.enums.DccRequested
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.logger.Log4jHelper
import com.tordero.triposmobilesdk.utilities.LocalizationUtility

import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import org.apache.logging.log4j.Logger

class DynamicCurrencyConversionFlowStep @Inject constructor(
    var expressRequestSenderFlowStep: ExpressRequestSenderFlowStep,
    var currencyConversionInputDevice: CurrencyConversionInputDevice?,
    var displayDevice: DisplayDevice?,
    var deviceInteractionListener: DeviceInteractionListener?
) :
    FlowStepBase<DynamicCurrencyConversionFlowStepData>() {

    private val TAG = "DynamicCurrencyConversionFlowStep"
    private val logger: Logger = Log4jHelper.getLogger(TAG)
    /**
     * Rebuilt at the start of every run so its callbacks capture that run's data; the
     * device-interaction path forwards accept and decline to it as well.
     */
    lateinit var dynamicCurrencyConversionListener: DynamicCurrencyConversionListener
    /**
     * Monitor shared by startWait and the completion, error and timeout callbacks; they set
     * stepStatus while holding it.
     */
    val lock = Object()
    /**
     * Set true by whichever callback finishes the step, so a notify that fires before startWait
     * begins waiting is not lost.
     */
    val done = AtomicBoolean(false)

    @Throws(InterruptedException::class)
    override fun runStepWork(data: DynamicCurrencyConversionFlowStepData?) {
        // Reset on each run so the previous run's completion cannot let startWait return at once.
        done.set(false)
        dynamicCurrencyConversionListener = prepareDynamicCurrencyListener(data)
        // Any other status, including null data, skips the offer, and the step returns without
        // waiting.
        if (data?.transactionStatus == TransactionStatus.DccRequested) {
            logger.info("Current step = $TAG is being started.")
            data.setVtpStatus(VtpStatus.ShowingDccInfo)
            if (isNonDisplayDevice()) {
                deviceInteractionListener?.let {
                    val deviceInteractionListenerHandler = DeviceInteractionListenerHandler()
                    val currencyConversionOfferListener = object :
                        DeviceInteractionListener.CurrencyConversionOfferListener {
                        override fun onOfferDeclined() {
                            logger.info("onOfferDeclined")
                            deviceInteractionListenerHandler.stopUserInputTimer()
                            // Decline maps to position 1, which the completion listener treats as
                            // opt-out.
                            dynamicCurrencyConversionListener.onCurrencyConversionInputCompleted(1)
                        }

                        override fun onOfferAccepted() {
                            logger.info("onOfferAccepted")
                            deviceInteractionListenerHandler.stopUserInputTimer()
                            // Any position other than 1 counts as opt-in, so 2 means accept.
                            dynamicCurrencyConversionListener.onCurrencyConversionInputCompleted(2)
                        }

                        // A timeout fails the step and wakes the waiter without sending the
                        // Express request.
                        override fun onInputTimeout(exception: TimeoutException?) {
                            synchronized(lock) {
                                stepStatus.status = FlowStatus.Failed
                                stepStatus.errorText = exception?.message
                                stepStatus.exception = exception
                                lock.notify()
                                done.set(true)
                            }
                        }

                        override fun onInputError(exception: Exception?) {
                            synchronized(lock) {
                                stepStatus.status = FlowStatus.Failed
                                stepStatus.errorText = exception?.message
                                stepStatus.exception = exception
                                lock.notify()
                                done.set(true)
                            }
                        }
                    }
                    // Index 0 is always USD and index 1 is the ISO alpha code for the numeric
                    // foreign code, for example "978" gives "EUR"; toInt throws on a non-numeric
                    // code.
                    val currencyOptions = arrayOf(
                        "USD",
                        getCurrencyString(data.foreignCurrencyCode.toInt())
                    )
                    // Amounts pair with currencyOptions by index: the local total first, then the
                    // foreign amount.
                    val currencyAmount =
                        arrayOf(data.totalAmount.toString(), data.foreignTransactionAmount)
                    val currencyConversionOffer =
                        prepareCurrencyConversionOffer(
                            currencyOptions,
                            currencyAmount,
                            BigDecimal(data.conversionRate)
                        )
                    // The timer is given this same listener object, so its timeout or error ends
                    // the step through the callbacks above.
                    deviceInteractionListenerHandler.startUserInputTimer(
                        currencyConversionOfferListener as DeviceListener
                    )
                    // The module-wide handler, when one is provided, also gets this listener.
                    VtpModule.provideDeviceInteractionListenerHandler()?.apply {
                        setDeviceListener(
                            currencyConversionOfferListener as DeviceListener)
                    }
                    deviceInteractionListener!!.onCurrencyConversionOffer(
                        currencyConversionOffer,
                        currencyConversionOfferListener
                    )
                }
                // Without a listener nothing could ever set done, so the step is failed and done
                // is set before startWait, which then returns immediately.
                if (deviceInteractionListener == null) {
                    stepStatus.status = FlowStatus.Failed
                    stepStatus.errorText = "No device interaction listener is available."
                    done.set(true)
                }
                startWait()
            } else {
                // A failure here is logged and fails the step, so the wait returns at once.
                try {
                    // Shows the select-your-currency prompt with the same two currencies and
                    // amounts as the listener path, plus the rate already scaled for display.
                    currencyConversionInputDevice!!.enableDccInput(
                        LocalizationUtility.getString(R.string.select_your_currency),
                        arrayOf(
                            "USD",
                            getCurrencyString(data.foreignCurrencyCode.toInt())
                        ),
                        arrayOf(data.totalAmount.toString(), data.foreignTransactionAmount),
                        getConversionRateToShow(data.conversionRate),
                        dynamicCurrencyConversionListener
                    )
                } catch (e: Exception) {
                    logger.error("enableDccInput:" + e.localizedMessage)
                    synchronized(lock) {
                        stepStatus.status = FlowStatus.Failed
                        stepStatus.errorText = e.localizedMessage
                        stepStatus.exception = e
                        done.set(true)
                    }
                }
                startWait()
                logger.info("Current step = $TAG is finished.")
            }
        }
    }

    /**
     * Passes the display rate and, as a separate argument, the first digit of the rate string (its
     * decimal count), for example "41234567" gives 1.234567 and 4. Text fields are empty and the
     * trailing numeric fields are zero. BigDecimal throws if either amount is not numeric.
     */
    private fun prepareCurrencyConversionOffer(
        currencyCode: Array<String>,
        currencyAmount: Array<String>,
        conversionRate: BigDecimal
    ): CurrencyConversionOffer {
        val currencyConversionOffer =
            CurrencyConversionOffer(
                "",
                "",
                "",
                getConversionRateToShow(conversionRate.toString()),
                conversionRate.toString().substring(0, 1).toInt(),
                "",
                BigDecimal(currencyAmount[0]),
                BigDecimal(currencyAmount[1]),
                currencyCode[0],
                currencyCode[1],
                0,
                BigDecimal.ZERO,
                0
            )
        return currencyConversionOffer
    }

    /**
     * True only when no display device was injected, which selects the device interaction listener
     * path.
     */
    private fun isNonDisplayDevice(): Boolean {
        if (displayDevice == null) return true
        return false
    }

    private fun prepareDynamicCurrencyListener(
        data: DynamicCurrencyConversionFlowStepData?
    ): DynamicCurrencyConversionListener {
        return object : DynamicCurrencyConversionListener {
            override fun onCurrencyConversionInputCompleted(position: Int) {
                logger.info("onCurrencyConversionInputCompleted")
                synchronized(lock) {
                    // The processing message appears only on a display device; the listener path
                    // has none.
                    if (displayDevice != null) {
                        displayDevice?.displayMessage(LocalizationUtility.getString(R.string.processing_wait))
                    }
                    var conversionRate: BigDecimal
                    if (position == 1) {
                        data?.expressMessage?.transaction?.setDccRequested(
                            DccRequested.OptOut
                        )
                        data?.let {
                            it.setDCCOfferStatus(DccRequested.OptOut)
                        }
                    } else {
                        data?.expressMessage?.transaction?.setDccRequested(DccRequested.OptIn)
                        data?.let {
                            it.setDCCOfferStatus(DccRequested.OptIn)
                        }
                    }
                    // Copies rate, currency code and foreign amount into the Express transaction
                    // so the request sent below carries them.
                    data?.expressMessage?.transaction?.conversionRate =
                        data?.conversionRate
                    data?.expressMessage?.transaction?.foreignCurrencyCode =
                        data?.foreignCurrencyCode
                    data?.expressMessage?.transaction?.foreignTransactionAmount =
                        data?.foreignTransactionAmount
                    data?.let {
                        // Stores the scaled rate as text; for example "41234567" is stored as
                        // "1.234567".
                        conversionRate = getConversionRateToShow(data.conversionRate)
                        it.setConversionRateInPercentage(conversionRate.toString())
                    }

                    // The Express request runs synchronously while lock is held, so startWait
                    // cannot return until the request finishes.
                    expressRequestSenderFlowStep.runStep(data)
                    lock.notify()
                    done.set(true)
                }
            }

            /**
             * An input error fails the step without sending the Express request.
             */
            override fun onCurrencyConversionInputError(exception: Exception) {
                synchronized(lock) {
                    stepStatus.status = FlowStatus.Failed
                    stepStatus.errorText = exception?.message
                    stepStatus.exception = exception
                    lock.notify()
                    done.set(true)
                }
            }

            override fun onInputTimeout(exception: TimeoutException?) {
                synchronized(lock) {
                    stepStatus.status = FlowStatus.Failed
                    stepStatus.errorText = exception?.message
                    stepStatus.exception = exception
                    lock.notify()
                    done.set(true)
                }
            }
        }
    }

    /**
     * The loop checks done again after every wakeup, so only a finished callback releases the
     * caller; InterruptedException passes to runStepWork's caller.
     */
    @Throws(InterruptedException::class)
    private fun startWait() {
        synchronized(lock) {
            while (!done.get()) {
                lock.wait()
            }
        }
    }

    /**
     * Looks up the JDK currency whose ISO numeric code matches, for example 840 gives "USD"; first
     * throws NoSuchElementException when no currency matches.
     */
    private fun getCurrencyString(currencyCode: Int): String {
        return Currency.getAvailableCurrencies()
            .first { it.numericCode == currencyCode }?.currencyCode ?: " "
    }

    // The first digit is the number of decimal places, the rest is the unscaled rate.
    private fun getConversionRateToShow(conversionRate: String?): BigDecimal {
        val numberOfDecimals = conversionRate?.substring(0, 1)?.toInt()
        val decimalNumber = conversionRate?.substring(1, conversionRate.length)

        // For "21050" the decimal count is 2 and the unscaled part is "1050", so the result is
        // 10.50.
        return BigDecimal(decimalNumber).movePointLeft(numberOfDecimals!!)
    }
}
