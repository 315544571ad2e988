// Stand-in for the RBA terminal SDK (com.alnolix.rba_sdk), which no registry serves: only the members the app calls.
package com.alnolix.rba_sdk;

/** Values of Comm_Settings fields. */
public final class Comm_Settings_Constants {
    /** Interface_id of a link whose bytes the caller carries itself (EftMessageToDeviceHandlerInterface / RawDataFromDevice). */
    public static final int BIND_INTERFACE = 7;

    private Comm_Settings_Constants() {
    }
}
