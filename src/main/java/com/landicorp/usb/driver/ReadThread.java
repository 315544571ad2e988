/*
 * Polls a USB IN endpoint on its own thread and queues each chunk into a ParserThread until
 * cancelled.
 */
package com.landicorp.usb.driver;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.landicorp.usb.parser.ParserThread;

/** Reads the reader's IN endpoint and hands every chunk to the parser. */
public class ReadThread extends Thread {
    private final UsbDeviceConnection connection;
    private final UsbEndpoint inEndpoint;
    private final ParserThread parserThread;
    private volatile boolean running = true;

    public ReadThread(UsbDeviceConnection connection, UsbEndpoint inEndpoint, ParserThread parserThread) {
        this.connection = connection;
        this.inEndpoint = inEndpoint;
        this.parserThread = parserThread;
    }

    @Override
    public void run() {
        // At least 64 bytes, or a full max packet if larger.
        byte[] buffer = new byte[Math.max(64, inEndpoint.getMaxPacketSize())];
        while (running) {
            // The 200 ms bulk timeout lets the loop see running cleared within about that time;
            // timeouts and errors return 0 or less and are skipped.
            int n = connection.bulkTransfer(inEndpoint, buffer, buffer.length, 200);
            if (n > 0 && parserThread != null) {
                parserThread.feed(buffer, n);
            }
        }
    }

    public void cancel() {
        running = false;
        interrupt();
    }
}
