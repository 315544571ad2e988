/*
 * Stands in for the RBA display on Axium terminals: forms are only logged, with counts of their
 * items, and idle goes offline through the device configuration.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.exceptions.DisplayFormException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.logging.log4j.Logger;

class IngenicoAxiumDisplay extends IngenicoRbaDisplay {

    private static final String TAG = "IngenicoAxiumDisplay";

    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Kept so displayIdle can reach the device configuration.
     */
    private IngenicoRbaDevice ingenicoRbaDevice;

    IngenicoAxiumDisplay(IngenicoRbaDevice ingenicoRbaDevice) {
        super(ingenicoRbaDevice);
        this.ingenicoRbaDevice = ingenicoRbaDevice;
    }

    @Override
    void displayForm(String formName, UpdateTextItem[] updateTextItems, String[] hideButtonIds, String[] enableButtonIds) throws DisplayFormException {
        // Logs array lengths rather than contents, printing "<null>" for a null array.
        logger.info(String.format("displayForm: formName=%s updateTextItems=%s hideButtonIds=%s showButtonIds=%s", formName, (updateTextItems == null) ? "<null>" : updateTextItems.length, (hideButtonIds == null) ? "<null>" : hideButtonIds.length, (enableButtonIds == null) ? "<null>" : enableButtonIds.length));
        // the form is only logged, nothing is displayed
    }

    @Override
    void displayIdle() throws DisplayFormException {
        logger.info("displayIdle");
        // Same effect as the device's own displayIdle: the terminal goes offline.
        ingenicoRbaDevice.ingenicoRbaConfiguration.goOffline();
    }

}
