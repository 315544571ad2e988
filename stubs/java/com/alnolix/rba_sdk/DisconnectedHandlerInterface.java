// Stand-in for the RBA terminal SDK (com.alnolix.rba_sdk), which no registry serves: only the members the app calls.
package com.alnolix.rba_sdk;

/** Told when the link to the terminal goes down. */
public interface DisconnectedHandlerInterface {
    void DisconnectedHandler();
}
