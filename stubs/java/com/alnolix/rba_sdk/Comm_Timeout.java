// Stand-in for the RBA terminal SDK (com.alnolix.rba_sdk), which no registry serves: only the members the app calls.
package com.alnolix.rba_sdk;

/** Time limits in milliseconds: opening the link, waiting for an answer, sending. */
public class Comm_Timeout {
    public int connectTimeOut = 10000;
    public int receiveTimeOut = 30000;
    public int sendTimeOut = 10000;
}
