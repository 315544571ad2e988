/*
 * Builds and sends M24 form-entry requests to an Ingenico RBA device through the device's API
 * wrapper. Each request clears all parameters and names a form. It then writes per-element entries
 * for text updates, hidden buttons and shown buttons, and finally calls processMessage, turning a
 * non-success result into DisplayFormException. The three element helpers pass one append flag
 * between them, so only the first element of a request uses setParam and each later one uses
 * addParam. The idle screen uses a form name held in a static field shared by all instances, which
 * setIdleForm supplies.
 */
package com.tordero.triposmobilesdk;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DisplayFormException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import org.apache.logging.log4j.Logger;

/**
 * Displays forms, messages and the idle screen on Ingenico Rba devices.
 */

class IngenicoRbaDisplay {
    private static Logger logger = Log4jHelper.getLogger("IngenicoRbaDisplay");
    private final IngenicoRbaDevice ingenicoRbaDevice;

    /**
     * Static, so one setIdleForm call changes the idle form for every IngenicoRbaDisplay instance;
     * it stays null until set.
     */
    private static String idleForm;

    // Element type codes for P24 form parameters
    static final String P24TextItem = "T";
    /**
     * Also used for every hide and show entry, since those always target buttons.
     */
    static final String P24ButtonItem = "B";

    IngenicoRbaDisplay(IngenicoRbaDevice ingenicoRbaDevice)
    {
        this.ingenicoRbaDevice = ingenicoRbaDevice;
    }

    void displayForm(String formName)
            throws DisplayFormException
    {
        displayForm(formName, null, null, null);
    }

    void displayForm(String formName, IngenicoRbaDisplay.UpdateTextItem[] updateTextItems)
            throws DisplayFormException
    {
        displayForm(formName, updateTextItems, null, null);
    }

    void displayForm(String formName, IngenicoRbaDisplay.UpdateTextItem[] updateTextItems, String[] hideButtonIds, String[] showButtonIds)
            throws DisplayFormException
    {
        logger.info(String.format("displayForm: formName=%s updateTextItems=%s hideButtonIds=%s showButtonIds=%s", formName,
                updateTextItems == null ? "<null>" : updateTextItems.length,
                hideButtonIds == null ? "<null>" : hideButtonIds.length,
                showButtonIds == null ? "<null>" : showButtonIds.length));

        ERROR_ID res;
        // Clearing first keeps parameters left over from an earlier request, such as a
        // numeric-input or choice-input setup, out of this form request.
        ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
        ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P24_REQ_FORM_NUMBER, formName);
        // Java evaluates the innermost call first, so elements are written as text items, then
        // hidden buttons, then shown buttons, each helper receiving the previous helper's flag.
        // Example from choice input with totalChoices=5 and 3 choices: text items sel3, sel4, sel5
        // and promptline1 come first, with sel3 via setParam and the rest via addParam. Then sel1
        // and sel2 are hidden, and then sel3 to sel5 are shown, all via addParam.
        displayFormShowButtonIds(showButtonIds, displayFormHideButtonIds(hideButtonIds, displayFormUpdateTextItems(updateTextItems, false)));

