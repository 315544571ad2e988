package com.tordero.triposmobilesdk;

import com.alnolix.rba_sdk.MESSAGE_ID;

/**
 * Receives the barcode (M95) messages that an RBA device sends.
 */
interface IngenicoRbaBarcodeMessageHandler {
    void handleBarcodeMessage(MESSAGE_ID messageId);
}
