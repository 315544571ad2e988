/*
 * Runs the BluetoothService link threads, watches whether any link is up and bridges loopback TCP
 * ports onto that link. onStartCommand lets the base class start the link threads first, then
 * starts a single watcher thread that polls getConnectedThread and broadcasts each change to this
 * package only. addDynamicBridgeLocal starts one thread per port that joins a TCP socket to the
 * local socket LINK_SOCKET, with two pump threads copying the bytes in each direction. The bridge
 * maps are only touched inside synchronized methods, and onDestroy stops the watcher and the
 * bridges before the base class stops the links.
 */
package com.alnolix.pclservice;

import android.content.Intent;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Binder;
import android.os.IBinder;

import com.alnolix.pclutilities.PclLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * PCL service: runs the companion links of BluetoothService, broadcasts the link state
 * (action com.alnolix.pclservice.intent.action.STATE_CHANGED, extra "state" CONNECTED or
 * DISCONNECTED) and bridges loopback TCP ports to the link's local socket.
 */
public class PclService extends BluetoothService {

    static final String ACTION_STATE_CHANGED = "com.alnolix.pclservice.intent.action.STATE_CHANGED";

    /** Name of the local socket that IpThread serves while a link is up */
    private static final String LINK_SOCKET = "127.0.0.1.5184";

    private final IBinder mBinder = new LocalBinder();
    /**
     * Holds one bridge thread per port, so the containsKey check turns a repeated call for the
     * same port into a no-op. Entries are only cleared in onDestroy.
     */
    private final Map<Integer, Thread> mBridges = new HashMap<>();
    /**
     * Holds only the listening sockets of the bridges that listen, so onDestroy can close them.
     * Closing is what wakes a thread blocked in accept, because an interrupt alone does not.
     */
    private final Map<Integer, ServerSocket> mServers = new HashMap<>();
    private Thread mStateThread;

    public class LocalBinder extends Binder {
        public PclService getService() {
            return PclService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public String getAddonVersion() {
        return BuildConfig.VersionAddon;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int lResult = super.onStartCommand(intent, flags, startId);
        // Only the first start creates the watcher; later start commands reuse it.
        if (mStateThread == null) {
            mStateThread = new Thread(this::watchState, "PclServiceState");
            mStateThread.start();
        }
        return lResult;
    }

    /**
     * Broadcasts each change of the link state, checked every 500 ms.
     */
    private void watchState() {
        // Starts as disconnected, so nothing is broadcast until a link is first seen up.
        boolean lConnected = false;
        try {
            while (!Thread.currentThread().isInterrupted()) {
                boolean lNow = getConnectedThread() != null;
                if (lNow != lConnected) {
                    lConnected = lNow;
                    PclLog.d(TAG, "PclService: state %s", lNow ? "CONNECTED" : "DISCONNECTED");
                    sendBroadcast(new Intent(ACTION_STATE_CHANGED).setPackage(getPackageName())
                            .putExtra("state", lNow ? "CONNECTED" : "DISCONNECTED"));
                }
                // Polling every 500 ms means a link that drops and comes back between two checks
                // produces no broadcast.
                Thread.sleep(500);
            }
        } catch (InterruptedException e) {
            PclLog.d(TAG, "PclService: state watch ended");
        }
    }

    /**
     * Bridges the loopback TCP port to the companion link. Direction 0 (to device): listens on the
     * port and joins each accepted client to the link. Direction 1 (from device): while the link is
     * up, connects to the port and joins that connection to the link.
     */
    public synchronized void addDynamicBridgeLocal(final int port, final int direction) {
        // The direction of a repeated call is ignored; the first call for a port decides it.
        if (mBridges.containsKey(port))
            return;
        final ServerSocket lServer;
        try {
            // Every direction except 1 listens, on loopback only with a backlog of 1. If the port
            // is taken, the IOException is logged and nothing is recorded, so a later call can try
            // again.
            lServer = direction == 1 ? null : new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            PclLog.e(TAG, e);
            return;
        }
        Thread lThread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                Socket lTcp = null;
                // A new LocalSocket is made on each pass because the finally block closes the
                // previous one.
                LocalSocket lLink = new LocalSocket();
                try {
                    if (lServer != null) {
                        lTcp = lServer.accept();
                    } else {
                        // The outgoing direction only dials once a link is up, and checks again
                        // every 500 ms until one is.
                        if (getConnectedThread() == null) {
                            Thread.sleep(500);
                            continue;
                        }
                        lTcp = new Socket(InetAddress.getByName("127.0.0.1"), port);
                    }
                    // For a listening bridge, an accepted client gets its socket closed here
                    // through the IOException and the finally block when no link is serving the
                    // local socket.
                    lLink.connect(new LocalSocketAddress(LINK_SOCKET));
                    PclLog.d(TAG, "PclService: bridge %d open", port);
                    // lBack copies link to TCP on its own thread while the second pump copies TCP
                    // to link. Both joins must return before the finally block closes the sockets,
                    // so one connection is served at a time.
                    Thread lBack = pump(lLink.getInputStream(), lTcp.getOutputStream());
                    pump(lTcp.getInputStream(), lLink.getOutputStream()).join();
                    lBack.join();
                } catch (IOException e) {
                    PclLog.d(TAG, "PclService: bridge %d: %s", port, e.toString());
                } catch (InterruptedException e) {
                    // An interrupt during the wait ends the bridge, and the finally block still
                    // closes both sockets.
                    break;
                } finally {
                    closeQuietly(lTcp);
                    closeQuietly(lLink);
                }
                try {
                    // This pause stops a failing connect or accept from looping without a break.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // For an outgoing bridge lServer is null, which closeQuietly skips.
            closeQuietly(lServer);
        }, "PclBridge-" + port);
        mBridges.put(port, lThread);
        if (lServer != null)
            mServers.put(port, lServer);
        lThread.start();
    }

    /**
     * Copies in to out on a new thread until either side ends, then closes out.
     */
    private static Thread pump(final InputStream in, final OutputStream out) {
        Thread lThread = new Thread(() -> {
            byte[] lBuffer = new byte[8192];
            try {
                int lCount;
                // Stops at end of stream (-1) or a zero count.
                while ((lCount = in.read(lBuffer)) > 0) {
                    out.write(lBuffer, 0, lCount);
                    // Flushing each chunk sends the bytes on at once instead of waiting for more.
                    out.flush();
                }
            } catch (IOException e) {
                PclLog.d(TAG, "PclService: pump ended: %s", e.toString());
            } finally {
                // Closing out passes the end of the stream on to the other side.
                closeQuietly(out);
            }
        });
        lThread.start();
        return lThread;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (IOException e) {
            PclLog.d(TAG, "PclService: close: %s", e.toString());
        }
    }

    @Override
    public synchronized void onDestroy() {
        if (mStateThread != null)
            mStateThread.interrupt();
        for (Thread lThread : mBridges.values())
            lThread.interrupt();
        // Closing the listening sockets makes accept throw. The bridge loop then reaches its sleep
        // with the interrupt already set, and stops there.
        for (ServerSocket lServer : mServers.values())
            closeQuietly(lServer);
        mBridges.clear();
        mServers.clear();
        // The base class then cancels the link threads and unregisters the USB receiver.
        super.onDestroy();
    }
}
