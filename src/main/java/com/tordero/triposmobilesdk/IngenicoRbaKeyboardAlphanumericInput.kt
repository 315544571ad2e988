/*
 * Prompts for text entry on the device and returns the entered text, or an error, through a
 * KeyboardNumericInputListener. enableKeyboardAlphanumericInputWithPromptId resets all request
 * parameters, sets the alpha-input fields and sends the request. Only when that send succeeds does
 * it register this object as the device's message handler and start the input timer. handleMessage
 * then stops the timer, unregisters, and maps the exit type to completion with the data, a
 * user-cancel error or a generic error. A failed send is reported through the listener instead of
 * being thrown.
 */
package com.tordero.triposmobilesdk

import com.alnolix.rba_sdk.ERROR_ID
import com.alnolix.rba_sdk.MESSAGE_ID
import com.alnolix.rba_sdk.PARAMETER_ID
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException
import com.tordero.triposmobilesdk.exceptions.KeyboardNumericInputEnableException
import com.tordero.triposmobilesdk.exceptions.KeyboardNumericInputException
import com.tordero.triposmobilesdk.logger.Log4jHelper
import java.util.Locale
import org.apache.logging.log4j.Logger

/**
 * The private no-arg constructor is only a target for the public constructor, which sets the
 * lateinit device, so every instance built from outside has a device.
 */
class IngenicoRbaKeyboardAlphanumericInput private constructor():
    IngenicoRbaMessageHandler {
    /**
     * This stays null until an enable call stores it. A message that arrives before then only logs
     * a warning.
     */
    private var keyboardNumericInputListener: KeyboardNumericInputListener? = null
    private lateinit var ingenicoRbaDevice:IngenicoRbaDevice

    private companion object {
        val logger: Logger? = Log4jHelper.getLogger("IngenicoRbaKeyboardAlphanumericInput")
        /**
         * These are compared against the P27_RES_EXIT_TYPE value read in handleMessage.
         */
        const val MESSAGE_SUCCESS = "0"
        const val MESSAGE_CANCELLED = "1"
        const val ERROR_CANCELLED_MESSAGE = "RbaKeyboardNumericInput keyboard alphanumeric input cancelled by user"
    }

    constructor(ingenicoRbaDevice: IngenicoRbaDevice) : this() {
        this.ingenicoRbaDevice = ingenicoRbaDevice
    }



    @Throws(DeviceNotConnectedException::class, DeviceNotInitializedException::class, KeyboardNumericInputEnableException::class)
    fun enableKeyboardAlphanumericInputWithPromptId(promptId: String, minCharacters : Int, maxCharacters: Int, keyboardNumericInputListener: KeyboardNumericInputListener){
        logger?.info("enableKeyboardAlphanumericInputWithPromptId prompt=$promptId min=$minCharacters max=$maxCharacters")

        // Save the listener for future usage
        this.keyboardNumericInputListener = keyboardNumericInputListener

        // Resetting first keeps parameters left from an earlier request out of this one.
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);

        // Ask for a data
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P27_REQ_DISPLAY_CHAR, "0")
        // The lengths are zero-padded to two digits, so min 4 becomes "04" and max 20 becomes
        // "20". A value of 100 or more would give three digits.
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P27_REQ_MIN_INPUT_LENGTH, String.format(Locale.ENGLISH, "%02d", minCharacters))
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P27_REQ_MAX_INPUT_LENGTH, String.format(Locale.ENGLISH, "%02d", maxCharacters))
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P27_REQ_PROMPT_INDEX, promptId)
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P27_REQ_FORM_SPECIFICID, "ALPHA.K3Z")

        // The return code covers only sending the request. The typed text comes later through
        // handleMessage.
        val retCode: ERROR_ID = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M27_ALPHA_INPUT)

        if (retCode != ERROR_ID.RESULT_SUCCESS) {
            val msg = "enableKeyboardAlphanumericInputWithPromptId error enabling, result: $retCode"
            logger?.error(msg)
            // On failure the listener has already been stored, but no handler is set and no timer
            // is started, so this error is the only callback.
            keyboardNumericInputListener.onKeyboardNumericInputError(
                KeyboardNumericInputException(msg, null)
            )
            return
        }

        // The handler is registered only after a successful send, so replies to a failed request
        // are not routed here.
        ingenicoRbaDevice.setMessageHandler(this@IngenicoRbaKeyboardAlphanumericInput)
        ingenicoRbaDevice.startUserInputTimer(keyboardNumericInputListener)
    }

    override fun handleMessage(messageId: MESSAGE_ID) {
        logger?.info("handleMessage messageId=$messageId")

        // The timer and handler are cleared before any branch runs, even when no listener is
        // stored.
        ingenicoRbaDevice.stopInputTimer()
        ingenicoRbaDevice.clearMessageHandler()

        keyboardNumericInputListener?.let { listener ->
            when (messageId) {
                MESSAGE_ID.M27_ALPHA_INPUT -> {
                    val status = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P27_RES_EXIT_TYPE)
                    logger?.info("handleMessage status=$status")
                    // A status other than "0" or "1", including null, falls through to the generic
                    // error.
                    when (status) {
                        MESSAGE_SUCCESS -> {
                            // The entered text is passed to the listener exactly as the device
                            // returned it.
                            val data = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P27_RES_DATA_INPUT)
                            listener.onKeyboardNumericInputCompleted(data)
                        }
                        MESSAGE_CANCELLED -> {
                            logger?.error(ERROR_CANCELLED_MESSAGE)
                            listener.onKeyboardNumericInputError(
                                DeviceUserCancelledException(
                                    ERROR_CANCELLED_MESSAGE,
                                    null
                                )
                            )
                        }
                        else -> {
                            val msg = "handleMessage keyboard numeric input status=$status"
                            logger?.error(msg)
                            listener.onKeyboardNumericInputError(
                                KeyboardNumericInputException(
                                    msg,
                                    null
                                )
                            )
                        }
                    }
                }
                else -> {
                    // Any message id other than the alpha-input reply ends the input with an error
                    // that names the message.
                    val msg = "\"Unexpected message type received, \"$messageId\" "
                    logger?.error(msg)
                    listener.onKeyboardNumericInputError(
                        KeyboardNumericInputException(
                            msg,
                            null
                        )
                    )
                }
            }
        } ?: logger?.warn("handleMessage() but keyboardNumericInputListener is null")
    }
}
