// Stand-in for the RBA terminal SDK (com.alnolix.rba_sdk), which no registry serves: only the members the app calls.
package com.alnolix.rba_sdk;

/** Time limits in milliseconds. */
public class Comm_Timeout {
    public int ConnectTimeout = 10000;
    public int ReceiveTimeout = 30000;
}
