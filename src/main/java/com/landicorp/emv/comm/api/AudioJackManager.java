/*
 * Fills the audio jack slot of CommunicationManagerBase.getInstance with a manager that never
 * connects. Every open returns -1, exchanges return -2, isConnected stays false and download
 * requests report -6 at once. Its only state is the lazily created singleton and a callback that
 * setCallBack stores and getCallBack returns; nothing here invokes that callback.
 */
package com.landicorp.emv.comm.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio jack channel. This build has no audio modem, so no reader can be opened on it:
 * opening fails with -1 and calibration completes as failed.
 */
public class AudioJackManager extends CommunicationManagerBase {
    private static AudioJackManager instance;
    private CommunicationCallBack callBack;

    private AudioJackManager() {
    }

    /**
     * Creates the single instance on first call; context is not used, so a null context still
     * returns the instance.
     */
    public static synchronized AudioJackManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioJackManager();
        }
        return instance;
    }

    public void closeAudioResource() {
    }

    @Override
    public int openDevice(String identifier) {
        return -1;
    }

    @Override
    public int openDevice(String identifier, CommParameter parameter) {
        return -1;
    }

    @Override
    public int openDevice(String identifier, CommunicationCallBack callBack) {
        return -1;
    }

    @Override
    public int openDevice(String identifier, CommunicationCallBack callBack, CommunicationMode mode) {
        return -1;
    }

    @Override
    public int openDevice(String identifier, CommParameter parameter, CommunicationCallBack callBack, CommunicationMode mode) {
        return -1;
    }

    @Override
    public int openDeviceWithSetpin(String identifier, String pin, CommunicationCallBack callBack) {
        return -1;
    }

    @Override
    public int openDeviceWithSetpin(String identifier, String pin, CommunicationCallBack callBack, CommunicationMode mode) {
        return -1;
    }

    /**
     * -2 is the same code BluetoothManager returns for an exchange while not connected.
     */
    @Override
    public int exchangeData(List<Byte> sendData, long timeout) {
        return -2;
    }

    @Override
    public int exchangeData(List<Byte> sendData, long timeout, CommunicationCallBack callBack) {
        return -2;
    }

    @Override
    public int cancelExchange() {
        return -1;
    }

    /**
     * Completes synchronously, calling onComplete(-1, null) before returning false, so callback
     * must not be null and its handler runs on the caller's thread.
     */
    @Override
    public boolean calibrateCommParameter(String identifier, CalibrateParamCallback callback) {
        callback.onComplete(-1, null);
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void closeDevice() {
    }

    /**
     * 1 is the value BluetoothManager reports for duplex mode.
     */
    @Override
    public int getCommunicationMode() {
        return 1;
    }

    @Override
    public CommunicationCallBack getCallBack() {
        return callBack;
    }

    @Override
    public void setCallBack(CommunicationCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public DeviceCommunicationChannel getDeviceCommunicationChannel() {
        return DeviceCommunicationChannel.AUDIOJACK;
    }

    @Override
    public void closeResource() {
    }

    @Override
    public void breakOpenProcess() {
    }

    @Override
    public void cancelDownload() {
    }

    /**
     * -6 matches the not-connected code of the download helper; newDownload reports the same.
     */
    @Override
    public void downLoad(String filePath, DownloadCallback downloadCallback) {
        downloadCallback.onDownloadError(-6);
    }

    @Override
    public void stopCalibrate() {
    }

    @Override
    public void newDownload(String filePath, DownloadCallback downloadCallback) {
        downloadCallback.onDownloadError(-6);
    }

    /**
     * A new empty list on each call, so callers may modify it.
     */
    @Override
    public ArrayList<DeviceInfo> getBondedDevices() {
        return new ArrayList<>();
    }
}
