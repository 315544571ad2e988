package com.tordero.triposmobilesdk;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.enums.KeyboardNumericInputPromptId;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException;
import com.tordero.triposmobilesdk.exceptions.KeyboardNumericInputEnableException;
import com.tordero.triposmobilesdk.exceptions.KeyboardNumericInputException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.Locale;

import org.apache.logging.log4j.Logger;

/**
 * This class provides a keyboard numeric input method for the Ingenico Rba devices.
 * It is responsible for setting up the reader and registering a message handler.
 */
class IngenicoRbaKeyboardNumericInput implements IngenicoRbaMessageHandler {
    private static Logger logger = Log4jHelper.getLogger("IngenicoRbaKeyboardNumericInput");
    private IngenicoRbaDevice ingenicoRbaDevice;
    private KeyboardNumericInputListener keyboardNumericInputListener;

    /**
     * Only reachable through this() in the constructor below, so every instance gets its device
     * and listener from there.
     */
    private IngenicoRbaKeyboardNumericInput() {}

    /**
     * Constructor for the keyboard numeric input object.
     * @param device    An instance of the Ingenico Rba device.
     * @param keyboardNumericInputListener    An instance of the keyboard numeric input listener.
     */
    IngenicoRbaKeyboardNumericInput(IngenicoRbaDevice device,
                                    KeyboardNumericInputListener keyboardNumericInputListener)
    {
        this();

        this.ingenicoRbaDevice = device;
        this.keyboardNumericInputListener = keyboardNumericInputListener;
    }

    /**
     * Only the stored field changes. A handler already registered on the device keeps calling this
     * object, which then reports to the new listener.
     */
    void setKeyboardNumericInputListener(KeyboardNumericInputListener keyboardNumericInputListener) {
        this.keyboardNumericInputListener = keyboardNumericInputListener;
    }

    /**
     * Sends an M21 numeric input request whose lengths, prompt and format depend on promptId, then
     * waits for the reply in handleMessage. A null stored listener or null promptId throws. A
     * promptId without a case is reported to the listener and nothing is sent.
     */
    void enableKeyboardNumericInputWithPromptId(
            final KeyboardNumericInputPromptId promptId,
            KeyboardNumericInputListener keyboardNumericInputListener
    )
            throws DeviceNotConnectedException, DeviceNotInitializedException, KeyboardNumericInputEnableException
    {
        logger.info(String.format("enableKeyboardNumbericInputWithPromptId promptId=%s", promptId));

        if (this.keyboardNumericInputListener == null) {
            throw new KeyboardNumericInputEnableException("Keyboard numeric input listener cannot be null", null);
        }

        if (promptId == null) {
            throw new KeyboardNumericInputEnableException("Prompt ID cannot be null", null);
        }

        int minLength = 0, maxLength = 0;
        String promptIndex = null, formatSpecifier = null;

        // Lengths are digit counts: PostalCode takes 5 to 9 digits, Cashback and Tip 0 to 10. They
        // are sent as two digits, so 5 becomes "05" and 10 becomes "10". Values above 99 would no
        // longer fit that width. Prompt index and format specifier go to the terminal as given.
        switch (promptId) {
            case PostalCode:
                minLength = 5;
                maxLength = 9;
                promptIndex = "227";
                formatSpecifier = "11";
                break;
            case Cashback:
                minLength = 0;
                maxLength = 10;
                promptIndex = "16";
                formatSpecifier = "25";
                break;
            case Tip:
                minLength = 0;
                maxLength = 10;
                promptIndex = "301";
                formatSpecifier = "3";
                break;
            // Returns before any parameter is reset or sent, so no handler or timer is registered
            // for this request.
            default:
                String message = String.format("RbaKeyboardNumericInput unknown prompt id: %s", promptId);
                logger.error(message);
                this.keyboardNumericInputListener.onKeyboardNumericInputError(
                        new KeyboardNumericInputException(message, null));
                return;
        }

        // Clears earlier request parameters so only the values below are sent with M21.
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);

        // Choose to display proper data on the payment terminal during input mode
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P21_REQ_DISPLAY_CHAR, "0");

        // Set the minimum input length
        // Note: the 00 length refers to no minimum
        // Also length parameter is padded to 2 digits (eg 08 or 10)
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P21_REQ_MIN_INPUT_LENGTH, String.format(Locale.ENGLISH, "%02d", minLength));

        // Set maximum input length
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P21_REQ_MAX_INPUT_LENGTH, String.format(Locale.ENGLISH, "%02d", maxLength));

        // Index of the prompt stored on the payment terminal
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P21_REQ_PROMPT_INDEX, promptIndex);

        // Spec requires to indicate the numeric input formatting to the payment reader
        // so we hint for appropriate input types with this word:
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P21_REQ_FORMAT_SPECIFIER, formatSpecifier);

        // Issue an M21_NUMERIC_INPUT api command
        ERROR_ID resultId = this.ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M21_NUMERIC_INPUT);
        if (resultId != ERROR_ID.RESULT_SUCCESS)
        {
            String message = String.format("RbaKeyboardNumericInput error enabling card PIN result: %s", resultId);
            logger.error(message);
            this.keyboardNumericInputListener.onKeyboardNumericInputError(new KeyboardNumericInputException(message, null));
            return;
        }
        // The M21 reply then arrives in handleMessage, which stops this timer and clears the
        // handler.
        this.ingenicoRbaDevice.setMessageHandler(this);
        this.ingenicoRbaDevice.startUserInputTimer(keyboardNumericInputListener);
    }

    @Override
    public void handleMessage(MESSAGE_ID messageId) {
        logger.info(String.format("handleMessage messageId=%s", messageId.toString()));

        ingenicoRbaDevice.stopInputTimer();
        this.ingenicoRbaDevice.clearMessageHandler();

        // If the message is something other than keyboard numeric input the reader is confused or beyond our control.
        if (messageId != MESSAGE_ID.M21_NUMERIC_INPUT)
        {
            // Treat this as an error.
            String message = String.format("Unexpected message type received, \"%s\"", messageId.toString());
            logger.error(message);
            this.keyboardNumericInputListener.onKeyboardNumericInputError(new KeyboardNumericInputException(message, null));
            return;
        }

        String exitType = this.ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P21_RES_EXIT_TYPE);
        logger.info(String.format("handleKeyboardNumericInput status=%s", exitType));

        // The user cancelled the input request.
        if (exitType.equals("1")) {
            String message = "RbaKeyboardNumericInput keyboard numeric input cancelled by user";
            logger.error(message);
            this.keyboardNumericInputListener
                    .onKeyboardNumericInputError(
                            new DeviceUserCancelledException(message, null)
                    );
            return;

        // If the exit type is something other than 0 (successful voluntary exit) or 1 (user cancel) something went wrong.
        } else if (!exitType.equals("0")) {
            String message = String.format("RbaKeyboardNumericInput keyboard numeric input status=%s", exitType);
            logger.error(message);
            this.keyboardNumericInputListener.onKeyboardNumericInputError(
                    new KeyboardNumericInputException(message, null));
            return;
        }

        // The input data goes to the listener unchanged, as the string read from the device.
        String inputData = this.ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P21_RES_INPUT_DATA);
        this.keyboardNumericInputListener.onKeyboardNumericInputCompleted(inputData);
    }
}
