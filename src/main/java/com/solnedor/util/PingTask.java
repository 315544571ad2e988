/*
 * Tests whether a TCP connection to a host and port opens within 3 seconds, on a new thread for
 * each call, and reports success or a short error code. The listener runs on that worker thread at
 * most once per ping, and no ICMP echo is sent.
 */
package com.solnedor.util;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class PingTask {



    /**
     * Name lookup and connect both happen on the worker thread, so the caller never blocks. A port
     * below 1 becomes 80, so port 0 tries 80. A port above 65535 makes InetSocketAddress throw
     * IllegalArgumentException, which no catch here handles, and the listener then gets nothing.
     */
    public void ping(String host, int port, OnPingResultListener listener) {

        new Thread() {

            @Override
            public void run() {

                Socket socket = null;

                try {

                    socket = new Socket();

                    // 根据Host和Port建立连接
                    socket.connect(new InetSocketAddress(host, port < 1 ? 80 : port), 3000);

                    // Reaching here means the connect finished in time. No data is sent, and
                    // finally closes the socket.
                    if (listener != null) {
                        listener.result(true, "");
                    }

                } catch (UnknownHostException e) {
                    // The specific IOException subclasses are caught before IOException, so each
                    // maps to its own code. Any other I/O failure becomes ERR_IO_EXCEPTION.
                    if (listener != null) { listener.result(false, "ERR_NAME_NOT_RESOLVED"); }

                } catch (ConnectException e) {
                    if (listener != null) { listener.result(false, "ERR_CONNECTION_REFUSED"); }

                } catch (SocketTimeoutException e) {
                    if (listener != null) { listener.result(false, "ERR_CONNECTION_TIMED_OUT"); }

                } catch (IOException e) {
                    if (listener != null) { listener.result(false, "ERR_IO_EXCEPTION"); }

                } finally {
                    // 关闭套接字
                    if (socket != null) {
                        try {
                            // Errors on close are ignored because the result has already been
                            // reported.
                            socket.close();

                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }.start();
    }

}
