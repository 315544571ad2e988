package com.tordero.triposmobilesdk;

import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.exceptions.ChoiceInputEnableException;
import com.tordero.triposmobilesdk.exceptions.ChoiceInputException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException;
import com.tordero.triposmobilesdk.exceptions.DisplayFormException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.ArrayList;

import org.apache.logging.log4j.Logger;

/**
 * This class provides a choice input method for the Ingenico Rba devices.
 * It is responsible for presenting a choice input form and setting up the
 * device to return user-selectable buttons.
 */
class IngenicoRbaChoiceInput implements IngenicoRbaMessageHandler {
    private static Logger logger = Log4jHelper.getLogger("IngenicoRbaChoiceInput");
    private IngenicoRbaDevice ingenicoRbaDevice;
    private ChoiceInputListener choiceInputListener;
    private int choiceStart;

    /**
     * Only reachable through this() in the public-facing constructor, so every instance gets its
     * device and listener from there.
     */
    private IngenicoRbaChoiceInput() {}

    /**
     * Constructor for the choice input object.
     * @param device            An instance of the Ingenico Rba device.
     * @param choiceListener    An instance of the choice input listener.
     */
    IngenicoRbaChoiceInput(IngenicoRbaDevice device,
                           ChoiceInputListener choiceListener)
    {
        this();

        this.ingenicoRbaDevice = device;
        this.choiceInputListener = choiceListener;
    }

    /**
     * Only the stored field changes. A handler already registered on the device keeps calling this
     * object, which then reports to the new listener.
     */
    void setChoiceInputListener(ChoiceInputListener choiceListener)
    {
        choiceInputListener = choiceListener;
    }

    /**
     * Shows the "tpsel.k3z" form with buttons sel1..sel<totalChoices> and the prompt, then waits
     * for the M24 reply in handleMessage. Nothing is sent if the stored listener is null or
     * choices is null or empty; those cases throw instead.
     */
    void enableChoiceInput(String prompt,
                           String[] choices,
                           int totalChoices,
                           ChoiceInputListener choiceInputListener
                           )
        throws DeviceNotConnectedException, DeviceNotInitializedException, ChoiceInputEnableException {

        logger.info(String.format("enableCardInput prompt=%s choices=%s", prompt,
                choices == null ? "<null>" : Integer.toString(choices.length)));

        if (choiceInputListener != null) {
            this.choiceInputListener = choiceInputListener;
        }

        // The stored listener is the one checked, since handleMessage reports every outcome
        // through it.
        if (this.choiceInputListener == null) {
            throw new ChoiceInputEnableException("Choice input listener cannot be null", null);
        }

        if (choices == null) {
            throw new ChoiceInputEnableException("Choices cannot be null", null);
        }

        int selChoiceCount = choices.length;
        if (selChoiceCount == 0) {
            throw new ChoiceInputEnableException("Choices cannot be empty", null);
        }

        //  The choices are placed on the last buttons of the form, up to button "sel<totalChoices>".
        //  The leading buttons before choiceStart are hidden. A pressed key id is mapped back
        //  to the choice index by subtracting choiceStart (see handleMessage).
        //  Example: totalChoices=5, choices=3 -> choiceStart=2, "sel1" and "sel2" hidden,
        //  "sel3".."sel5" show the choices.

        choiceStart = totalChoices - selChoiceCount;
        // If there are more choices than totalChoices, choiceStart stays at 0. Only the first
        // totalChoices choices then get a button and the rest are not shown.
        if (choiceStart < 0) {
            choiceStart = 0;
        }

        ArrayList<IngenicoRbaDisplay.UpdateTextItem> updateTextItems = new ArrayList<>();

        ArrayList<String> showButtonIds = new ArrayList<>();
        ArrayList<String> hideButtonIds = new ArrayList<>();
        int i;
        for (i = 0; i < choiceStart; ++i) {
            hideButtonIds.add("sel" + (i + 1));   // Hide button(s) that will be ignored.
        }
        for (i = choiceStart; i < totalChoices; ++i) {
            IngenicoRbaDisplay.UpdateTextItem item = new IngenicoRbaDisplay.UpdateTextItem(
                    IngenicoRbaDisplay.UpdateTextItemControlType.Button,
                    "sel" + Integer.toString(i + 1), choices[i - choiceStart]);
            updateTextItems.add(item);
            showButtonIds.add(item.controlId);
        }
        // Added last. Items are written to the form request in list order.
        updateTextItems.add(new IngenicoRbaDisplay.UpdateTextItem(
                IngenicoRbaDisplay.UpdateTextItemControlType.TextField, "promptline1", prompt));

        try {
            ingenicoRbaDevice.displayForm(
                    "tpsel.k3z", updateTextItems.toArray(new IngenicoRbaDisplay.UpdateTextItem[updateTextItems.size()]),
                    hideButtonIds.toArray(new String[hideButtonIds.size()]),
                    showButtonIds.toArray(new String[showButtonIds.size()]));
            // The handler and timer are set only once the form was sent, so a DisplayFormException
            // leaves no handler registered.
            ingenicoRbaDevice.setMessageHandler(this);
            ingenicoRbaDevice.startUserInputTimer(this.choiceInputListener);
        } catch (DisplayFormException e) {
            throw new ChoiceInputEnableException("Error displaying choice input form", e);
        }
    }

    @Override
    public void handleMessage(MESSAGE_ID messageId) {
        logger.info(String.format("handleChoiceInput messageId=%s", messageId.toString()));

        if (messageId == MESSAGE_ID.M33_01_EMV_STATUS) {
            // EMV status messages are ignored; keep waiting for the M24 response.
            return;
        }

        // Only a final reply clears the timer and handler, so the ignored status messages above
        // keep the wait alive.
        ingenicoRbaDevice.stopInputTimer();
        ingenicoRbaDevice.clearMessageHandler();

        if (messageId != MESSAGE_ID.M24_FORM_ENTRY) {
            String message = String.format("Unexpected message type received, \"%s\"", messageId.toString());
            logger.error(message);
            // Drops this form's request parameters so they do not carry into the next message.
            ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
            choiceInputListener.onChoiceInputError(new ChoiceInputException(message, null));
            return;
        }

        String status = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P24_RES_EXIT_TYPE);
        logger.info("handleChoiceInput: " + String.format("choice input status=%s", status));

        // If the status is non-zero we have a problem.
        // Notify our handler of an error.
        if (!"0".equalsIgnoreCase(status)) {
            String message = String.format("Choice input status=%s", status);
            logger.error(message);
            choiceInputListener.onChoiceInputError(new ChoiceInputException(message, null));
            return;
        }

        int result;
        String keyId = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P24_RES_KEYID);
        // An ESC key id is the cancel key. It is reported as DeviceUserCancelledException rather
        // than as a choice.
        if ("\u001B".equalsIgnoreCase(keyId)) {
            final String message = "Choice input cancelled by user";
            logger.error(message);
            choiceInputListener.onChoiceInputError(new DeviceUserCancelledException(message, null));
            return;
        } else {
            // Key ids are 1-based button numbers. With choiceStart=2, key id "4" gives 4 - 2 - 1 =
            // 1, the second choice. A non-numeric id other than ESC makes parseInt throw
            // NumberFormatException, after the handler and timer are already cleared.
            result = Integer.parseInt(keyId) - choiceStart - 1;
        }

        choiceInputListener.onChoiceInputCompleted(result);
    }

}
