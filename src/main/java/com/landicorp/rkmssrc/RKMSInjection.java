package com.landicorp.rkmssrc;

import android.content.Context;

import com.landicorp.emv.comm.api.CommunicationManagerBase;

/**
 * Remote key injection. The key server exchange is not known to this build: with no open reader
 * the result is 0xFE, otherwise 0xFF (not done). 0 would mean success.
 */
public class RKMSInjection {
    public byte InjectionJob(Context context, CommunicationManagerBase manager, String rkiData, Object options) {
        return manager == null || !manager.isConnected() ? (byte) 0xFE : (byte) 0xFF;
    }
}
