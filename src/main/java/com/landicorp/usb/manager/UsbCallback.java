package com.landicorp.usb.manager;

/** Receives the frames the parser cuts from the reader's byte stream, and transport errors. */
public interface UsbCallback {
    void onReceive(byte type, int len, byte[] data);

    void onError(int code);
}