        // Only the send result is checked here; the user's response to the form arrives later as a
        // message to whatever handler the caller registers.
        res = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M24_FORM_ENTRY);
        if (res != ERROR_ID.RESULT_SUCCESS) {
            throw new DisplayFormException(String.format("%s %s", "Display form error", res), null);
        }
    }

    /**
     * Writes three parameters per item: the element type code, the control id and the text. With
     * append false, the first item uses setParam and the flag then flips to true, so later items
     * use addParam. The flag is returned so the next helper keeps appending; a null or empty array
     * returns it unchanged.
     */
    boolean displayFormUpdateTextItems( IngenicoRbaDisplay.UpdateTextItem[] updateTextItems, boolean append)
    {
        if (updateTextItems != null) {
            for (IngenicoRbaDisplay.UpdateTextItem item : updateTextItems) {
                if (append) {
                    switch (item.type) {
                        case TextField:
                            ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, P24TextItem);
                            break;
                        case Button:
                            ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, P24ButtonItem);
                            break;
                        default:
                            logger.debug(LoggingUtility.logInfo("displayFormUpdateTextItems: switch default case", item.type.toString()));
                            break;
                    }
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, item.controlId);
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, item.text);
                } else {
                    switch (item.type) {
                        case TextField:
                            ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, P24TextItem);
                            break;
                        case Button:
                            ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, P24ButtonItem);
                            break;
                        default:
                            logger.debug(LoggingUtility.logInfo("displayFormUpdateTextItems: switch default case", item.type.toString()));
                            break;
                    }
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, item.controlId);
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, item.text);
                    append = true;
                }
            }
        }
        return append;
    }

    /**
     * Same set-then-add pattern as displayFormUpdateTextItems; each id is written as a button
     * element whose prompt value is "H".
     */
    boolean displayFormHideButtonIds( String[] hideButtonIds, boolean append)
    {
        if (hideButtonIds != null) {
            for (String hideButtonId: hideButtonIds) {
                if (append) {
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, P24ButtonItem);
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, hideButtonId);
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, "H");
                } else {
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, P24ButtonItem);
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, hideButtonId);
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, "H");
                    append = true;
                }
            }
        }
        return append;
    }

    /**
     * Same pattern again, with prompt value "S" for each button to be shown.
     */
    boolean displayFormShowButtonIds( String[] showButtonIds, boolean append)
    {
        if (showButtonIds != null) {
            for (String showButtonId: showButtonIds) {
                if (append) {
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, P24ButtonItem);
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, showButtonId);
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, "S");
                } else {
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, P24ButtonItem);
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, showButtonId);
                    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, "S");
                    append = true;
                }
            }
        }
        return append;
    }


    void displayMessage(  String message)
    throws DisplayFormException
    {
            // Fills only the "promptline1" text field of form "msg.k3z"; no buttons are hidden or
            // shown.
            displayForm("msg.k3z",
            new UpdateTextItem[] { new UpdateTextItem(UpdateTextItemControlType.TextField, "promptline1", message) });
        }

    enum UpdateTextItemControlType
            {
            TextField,
            Button,
            }

    public static void setIdleForm(String idleForm){
        IngenicoRbaDisplay.idleForm = idleForm;
    }

    void displayIdle()
        throws DisplayFormException
    {
        logger.info("displayIdle:IdleWithPromptFormNameIDLEP.K3Z");
        String textToDisplay = null;
        try {
            // The comparison is case-sensitive, and only the form "IDLEP.K3Z" gets a prompt from
            // configuration key "0014_0001". Any other form name is shown without element updates.
            if ("IDLEP.K3Z".equals(idleForm)) {
                textToDisplay = ingenicoRbaDevice.ingenicoRbaConfiguration.getConfiguration("0014_0001");
            }

        } catch (DeviceConfigurationException e) {
            String message = "Error obtaining the idle prompt message:" + e.getLocalizedMessage();
            logger.error(message, e);
            // The configuration exception is logged above but not passed on as the cause, so
            // callers see only this generic message.
            throw new DisplayFormException("Error obtaining the idle prompt message", null);
        }
            ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
            // The VAR1 element below is written with addParam directly after the reset and form
            // number, without the set-then-add flag used by displayForm.
            ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P24_REQ_FORM_NUMBER, idleForm);
            if (textToDisplay != null) {
                // We have a prompt message from the global config file 0014_0001. Use it
                // to populate the VAR1 field in the idle form.
                ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, "VAR1");
                ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, textToDisplay);
            }
            ERROR_ID res = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M24_FORM_ENTRY);
            // A failure here covers only sending the form; configuration errors were already
            // turned into DisplayFormException above.
            if (res != ERROR_ID.RESULT_SUCCESS) {
                throw new DisplayFormException(String.format("%s %s", "Display form error", res), null);
            }

    }

    /**
     * Holds one element update. The type selects the "T" or "B" code, controlId names the form
     * control (for example "sel3" or "promptline1"), and text is written as that element's prompt
     * value.
     */
    static class UpdateTextItem {
        IngenicoRbaDisplay.UpdateTextItemControlType type;
        String controlId;
        String text;
        UpdateTextItem(IngenicoRbaDisplay.UpdateTextItemControlType type, String controlId, String text)
        {
            this.type = type;
            this.controlId = controlId;
            this.text = text;
        }
    }
}
