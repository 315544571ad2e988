/*
 * Exposes the static RBA_API entry points as instance methods, so the rest of the SDK calls them
 * through one object. Most methods map one-to-one and return the library's result unchanged.
 * processMessage and sendCustomMessage first check whether they run on the Android main thread. If
 * they do, they run the RBA call on a fresh worker thread and join it, so the call itself never
 * executes on the main thread while the caller still gets a synchronous result.
 */
package com.tordero.triposmobilesdk;

import android.os.Looper;

import com.alnolix.rba_sdk.Comm_Settings;
import com.alnolix.rba_sdk.Comm_Timeout;
import com.alnolix.rba_sdk.ConnectedHandlerInterface;
import com.alnolix.rba_sdk.DisconnectedHandlerInterface;
import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.EventHandlerInterface;
import com.alnolix.rba_sdk.LogTraceInterface;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBA_API;

/**
 * The Wrapper for Ingenico's RBA APIs.
 */
class IngenicoRbaApiWrapper {

    String getVersion() {
        return RBA_API.GetVersion();
    }

    ERROR_ID initialize() {
        return RBA_API.Initialize();
    }

    void setDefaultLogLevel(RBA_API.LOG_LEVEL log_level) {
        RBA_API.SetDefaultLogLevel(log_level);
    }

    void setLogCallBack(LogTraceInterface logTraceInterface) {
        RBA_API.SetLogCallBack(logTraceInterface);
    }

    ERROR_ID setMessageCallBack(EventHandlerInterface eventHandlerInterface) {
        return RBA_API.SetMessageCallBack(eventHandlerInterface);
    }

    ERROR_ID connect(Comm_Settings comm_settings) {
        return RBA_API.Connect(comm_settings);
    }

    ERROR_ID reconnect() {
        return RBA_API.Reconnect();
    }

    ERROR_ID disconnect() {
        return RBA_API.Disconnect();
    }

    ERROR_ID shutdown() {
        return RBA_API.Shutdown();
    }

    ERROR_ID setNotifyRbaConnected(ConnectedHandlerInterface connectedHandlerInterface) {
        return RBA_API.SetNotifyRbaConnected(connectedHandlerInterface);
    }

    ERROR_ID setNotifyRbaDisconnected(DisconnectedHandlerInterface disconnectedHandlerInterface) {
        return RBA_API.SetNotifyRbaDisconnected(disconnectedHandlerInterface);
    }

    ERROR_ID setCommTimeouts(Comm_Timeout comm_timeout) {
        return RBA_API.SetCommTimeouts(comm_timeout);
    }

    ERROR_ID processMessage(final MESSAGE_ID messageID) {
        // Looper.myLooper() is null on threads without a looper, so only the main thread takes
        // this branch; every other thread calls RBA_API directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // A one-element array lets the anonymous Runnable hand its result back, since captured
            // locals must be effectively final.
            final ERROR_ID[] error = new ERROR_ID[1];
            Thread t = new Thread(
                new Runnable() {
                    @Override public void run() {
                        error[0] = RBA_API.ProcessMessage(messageID);
                    }
                }
            );
            
            t.start();
            try {
                // join blocks the caller until the worker finishes, so the main thread still waits
                // for the whole call even though it does not run it.
                t.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // If join was interrupted, the stack trace has been printed and error[0] is returned
            // as it is, which is null when the worker has not stored its result yet.
            return error[0];
        } else {
            return RBA_API.ProcessMessage(messageID);
        }
    }

    ERROR_ID resetParam(PARAMETER_ID parameter_id) {
        return RBA_API.ResetParam(parameter_id);
    }

    ERROR_ID setParam(PARAMETER_ID parameterId, String value) {
        return RBA_API.SetParam(parameterId, value);
    }

    ERROR_ID addParam(PARAMETER_ID parameterId, String value) {
        return RBA_API.AddParam(parameterId, value);
    }

    String getParam(PARAMETER_ID parameter_id) {
        return RBA_API.GetParam(parameter_id);
    }

    ERROR_ID sendCustomMessage(final String message, final boolean receive) {
        // The same main-thread handoff as processMessage, with message and receive captured for
        // the worker.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            final ERROR_ID[] error = new ERROR_ID[1];
            Thread t = new Thread(
                    new Runnable() {
                        @Override public void run() {
                            error[0] = RBA_API.SendCustomMessage(message, receive);
                        }
                    }
            );

            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return error[0];
        } else {
            return RBA_API.SendCustomMessage(message, receive);
        }
    }
    
    RBA_API.ConnectionStatus getConnectionStatus() {
        return RBA_API.GetConnectionStatus();
    }
}
