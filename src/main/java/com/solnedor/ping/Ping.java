/*
 * A background thread alternates a timed TCP connect with a 3 s sleep and posts each result to the
 * main looper. There the result is passed on only while running is still set. start() reports
 * PINGING at once and ignores repeat calls. stop() clears the flag and interrupts the thread,
 * which ends a sleep and drops any results still queued.
 */
package com.solnedor.ping;

import android.os.Handler;
import android.os.Looper;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Measures the round-trip time to the POS host every few seconds by timing a TCP connect to its
 * port (22080 unless the address names one). The address may carry a scheme and port, e.g.
 * "http://192.168.1.10:22080". Results reach the listener on the main thread.
 */
public class Ping {
    private static final int DEFAULT_PORT = 22080;
    private static final int TIMEOUT_MS = 3000;
    private static final int INTERVAL_MS = 3000;
    private static final int GOOD_RTT_MS = 100;
    private static final int NORMAL_RTT_MS = 300;

    private final String ip;
    private final PingResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;
    private Thread thread;

    public Ping(String ip, PingResultListener listener) {
        this.ip = ip;
        this.listener = listener;
    }

    public void start() {
        if (running) return;
        running = true;
        report(new PingResult(PingStatus.PINGING, -1));
        thread = new Thread(() -> {
            while (running) {
                report(measure());
                try {
                    Thread.sleep(INTERVAL_MS);
                } catch (InterruptedException e) {
                    // An interrupt from stop() ends the thread during its sleep.
                    return;
                }
            }
        }, "ping");
        thread.start();
    }

    public void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private PingResult measure() {
        try (Socket socket = new Socket()) {
            URI uri = URI.create(ip.contains("://") ? ip : "http://" + ip);
            int port = uri.getPort() > 0 ? uri.getPort() : DEFAULT_PORT;
            long start = System.currentTimeMillis();
            socket.connect(new InetSocketAddress(uri.getHost(), port), TIMEOUT_MS);
            long rtt = System.currentTimeMillis() - start;
            // For example, 80 ms is GOOD, 250 ms is NORMAL and 400 ms is BAD. A failed or
            // timed-out connect becomes BAD with rtt -1.
            PingStatus status = rtt <= GOOD_RTT_MS ? PingStatus.GOOD : rtt <= NORMAL_RTT_MS ? PingStatus.NORMAL : PingStatus.BAD;
            return new PingResult(status, rtt);
        } catch (Exception e) {
            return new PingResult(PingStatus.BAD, -1);
        }
    }

    private void report(PingResult result) {
        mainHandler.post(() -> {
            // Checked again on the main thread, so a result posted just before stop() is not
            // delivered.
            if (running) listener.onPingResultChanged(result);
        });
    }
}
