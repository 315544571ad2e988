// Stand-in for the RBA terminal SDK (com.alnolix.rba_sdk), which no registry serves: only the members the app calls.
package com.alnolix.rba_sdk;

/** Carries the bytes of a BIND_INTERFACE link to the terminal (no member of it is called in the app). */
public interface EftMessageToDeviceHandlerInterface {
}
