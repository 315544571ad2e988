package com.tordero.triposmobilesdk;

import com.alnolix.rba_sdk.MESSAGE_ID;

/**
 * Receives the messages that an RBA device sends while an input operation is waiting for them.
 */
interface IngenicoRbaMessageHandler {
    void handleMessage(MESSAGE_ID messageId);
}
