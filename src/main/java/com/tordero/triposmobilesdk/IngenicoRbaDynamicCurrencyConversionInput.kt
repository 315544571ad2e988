/*
 * Shows a two-button currency choice form on the device and reports the customer's pick through a
 * DynamicCurrencyConversionListener. enableDccInput first checks its inputs. It then fills the
 * prompt lines and two button labels, shows the form, registers this object as the device's
 * message handler and starts the input timer. The device's reply then arrives in handleMessage,
 * which stops the timer and unregisters itself. It then reads the exit type and key id to call
 * either the completion or the error callback.
 */
package com.tordero.triposmobilesdk

import com.alnolix.rba_sdk.MESSAGE_ID
import com.alnolix.rba_sdk.PARAMETER_ID
import com.tordero.triposmobilesdk.exceptions.CurrencyInputEnableException
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException
import com.tordero.triposmobilesdk.exceptions.DisplayFormException
import com.tordero.triposmobilesdk.logger.Log4jHelper
import java.math.BigDecimal
import org.apache.logging.log4j.Logger

/**
 * The listener is a nullable var, so enableDccInput refuses to start without one, and
 * handleMessage checks it again before each callback.
 */
class IngenicoRbaDynamicCurrencyConversionInput(var ingenicoRbaDevice: IngenicoRbaDevice, var dynamicCurrencyConversionListener: DynamicCurrencyConversionListener?): IngenicoRbaMessageHandler{
    private val TAG = IngenicoRbaDynamicCurrencyConversionInput::class.simpleName
    private val logger: Logger = Log4jHelper.getLogger(TAG)

    /**
     * Enables dynamic currency conversion screen.
     * @param prompt
     * Prompt to display to the customer.
     * @param currencyCodes
     * ISO 4217 currency codes which are displayed to the user on the device. Only the first 2 currencies are used; the first button is always shown as USD.
     * @param currencyAmount
     * Currency amounts converted to amount correspondent to index in CurrencyCodes, i.e. 5.51USD and 6.83CAD.
     * @param conversionRate
     * The conversion rate from USD to the second currency.
     **/
    @Throws(DeviceNotConnectedException::class, DeviceNotInitializedException::class, CurrencyInputEnableException::class)
    fun enableDccInput(prompt: String?, currencyCodes: Array<String>?, currencyAmount: Array<String>?, conversionRate: BigDecimal?) {
        logger.info(String.format("enableDcc prompt=%s currency=%s", prompt, if (currencyCodes == null) "<null>" else currencyCodes.size.toString() + ""))
        // These checks run in order and the first one that fails throws. Only indexes 0 and 1 of
        // each array are read, and extra entries are ignored.
        if (dynamicCurrencyConversionListener == null) throw CurrencyInputEnableException("dynamicCurrencyConversion input listener cannot be null", null)
        if (currencyCodes == null) throw CurrencyInputEnableException("currencyCodes cannot be null", null)
        if (currencyCodes.size < 2) throw CurrencyInputEnableException("currencyCodes must contain at least 2 entries", null)
        if (currencyAmount == null) throw CurrencyInputEnableException("currencyAmount cannot be null", null)
        if (currencyAmount.size < 2) throw CurrencyInputEnableException("currencyAmount must contain at least 2 entries", null)

        val updateTextItems: MutableList<IngenicoRbaDisplay.UpdateTextItem> = ArrayList()
        val buttonControlIds = ArrayList<String>()

        updateTextItems.add(IngenicoRbaDisplay.UpdateTextItem(IngenicoRbaDisplay.UpdateTextItemControlType.TextField, "PROMPTLINE1", prompt))
        // Worked example: conversionRate 1.24 with currencyCodes ["USD", "CAD"] gives "1 USD =
        // 1.24 CAD".
        updateTextItems.add(IngenicoRbaDisplay.UpdateTextItem(IngenicoRbaDisplay.UpdateTextItemControlType.TextField, "PROMPTLINE2", "1 USD = $conversionRate ${currencyCodes[1]}"))

        // The first label is always "USD" and currencyCodes[0] is never read. With an amount of
        // "5.51" the label text is "USD <br>5.51".
        val dcc1Button = IngenicoRbaDisplay.UpdateTextItem(IngenicoRbaDisplay.UpdateTextItemControlType.Button, "dcc1", "USD " +"<br>" +currencyAmount[0])
        updateTextItems.add(dcc1Button)
        // The control ids collected here ("dcc1", "dcc2") are passed to displayForm as the form's
        // buttons.
        buttonControlIds.add(dcc1Button.controlId)

        val dcc2Button = IngenicoRbaDisplay.UpdateTextItem(IngenicoRbaDisplay.UpdateTextItemControlType.Button, "dcc2", currencyCodes[1] +"<br>" +currencyAmount[1])
        updateTextItems.add(dcc2Button)
        buttonControlIds.add(dcc2Button.controlId)

        try {
            // The handler is set and the timer started only after displayForm returns. If it
            // throws DisplayFormException, nothing is registered and the error is rethrown
            // wrapped, with the original as cause.
            ingenicoRbaDevice.displayForm("TPDCC.k3z", updateTextItems.toTypedArray(), null, buttonControlIds.toTypedArray())
            ingenicoRbaDevice.setMessageHandler(this)
            ingenicoRbaDevice.startUserInputTimer(dynamicCurrencyConversionListener)
        } catch (e: DisplayFormException) {
            throw CurrencyInputEnableException("Error displaying DCC input form", e)
        }
    }

