/*
 * Defines the transport contract the RBA SDK talks through. The Connect and ConnectAsServer
 * defaults all return RESULT_ERROR_NOT_AVAILABLE converted by ERROR_ID_AD.toInteger, so a subclass
 * overrides only the forms it supports and must implement the send, receive and disconnect
 * methods. The settings are static: set them before connecting, and a later setter call replaces
 * them for every adapter instance.
 */
package com.alnolix.rbasdk_android_adapter;

import android.app.Activity;
import android.content.Context;

import java.io.InputStream;

/**
 * Base of the byte transports (network, SSL network, Bluetooth) that the RBA SDK talks through.
 * The static settings are shared by all transports.
 */
public abstract class RBASDKAdapter {
    protected static Context m_context;
    protected static Activity m_act;
    /**
     * The certificate streams and password are kept as given; nothing here reads or closes them.
     */
    protected static InputStream m_caCertFile;
    protected static InputStream m_LocalCertKeyFile;
    protected static char[] m_keystorepass;

    public static void SetApplicationContext(Context context) {
        m_context = context;
    }

    public static void SetActivity(Activity act) {
        m_act = act;
    }

    public static void SetKeyStore(InputStream caCertFile, InputStream localCertKeyFile, char[] keystorepass) {
        m_caCertFile = caCertFile;
        m_LocalCertKeyFile = localCertKeyFile;
        m_keystorepass = keystorepass;
    }

    /**
     * The TCP form; a transport that does not override it reports not available.
     */
    public int Connect(String ipAddress, int port, int connectionTimeout) {
        return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
    }

    public int Connect(String ipAddress, int port, int connectionTimeout, String caFile, String certFile, String password) {
        return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
    }

    /**
     * The device-name form, for transports addressed by name instead of an address and port.
     */
    public int Connect(String deviceName, int connectionTimeout) {
        return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
    }

    public int ConnectAsServer(String deviceName, int connectionTimeout) {
        return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
    }

    public abstract int Disconnect();

    public abstract int SendByte(byte data);

    public abstract int Send(byte[] packet);

    /** Reads what is available; returns the count, or a negative error code. */
    public abstract int Receive();

    public abstract byte[] GetReceivedData();
}
