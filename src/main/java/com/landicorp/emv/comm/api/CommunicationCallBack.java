package com.landicorp.emv.comm.api;

/** Events of one reader channel: data sent, reply, progress, error, timeout. */
public interface CommunicationCallBack {
    void onSendOK();

    void onReceive(byte[] data);

    void onProgress(byte[] data);

    void onError(int code, String message);

    void onTimeout();
}