    /**
     * A null messageId matches no branch and ends in the unexpected-message error.
     */
    override fun handleMessage(messageId: MESSAGE_ID?) {
        logger.info("RbaDccInput :: " + String.format("handleDccInput messageId=%s", messageId.toString()))
        // Returning here leaves the timer running and the handler registered, so the wait for the
        // DCC choice continues.
        if(messageId == MESSAGE_ID.M33_01_EMV_STATUS) {
            // EMV status messages are ignored while waiting for the DCC choice.
            return;
        }

        // Every other message ends the wait. The timer is stopped and the handler cleared before
        // the reply is read, so one enableDccInput call yields at most one callback.
        ingenicoRbaDevice.stopInputTimer()
        ingenicoRbaDevice.clearMessageHandler()
        when (messageId) {
            MESSAGE_ID.M24_FORM_ENTRY -> {
                // Only an exit type of "0" goes on to read the pressed key. Any other value is
                // reported as an error that carries the status.
                val status = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P24_RES_EXIT_TYPE)
                logger.info("handleDccInput :: " + String.format("Dcc input status=%s", status))

                if (!"0".equals(status, ignoreCase = true)) {
                    val msg = String.format("Dcc input status=%s", status)
                    logger.info("RbaDccInput :: " + msg)
                    if (dynamicCurrencyConversionListener != null) {
                        dynamicCurrencyConversionListener!!.onCurrencyConversionInputError(CurrencyInputEnableException(msg, null))
                        return
                    }
                } else {
                    // An ESC key id means the user cancelled; otherwise it is the chosen button index.
                    val btnPressed = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P24_RES_KEYID)
                    // The key id is compared with the ESC character (U+001B), which is reported as
                    // a user cancel.
                    if ("\u001b".equals(btnPressed, ignoreCase = true)) {
                        logger.info("RbaDccInput :: Dcc input cancelled by user")
                        if (dynamicCurrencyConversionListener != null) {
                            dynamicCurrencyConversionListener!!.onCurrencyConversionInputError(DeviceUserCancelledException("Dcc input cancelled by user", null))
                            return
                        }
                    } else {
                        if(dynamicCurrencyConversionListener != null) {
                            // The key id is passed on as an integer, so "2" becomes 2. A key id
                            // that is not a decimal integer makes toInt throw
                            // NumberFormatException out of handleMessage.
                            dynamicCurrencyConversionListener!!.onCurrencyConversionInputCompleted(btnPressed.toInt())
                        }
                    }
                }
            }
            else -> {
                // Any message other than a form entry ends the input with an error that names the
                // message.
                val msg = String.format("Unexpected message type received, \"%s\"", messageId.toString())
                logger.info("RbaDccInput $msg")
                if (dynamicCurrencyConversionListener != null) dynamicCurrencyConversionListener!!.onCurrencyConversionInputError(
                    CurrencyInputEnableException(msg, null)
                )
            }
        }
    }
}
