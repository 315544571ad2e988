// Stand-in for the RBA terminal SDK (com.alnolix.rba_sdk), which no registry serves: only the members the app calls.
package com.alnolix.rba_sdk;

/** Receives the SDK's own log lines. */
public interface LogTraceInterface {
    void PrintTrace(String line);
}
