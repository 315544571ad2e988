/*
 * Connects to a reader by Bluetooth address, then moves data through two background threads. A
 * reader thread pulls socket bytes into a TLV ParserThread, which calls this class's onReceive and
 * onError, and those forward to the current CommunicationCallBack. exchangeData frames and writes
 * a command and arms a reply timer that any non-progress frame or error cancels. connected,
 * socket, out and the parser are shared by the caller's thread, the reader thread and
 * breakOpenProcess.
 */
package com.landicorp.emv.comm.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.landicorp.usb.manager.UsbCallback;
import com.landicorp.usb.parser.ParserThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * The reader over Bluetooth: an RFCOMM (serial port profile) socket carrying the same TLV frames
 * as USB (type 17 data, 18 progress, 0x16 cancel).
 */
public class BluetoothManager extends CommunicationManagerBase implements UsbCallback {

    public interface PasskeyCallBack {
        void onPasskey(int passkey);
    }

    private static final String TAG = "BluetoothManager";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** Error code of a lost link; its message names the Bluetooth channel. */
    public static final int BLUETOOTH_DISCONNECTED = 20;
    private static BluetoothManager instance;
    private static PasskeyCallBack passkeyCallBack;

    private final Context context;
    private BluetoothSocket socket;
    private OutputStream out;
    private ParserThread parserThread;
    private Thread readThread;
    private volatile boolean connected;
    private volatile boolean breakOpen;
    private long openingBreakTimeout = 30000;
    private CommunicationCallBack mCallBack;
    /**
     * One daemon timer thread serves every reply timeout, so it does not keep the process alive.
     */
    private final Timer replyTimer = new Timer("bluetooth-reply-timeout", true);
    private TimerTask replyTimeout;
    private CommunicationMode mCommMode = CommunicationMode.MODE_DUPLEX;

