/*
 * Discovers a server on the local network over UDP broadcast. A single shared instance binds a
 * socket on one port in a background thread and hands each datagram containing RECEIVE_MESSAGE to
 * the listener. Meanwhile a Timer broadcasts SEND_MESSAGE to that same port every ten seconds.
 * start() takes a Wi-Fi multicast lock, then starts receiving and the heartbeat; stop() cancels
 * the timer, closes both sockets, releases the lock and tells the listener, with the volatile
 * listening flag ending the receive loop.
 */
package com.solnedor.ip;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.solnedor.util.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Timer;
import java.util.TimerTask;

/**
 * IP广播接收器（支持连接维持心跳）
 */
public class IpBroadcastReceiver {

    private static final String TAG = "IpBroadcastReceiver";
    /**
     * Period of the heartbeat broadcast; the first one goes out at once, since the timer is
     * scheduled with zero delay.
     */
    private static final int HEARTBEAT_INTERVAL_MS = 10_000;
    /**
     * Only datagrams whose text contains this string reach the listener; SEND_MESSAGE does not
     * contain it, so this device's own heartbeats heard on the port are dropped.
     */
    private static final String RECEIVE_MESSAGE = "I am sever!From SolnedorSever.";
    private static final String SEND_MESSAGE = "Who is sever?From APPCenter.";
    private static IpBroadcastReceiver instance;

    private final Context context;
    private final int port;
    private DatagramSocket socket;
    private Thread receiveThread;
    /**
     * Volatile because the receive thread reads it in its loop while start() and stop() write it
     * from other threads.
     */
    private volatile boolean listening = false;
    private OnMessageReceivedListener listener;
    private WifiManager.MulticastLock multicastLock;

    // 心跳包相关
    private Timer heartbeatTimer;
    /**
     * Created by the first heartbeat run and reused by later runs until stopHeartbeat closes it.
     */
    private DatagramSocket sendSocket;

    /**
     * 私有构造函数为了实现单例模式
     *
     * @param context 上下文
     * @param port    端口
     */
    private IpBroadcastReceiver(Context context, int port) {
        // The singleton keeps the application context rather than the caller's, since it outlives
        // any one screen.
        this.context = context.getApplicationContext();
        this.port = port;
    }

    /**
     * Only the first call builds the instance; later calls return it unchanged and their context
     * and port are ignored.
     */
    public static synchronized IpBroadcastReceiver getInstance(Context context, int port) {
        if (instance == null) {
            instance = new IpBroadcastReceiver(context, port);
        }
        return instance;
    }

    public interface OnMessageReceivedListener {
        void onMessageReceived(String message);

        void onStop();
    }

    public void setOnMessageReceivedListener(OnMessageReceivedListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A second start() while listening returns at once, so no second socket, thread or timer
        // is made.
        if (listening) return;
        listening = true;

        // Must run before startReceiving, which copies multicastLock into the new thread when it
        // is created.
        acquireMulticastLock();
        startReceiving();
        startHeartbeat();
    }

    public void stop() {
        listening = false;
        stopHeartbeat();

        // Closing the socket makes a blocked receive() throw; with listening already false that
        // error is not logged and the loop ends.
        if (socket != null) {
            socket.close();
            socket = null;
        }

        if (receiveThread != null) {
            receiveThread.interrupt();
            receiveThread = null;
        }

        releaseMulticastLock();
        if (listener != null) {
            listener.onStop();
        }

        Logger.i(TAG, "停止接收IP广播");
    }

    private void startReceiving() {
        // Copied so this thread releases the lock taken by this start even if the field is
        // replaced by a later acquire.
        final WifiManager.MulticastLock lock = multicastLock;
        receiveThread = new Thread(() -> {
            DatagramSocket ds = null;
            try {
                Logger.i(TAG, "开始接收IP广播");
                // Created unbound so SO_REUSEADDR can be set before bind, where it takes effect.
                ds = new DatagramSocket(null);
                socket = ds;
                ds.setReuseAddress(true);
                ds.bind(new InetSocketAddress(port));

                // A datagram longer than 1024 bytes is cut to this size; getLength gives how many
                // bytes the current one filled, decoded with the default charset.
                byte[] buffer = new byte[1024];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

                while (listening && !ds.isClosed()) {
                    try {
                        ds.receive(packet);
                        String received = new String(packet.getData(), 0, packet.getLength());
                        if (received.contains(RECEIVE_MESSAGE) && listener != null) {
                            Logger.d(TAG, "接收到消息：" + received);
                            listener.onMessageReceived(received);
                        }
                    } catch (IOException e) {
                        if (listening) {
                            Logger.e(TAG, "IP广播接收错误: " + Log.getStackTraceString(e));
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "IP广播，Socket创建失败: " + Log.getStackTraceString(e));
                // Stops only if this is still the current receive thread, so a failing older
                // thread cannot stop a newer start.
                if (Thread.currentThread() == receiveThread) {
                    stop();
                }
            } finally {
                // Synchronized with releaseMulticastLock so isHeld and release are not split
                // between threads; the reference-counted lock is acquired once per start, so after
                // one release isHeld is false and a second release is skipped.
                synchronized (IpBroadcastReceiver.this) {
                    if (lock != null && lock.isHeld()) {
                        lock.release();
                    }
                }
                if (ds != null && !ds.isClosed()) {
                    ds.close();
                }
            }
        });
        receiveThread.start();
    }

    private void startHeartbeat() {
        stopHeartbeat(); // 避免重复
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    byte[] data = SEND_MESSAGE.getBytes();
                    // The limited broadcast address, aimed at the same port the receiver binds.
                    InetAddress broadcastAddress = InetAddress.getByName("255.255.255.255");
                    DatagramPacket packet = new DatagramPacket(data, data.length, broadcastAddress, port);

                    if (sendSocket == null || sendSocket.isClosed()) {
                        sendSocket = new DatagramSocket();
                        sendSocket.setBroadcast(true);
                    }

                    sendSocket.send(packet);
                } catch (IOException e) {
                    Logger.e(TAG, "心跳广播发送失败: " + Log.getStackTraceString(e));
                }
            }
        }, 0, HEARTBEAT_INTERVAL_MS);
    }

    private void stopHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }

        if (sendSocket != null) {
            sendSocket.close();
            sendSocket = null;
        }
    }

    private void acquireMulticastLock() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            multicastLock = wifi.createMulticastLock("IpReceiverLock");
            multicastLock.setReferenceCounted(true);
            multicastLock.acquire();
        }
    }

    private synchronized void releaseMulticastLock() {
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
    }
}
