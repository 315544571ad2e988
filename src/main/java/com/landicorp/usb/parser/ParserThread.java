/*
 * Takes raw chunks through feed, queues copies, and on its own thread either forwards each chunk
 * as is (HID) or accumulates bytes and cuts complete TLV frames, calling the callback for each
 * frame or error. Partial frames wait in pending until later chunks complete them. frame is the
 * matching encoder used by senders, and cancel ends the loop by interrupting the blocking take.
 */
package com.landicorp.usb.parser;

import com.landicorp.usb.driver.ReadThread;
import com.landicorp.usb.manager.UsbCallback;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Cuts the reader's byte stream into frames and hands them to the callback on its own thread.
 * TLV frame: STX(02) type(1) length(2, big endian) data ETX(03) LRC (xor of type..ETX).
 * In HID mode every chunk read is one reply and is handed on as is.
 */
public class ParserThread extends Thread {

    public enum UsbMode {
        MODE_HID, MODE_TLV
    }

    private final UsbMode mode;
    private final UsbCallback callback;
    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private ReadThread readThread;
    private volatile boolean running = true;

    public ParserThread(UsbMode mode, UsbCallback callback) {
        super("ParserThread");
        this.mode = mode;
        this.callback = callback;
    }

    public void setReadThread(ReadThread readThread) {
        this.readThread = readThread;
    }

    /**
     * Builds a TLV frame of len data bytes; e.g. type 0x11 with data AA gives 02 11 00 01 AA 03
     * B9, the LRC being 11^00^01^AA^03. Only the low 16 bits of len go in the header.
     */
    public static byte[] frame(byte type, byte[] data, int len) {
        byte[] f = new byte[len + 6];
        f[0] = 0x02;
        f[1] = type;
        f[2] = (byte) (len >> 8);
        f[3] = (byte) len;
        if (len > 0) {
            System.arraycopy(data, 0, f, 4, len);
        }
        f[len + 4] = 0x03;
        byte lrc = 0;
        for (int i = 1; i < len + 5; i++) {
            lrc ^= f[i];
        }
        f[len + 5] = lrc;
        return f;
    }

    public void feed(byte[] data, int len) {
        // Copied because callers reuse their read buffer before the parser thread gets to it.
        byte[] copy = new byte[len];
        System.arraycopy(data, 0, copy, 0, len);
        queue.offer(copy);
    }

    public void cancel() {
        running = false;
        interrupt();
    }

    @Override
    public void run() {
        while (running) {
            byte[] chunk;
            try {
                chunk = queue.take();
            } catch (InterruptedException e) {
                // An interrupt from cancel ends the thread; queued chunks are dropped.
                return;
            }
            if (mode == UsbMode.MODE_HID) {
                callback.onReceive((byte) 0, chunk.length, chunk);
                continue;
            }
            pending.write(chunk, 0, chunk.length);
            parsePending();
        }
    }

    private void parsePending() {
        byte[] buf = pending.toByteArray();
        int pos = 0;
        while (buf.length - pos >= 6) {
            // Without STX at a frame start, every buffered byte is discarded after reporting -1;
            // parsing resumes with the next chunk.
            if (buf[pos] != 0x02) {
                callback.onError(-1);
                pos = buf.length;
                break;
            }
            int len = ((buf[pos + 2] & 0xFF) << 8) | (buf[pos + 3] & 0xFF);
            // Incomplete frame: the rest stays buffered, e.g. length bytes 01 02 need 258 + 6
            // bytes.
            if (buf.length - pos < len + 6) {
                break;
            }
            byte lrc = 0;
            for (int i = pos + 1; i < pos + len + 5; i++) {
                lrc ^= buf[i];
            }
            if (buf[pos + len + 4] != 0x03) {
                callback.onError(-5);
            } else if (buf[pos + len + 5] != lrc) {
                callback.onError(-4);
            } else {
                byte[] data = new byte[len];
                System.arraycopy(buf, pos + 4, data, 0, len);
                callback.onReceive(buf[pos + 1], len, data);
            }
            // A frame with a bad ETX or LRC is still skipped by its declared length.
            pos += len + 6;
        }
        pending.reset();
        pending.write(buf, pos, buf.length - pos);
    }
}