    private final BroadcastReceiver pairingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // A missing extra yields 0, which is treated as no passkey and not forwarded.
            int key = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_KEY, 0);
            PasskeyCallBack cb = passkeyCallBack;
            if (cb != null && key != 0) {
                cb.onPasskey(key);
            }
        }
    };

    private BluetoothManager(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context when there is one, so the singleton does not hold the caller's
     * context; a first call with a null context returns null.
     */
    public static synchronized BluetoothManager getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new BluetoothManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static void setPasskeyCallback(PasskeyCallBack callBack) {
        passkeyCallBack = callBack;
    }

    public void setOpeningBreakTimeout(long timeoutMs) {
        openingBreakTimeout = timeoutMs;
    }

    @Override
    public int openDevice(String identifier) {
        return openDevice(identifier, null, null, CommunicationMode.MODE_DUPLEX);
    }

    @Override
    public int openDevice(String identifier, CommParameter parameter) {
        return openDevice(identifier, parameter, null, CommunicationMode.MODE_DUPLEX);
    }

    @Override
    public int openDevice(String identifier, CommunicationCallBack callBack) {
        return openDevice(identifier, null, callBack, CommunicationMode.MODE_DUPLEX);
    }

    @Override
    public int openDevice(String identifier, CommunicationCallBack callBack, CommunicationMode mode) {
        return openDevice(identifier, null, callBack, mode);
    }

    @Override
    public synchronized int openDevice(String identifier, CommParameter parameter, CommunicationCallBack callBack, CommunicationMode mode) {
        // Already open: only the callback is replaced and 0 returned; identifier and mode are
        // neither checked nor changed.
        if (connected) {
            mCallBack = callBack;
            return 0;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The address must be in the form checkBluetoothAddress accepts; anything else fails with
        // -1 before any socket is made.
        if (adapter == null || identifier == null || !BluetoothAdapter.checkBluetoothAddress(identifier)) {
            return -1;
        }
        breakOpen = false;
        try {
            // The pairing receiver is registered only while this open runs and is removed in the
            // finally block; a failed registration is logged and the open goes on.
            context.registerReceiver(pairingReceiver, new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST));
        } catch (Exception e) {
            Log.w(TAG, "pairing receiver", e);
        }
        try {
            adapter.cancelDiscovery();
            BluetoothSocket s = adapter.getRemoteDevice(identifier).createRfcommSocketToServiceRecord(SPP_UUID);
            // connect() blocks with no timeout of its own. This watchdog closes the socket after
            // openingBreakTimeout ms unless connected, which makes connect() throw and the open
            // return -1. The interrupt below ends its sleep.
            Thread watchdog = new Thread(() -> {
                try {
                    Thread.sleep(openingBreakTimeout);
                    if (!connected) {
                        s.close();
                    }
                } catch (Exception ignored) {
                }
            });
            watchdog.start();
            // Published before connect() so breakOpenProcess, which does not take the lock held
            // here, can close it mid-connect.
            socket = s;
            s.connect();
            watchdog.interrupt();
            // breakOpenProcess may have run after connect() returned; the fresh link is then
            // dropped.
            if (breakOpen) {
                s.close();
                return -1;
            }
            out = s.getOutputStream();
            mCallBack = callBack;
            mCommMode = mode;
            // Set before the reader starts, since the reader thread uses connected on exit to tell
            // a lost link from a deliberate close.
            connected = true;
            startReading(s.getInputStream());
            return 0;
        } catch (IOException e) {
            Log.e(TAG, "openDevice " + identifier, e);
            closeSocket();
            return -1;
        } finally {
            try {
                context.unregisterReceiver(pairingReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    private void startReading(InputStream in) {
        parserThread = new ParserThread(ParserThread.UsbMode.MODE_TLV, this);
        parserThread.start();
        // Captured locally because closeSocket nulls the field while the reader may still be
        // feeding.
        final ParserThread parser = parserThread;
        readThread = new Thread(() -> {
            byte[] buf = new byte[1024];
            try {
                int n;
                // read returns -1 at end of stream and throws once the socket is closed; either
                // ends the loop.
                while ((n = in.read(buf)) >= 0) {
                    if (n > 0) {
                        parser.feed(buf, n);
                    }
                }
            } catch (IOException e) {
                Log.w(TAG, "read ended: " + e.getMessage());
            }
            // Still connected means closeDevice was not called, so the link was lost: state is
            // cleared under the manager lock and BLUETOOTH_DISCONNECTED is reported on this reader
            // thread.
            if (connected) {
                connected = false;
                stopReplyTimeout();
                synchronized (BluetoothManager.this) {
                    closeSocket();
                }
                CommunicationCallBack cb = mCallBack;
                if (cb != null) {
                    cb.onError(BLUETOOTH_DISCONNECTED, "Bluetooth channel disconnected");
                }
            }
        }, "BluetoothReader");
        readThread.start();
    }

    /**
     * Synchronized so frames from different threads never interleave on the stream; null data
     * sends a frame with no payload, e.g. the cancel frame 02 16 00 00 03 15.
     */
    private synchronized int write(byte type, byte[] data) {
        if (!connected || out == null) {
            return -1;
        }
        try {
            out.write(ParserThread.frame(type, data, data == null ? 0 : data.length));
            out.flush();
            return 0;
        } catch (IOException e) {
            Log.e(TAG, "write", e);
            return -1;
        }
    }

    @Override
    public int openDeviceWithSetpin(String identifier, String pin, CommunicationCallBack callBack) {
        return openDevice(identifier, callBack);
    }

    @Override
    public int openDeviceWithSetpin(String identifier, String pin, CommunicationCallBack callBack, CommunicationMode mode) {
        return openDevice(identifier, callBack, mode);
    }

    @Override
    public int exchangeData(List<Byte> sendData, long timeout) {
        return exchangeData(sendData, timeout, mCallBack);
    }

    /**
     * Returns -2 when closed and -1 without a callback; the callback given becomes the current one
     * for later replies, errors and cancel. Elements of sendData are unboxed, so none may be null.
     * A timeout of 0 or less sends with no reply timer.
     */
    @Override
    public int exchangeData(List<Byte> sendData, long timeout, CommunicationCallBack callBack) {
        if (!connected) {
            return -2;
        }
        if (callBack == null) {
            return -1;
        }
        mCallBack = callBack;
        byte[] data = new byte[sendData.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = sendData.get(i);
        }
        // Type 17 marks command data; the timer and onSendOK follow only a successful write, so a
        // failed write returns -1 with no callback.
        int ret = write((byte) 17, data);
        if (ret == 0) {
            startReplyTimeout(callBack, timeout);
            callBack.onSendOK();
        }
        return ret;
    }

    /** A reply (or an error) must come within timeout ms of the command, else the exchange ends in onTimeout. */
    private synchronized void startReplyTimeout(CommunicationCallBack callBack, long timeout) {
        // At most one reply timer is pending; starting a new one cancels the previous one.
        stopReplyTimeout();
        if (timeout > 0) {
            replyTimeout = new TimerTask() {
                @Override
                public void run() {
                    callBack.onTimeout();
                }
            };
            replyTimer.schedule(replyTimeout, timeout);
        }
    }

    private synchronized void stopReplyTimeout() {
        if (replyTimeout != null) {
            replyTimeout.cancel();
            replyTimeout = null;
        }
    }

    /**
     * The cancel confirmation arrives through onError with UsbManager_HID.CANCEL_SUCCESS, and only
     * when the 0x16 frame was written.
     */
    @Override
    public int cancelExchange() {
        stopReplyTimeout();
        int ret = write((byte) 0x16, null);
        if (ret == 0 && mCallBack != null) {
            mCallBack.onError(UsbManager_HID.CANCEL_SUCCESS, "Cancel success.");
        }
        return ret;
    }

    /**
     * Called on the parser thread for each well-formed TLV frame. Type 18 progress frames leave
     * the reply timer running, so the timeout still counts from the send; any other type ends it
     * and is passed on as the reply. Frames arriving with no callback set are dropped.
     */
    @Override
    public void onReceive(byte type, int len, byte[] data) {
        CommunicationCallBack cb = mCallBack;
        if (cb == null) {
            return;
        }
        if (type == 18) {
            cb.onProgress(data);
        } else {
            stopReplyTimeout();
            cb.onReceive(data);
        }
    }

    /**
     * Parser codes (-1 bad start byte, -4 bad LRC, -5 bad end byte) are passed on under one
     * message and end the pending exchange's timer.
     */
    @Override
    public void onError(int code) {
        stopReplyTimeout();
        CommunicationCallBack cb = mCallBack;
        if (cb != null) {
            cb.onError(code, "protocol error");
        }
    }

    @Override
    public boolean calibrateCommParameter(String identifier, CalibrateParamCallback callback) {
        return false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * connected is cleared before the socket closes so the reader thread ends quietly, without
     * BLUETOOTH_DISCONNECTED.
     */
    @Override
    public synchronized void closeDevice() {
        stopReplyTimeout();
        connected = false;
        closeSocket();
    }

    /**
     * Closing the socket is what ends the reader thread's blocking read. Not synchronized itself;
     * openDevice, closeDevice and the reader thread call it under the manager lock.
     */
    private void closeSocket() {
        if (parserThread != null) {
            parserThread.cancel();
            parserThread = null;
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
        out = null;
    }

    @Override
    public int getCommunicationMode() {
        return mCommMode == CommunicationMode.MODE_DUPLEX ? 1 : 0;
    }

    @Override
    public CommunicationCallBack getCallBack() {
        return mCallBack;
    }

    @Override
    public void setCallBack(CommunicationCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public DeviceCommunicationChannel getDeviceCommunicationChannel() {
        return DeviceCommunicationChannel.BLUETOOTH;
    }

    @Override
    public void closeResource() {
        closeDevice();
    }

    /**
     * Not synchronized, so it can run while openDevice holds the lock and blocks in connect();
     * closing the socket makes connect() fail, and the flag covers a connect() that already
     * returned.
     */
    @Override
    public void breakOpenProcess() {
        breakOpen = true;
        closeSocket();
    }

    @Override
    public void cancelDownload() {
    }

    @Override
    public void downLoad(String filePath, DownloadCallback downloadCallback) {
        new com.landicorp.download.download().downLoad(this, filePath, downloadCallback, false);
    }

    @Override
    public void stopCalibrate() {
    }

    @Override
    public void newDownload(String filePath, DownloadCallback downloadCallback) {
        downLoad(filePath, downloadCallback);
    }

    @Override
    public ArrayList<DeviceInfo> getBondedDevices() {
        ArrayList<DeviceInfo> list = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                list.add(new DeviceInfo(d.getName(), d.getAddress()));
            }
        }
        return list;
    }
}
