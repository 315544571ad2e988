// Stand-in for the RBA terminal SDK (com.alnolix.rba_sdk), which no registry serves: only the members the app calls.
package com.alnolix.rba_sdk;

/** Receives the messages that the terminal sends on its own (user input, card data, EMV steps). */
public interface EventHandlerInterface {
    void PinPadMessageCallBack(MESSAGE_ID messageId);
}
