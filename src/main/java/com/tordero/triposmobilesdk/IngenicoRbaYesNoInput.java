/*
 * Shows a Yes/No form on an RBA device and reports the user's answer to a listener.
 * enableYesNoInput sends the form with its prompt, registers this object as the device's message
 * handler, and then starts the user input timer. The reply arrives in handleMessage, which stops
 * the timer and clears the handler before looking at the reply, so each enable call is answered by
 * one message. A wrong message type, a non-zero exit type or the escape key is reported as an
 * error; any other key is reported as a yes or no answer.
 */
package com.tordero.triposmobilesdk;

import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException;
import com.tordero.triposmobilesdk.exceptions.DisplayFormException;
import com.tordero.triposmobilesdk.exceptions.YesNoInputEnableException;
import com.tordero.triposmobilesdk.exceptions.YesNoInputException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;

import org.apache.logging.log4j.Logger;

/**
 * A Yes No input implementation for RBA devices
 */
class IngenicoRbaYesNoInput implements IngenicoRbaMessageHandler {

    private static final String TAG = "IngenicoRbaYesNoInput";
    private static Logger logger = Log4jHelper.getLogger(TAG);

    private IngenicoRbaDevice ingenicoRbaDevice;
    private YesNoInputListener yesNoInputListener;
    private int choiceStart;

    private IngenicoRbaYesNoInput(){

    }
    /**
     * The listener stored here receives the result or error from handleMessage.
     */
    IngenicoRbaYesNoInput(IngenicoRbaDevice ingenicoRbaDevice, YesNoInputListener yesNoInputListener) {
        this();
        this.ingenicoRbaDevice = ingenicoRbaDevice;
        this.yesNoInputListener = yesNoInputListener;
    }

    public void setYesNoInputListener(YesNoInputListener yesNoInputListener) {
        this.yesNoInputListener = yesNoInputListener;
    }

    /**
     * The null check uses the stored listener, not the listener argument; the argument is passed
     * only to the user input timer.
     */
    void enableYesNoInput(String prompt, final YesNoInputListener listener)
        throws DeviceNotConnectedException, DeviceNotInitializedException, YesNoInputEnableException {

        logger.info(String.format("enableYesNoInput prompt=%s", prompt));

        if (yesNoInputListener == null) {
            throw new YesNoInputEnableException("Yes/No input listener cannot be null", null);
        }

        // Create the list of form elements
        ArrayList<IngenicoRbaDisplay.UpdateTextItem> updateTextItemArray = new ArrayList<IngenicoRbaDisplay.UpdateTextItem>();

        // Set the prompt field
        // If a prompt is not provided, create a default prompt
        String promptValue;
        // Only a null prompt gets the default text; an empty string is shown as it is.
        if (prompt == null) {
            promptValue = "Select Yes or No";
        } else {
            promptValue = prompt;
        }
        // The prompt fills the form's "promptline1" text field.
        updateTextItemArray.add(new IngenicoRbaDisplay.UpdateTextItem(IngenicoRbaDisplay.UpdateTextItemControlType.TextField, "promptline1", promptValue));
        // The handler is registered only after the form is displayed, so a failed display leaves
        // no handler or timer behind; DisplayFormException is wrapped, while other runtime
        // failures propagate unchanged.
        try {
            // Display the Yes/No input form

            ingenicoRbaDevice.displayForm("tpyesno.k3z", updateTextItemArray.toArray(new IngenicoRbaDisplay.UpdateTextItem[updateTextItemArray.size()]), null, null);

            //store handler
            ingenicoRbaDevice.setMessageHandler(this);

            // Start the user input timer with the event listener for the user input timer complete event
            ingenicoRbaDevice.startUserInputTimer(listener);

        } catch (DisplayFormException e) {
            throw new YesNoInputEnableException("Error displaying yes/no input form", e);
        }
    }

    @Override
    public void handleMessage(MESSAGE_ID message_id) {
        logger.info("handleYesNoInput");
        // The timer is stopped and the handler cleared before any check, so every exit path,
        // including errors, ends the session.
        ingenicoRbaDevice.stopInputTimer();
        ingenicoRbaDevice.clearMessageHandler();

        // Only a form entry message is treated as an answer.
        if (message_id != MESSAGE_ID.M24_FORM_ENTRY) {
            String message = String.format("Unexpected message type received, \"%s\"", message_id.toString());
            logger.error(message);
            yesNoInputListener.onYesNoInputError(new YesNoInputException(message, null));
            return;
        }

       // An exit type of "0" is the only value that counts as a completed selection.
       String exitType = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P24_RES_EXIT_TYPE);
        logger.info("handleYesNoInput: " + String.format("yes/no input status=%s", exitType));

        // Any exit type other than "0" is reported as an error
        if (!"0".equalsIgnoreCase(exitType)) {
            String message = String.format("yes/no input status=%s", exitType);
            logger.error(message);
            yesNoInputListener.onYesNoInputError(new YesNoInputException(message, null));
            return;
        }

        // The key id reports which key ended the form.
        String keyId = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P24_RES_KEYID);
        // The escape character means the user cancelled, which is reported as
        // DeviceUserCancelledException rather than as a "no".
        if("\u001b".equalsIgnoreCase(keyId)) {
            logger.error("Yes/No input cancelled by user");
            yesNoInputListener.onYesNoInputError(new DeviceUserCancelledException("Yes/No input cancelled by user", null));
            return;
        }
        // The match is case-sensitive: "Y" or a carriage return (Enter) gives true, while "N", "y"
        // or any other key gives false.
        boolean yesSelected = keyId.equals("Y") || keyId.equals("\r");
        yesNoInputListener.onYesNoInputCompleted(yesSelected);
    }
}
