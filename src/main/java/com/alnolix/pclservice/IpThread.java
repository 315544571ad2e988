package com.alnolix.pclservice;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.Message;
import android.os.Process;
import android.system.Os;
import android.system.OsConstants;

import com.alnolix.pclutilities.PclLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves one local-socket client at a time: it accepts a connection, queues every received chunk
 * on IpRxQueue, and sends data through write(). The loop ends on interruption, when accept() fails
 * with a SocketException, or when the server socket cannot be created.
 */
class IpThread extends ComThread implements IpQueueThread.SendBufferInterface
{
    // Port used in the local socket name
    private static final int RCVPORT = 5184;

    /**
     * Inner objects to control access to ip streams and sockets
     */
    private static final Object mIpOutStreamLock = new Object();
    private static final Object mIpInStreamLock = new Object();
    private static final Object mIpSocketLock = new Object();
    private static final Object mIpServerSocketLock = new Object();

    /**
     * Driver thread owning the receive queue and the update handler
     */
    private final ComDriverThread mComDriverThread;
    /**
     * Receive stream, send stream
     */
    private InputStream mmIpInStream;
    private OutputStream mmIpOutStream;
    /**
     * Ip socket
     */
    private LocalSocket mmIpSocket;
    private LocalServerSocket mmIpServerSocket;

    private AtomicBoolean mStopping = new AtomicBoolean(false);
    private AtomicBoolean mCanInterrupt = new AtomicBoolean(true);
    private AtomicBoolean mIdle = new AtomicBoolean(false);

    public IpThread(ComDriverThread handler)
    {
        mComDriverThread = handler;
        mmIpServerSocket = null;
        mmIpSocket = null;
        mmIpInStream = null;
        mmIpOutStream = null;
    }

    @Override
    public void run() {

        try {
            PclLog.d("PCLSERVICELIB_2.21.02", "IpThread: Started");
            // Create a local server socket named after port 5184
            mmIpServerSocket = new LocalServerSocket("127.0.0.1." + RCVPORT);
            // Released once the server socket exists. The IOException branch below also counts
            // down, so whoever waits on the latch is released even when creation fails.
            mComDriverThread.mLatch.countDown();

            byte[] buffer = null;
            while (!checkInterruption(new InterruptedException())) {

                // Buffer to store the stream
                buffer = new byte[8192];

                // Accept a connection when none is open
                if ((mmIpSocket == null) && (mmIpServerSocket != null)) {

                    // Wait for a connection
                    checkIdle(new InterruptedException());
                    try {
                        // A thread blocked in accept() does not return when interrupted. While
                        // this is false, cancel() relies on shutting down the server socket
                        // instead. If accept() throws, the flag stays false until the next
                        // successful accept.
                        mCanInterrupt.set(false);
                        PclLog.d("PCLSERVICELIB_2.21.02", "IpThread: Calling accept...");
                        // Accept the connection from client side
                        mmIpSocket = mmIpServerSocket.accept();
                        mCanInterrupt.set(true);
                        // Only clients running under this application's uid are served
                        if (!isPeerTrusted(mmIpSocket)) {
                            closeLocalSocket();
                        }
                    } catch (IOException e) {
                        PclLog.i("PCLSERVICELIB_2.21.02", e);
                        // In case of SocketException abort ip thread
                        if ((e instanceof SocketException) || checkIdle(new InterruptedException()))
                            break;

                        // Wait a bit before trying again
                        sleep(1000);
                    }

                    // The streams are fetched under the socket lock, so closeLocalSocket() cannot
                    // close and clear the socket between the null check and getInputStream().
                    synchronized(mIpSocketLock) {
                        if (mmIpSocket != null) {
                            PclLog.d("PCLSERVICELIB_2.21.02", "IpThread: Connection accepted");
                            try {
                                // Retrieve Ip Streams (in, out)
                                mmIpInStream = mmIpSocket.getInputStream();
                                mmIpOutStream = mmIpSocket.getOutputStream();
                            } catch (IOException e) {
                                PclLog.w("PCLSERVICELIB_2.21.02", e);
                            }
                        } else {
                            PclLog.d("PCLSERVICELIB_2.21.02", "IpThread: accept failed");
                        }
                    }
                }

                // Wait for receive a buffer
                if ((mmIpInStream != null) && !checkInterruption(new InterruptedException())) {
                    try {
                        // Blocks until data arrives, end of stream, or the socket is closed. At
                        // most 8192 bytes are returned per call. For example, a 300-byte read is
                        // copied into a 300-byte array before queueing.
                        int bytes = mmIpInStream.read(buffer);
                        // Reading EOF (before end reading ip thread)
                        if ((bytes == -1) || checkInterruption(new InterruptedException())) {
                            PclLog.d("PCLSERVICELIB_2.21.02", "IpThread: End of stream");
                            // This also closes and clears mmIpSocket, so the next pass waits in
                            // accept() for a new client.
                            closeIpStreams();
                            // Send an update-streams message to the update handler
                            Message msg = mComDriverThread.mUpdateHandler.obtainMessage(ComDriverThread.MSG_CLOSE_IP);
                            // dispatchMessage runs the handler synchronously on this thread rather
                            // than posting to its queue.
                            mComDriverThread.mUpdateHandler.dispatchMessage(msg);
                        } else {
                            // Byte array resize
                            byte[] bufferBytes = Arrays.copyOf(buffer, bytes);
                            // Insert the received buffer in the inner FIFO
                            mComDriverThread.IpRxQueue.put(bufferBytes);
                        }
                    } catch (IOException e) {
                        PclLog.d("PCLSERVICELIB_2.21.02", e);
                        closeIpStreams();
                        // Send an update-streams message to the update handler
                        Message msg = mComDriverThread.mUpdateHandler.obtainMessage(ComDriverThread.MSG_CLOSE_IP);
                        mComDriverThread.mUpdateHandler.dispatchMessage(msg);
                    }
                }
            }
        } catch (InterruptedException e) {
            PclLog.i("PCLSERVICELIB_2.21.02", e);
        } catch (IOException e) {
            PclLog.w("PCLSERVICELIB_2.21.02", "IpThread: new ServerSocket failed");

            mComDriverThread.mLatch.countDown();
        } finally {
            // Runs on every exit, including failure to create the server socket, so the handler is
            // notified even when no client ever connected.
            closeIpStreams();

            // Send an update-streams message to the update handler
            Message msg = mComDriverThread.mUpdateHandler.obtainMessage(ComDriverThread.MSG_CLOSE_IP);
            mComDriverThread.mUpdateHandler.dispatchMessage(msg);
            closeLocalSocket();
            closeServerSocket();
            PclLog.d("PCLSERVICELIB_2.21.02", "IpThread: Ended");
        }
    }

    /**
     * Write to the connected OutStream.
     *
     * @param buffer The bytes to write
     */
    @Override
    public void write(byte[] buffer) throws InterruptedException
    {
        // Holding the out-stream lock keeps closeIpStreams() from closing the stream in the middle
        // of a write. Write errors are only logged, and the caller is not told.
        synchronized(mIpOutStreamLock) {
            if ((mmIpOutStream != null) && !checkInterruption(new InterruptedException())) {
                try {
                    mmIpOutStream.write(buffer);
                    mmIpOutStream.flush();
                } catch (IOException e) {
                    PclLog.d("PCLSERVICELIB_2.21.02", "IpThread: write IOException");
                }
            }
        }
    }


    @Override
    void cancel()
    {
        // The sockets are closed before interrupting. Shutting down the server descriptor is what
        // makes a pending accept() return, and interrupt() is sent only when the thread is not
        // inside accept().
        super.cancel();

        // Close the sockets so that a blocking accept() returns
        closeLocalSocket();
        closeServerSocket();
        if (mCanInterrupt.get()) {
            interrupt();
        }

    }

    /**
     * Tell whether the peer of the socket runs under this application's uid
     */
    private static boolean isPeerTrusted(LocalSocket socket)
    {
        try {
            return socket.getPeerCredentials().getUid() == Process.myUid();
        } catch (IOException e) {
            PclLog.w("PCLSERVICELIB_2.21.02", e);
            return false;
        }
    }

    /**
     * Close ip streams
     */
    private void closeIpStreams()
    {
        PclLog.d("PCLSERVICELIB_2.21.02", "IpThread: closeIpStreams");

        // The in and out locks are taken one after the other, never nested.
        synchronized(mIpInStreamLock) {
            if (mmIpInStream != null) {
                try {
                    mmIpInStream.close();
                } catch (IOException e) {
                    PclLog.w("PCLSERVICELIB_2.21.02", e);
                }
                mmIpInStream = null;
            }
        }

        synchronized(mIpOutStreamLock) {
            if (mmIpOutStream != null) {
                try {
                    mmIpOutStream.close();
                } catch (IOException e) {
                    PclLog.w("PCLSERVICELIB_2.21.02", e);
                }
                mmIpOutStream = null;
            }
        }

        closeLocalSocket();
    }

    /**
     * Close local socket
     */
    private void closeLocalSocket() {

        synchronized(mIpSocketLock) {
            if (mmIpSocket != null) {
                try {
                    PclLog.d("PCLSERVICELIB_2.21.02", "IpThread: shutdownOutput");
                    // Output, input and close run in that order. If any step throws, the remaining
                    // steps are skipped, but the field is still cleared.
                    mmIpSocket.shutdownOutput();
                    PclLog.d("PCLSERVICELIB_2.21.02", "IpThread: shutdownInput");
                    mmIpSocket.shutdownInput();
                    PclLog.d("PCLSERVICELIB_2.21.02", "IpThread: close socket");
                    mmIpSocket.close();
                } catch (IOException e) {
                    PclLog.w("PCLSERVICELIB_2.21.02", e);
                }
                mmIpSocket = null;
            }
        }
    }

    /**
     * Shut down and close server socket
     */
    private void closeServerSocket() {
        synchronized(mIpServerSocketLock) {
            if (mmIpServerSocket != null) {
                try {
                    PclLog.d("PCLSERVICELIB_2.21.02", "IpThread: close server socket");
                    shutdownServerSocket();
                    mmIpServerSocket.close();
                } catch (IOException e) {
                    PclLog.w("PCLSERVICELIB_2.21.02", e);
                }
            }
        }
    }

    /**
     * Shut down server socket.
     *
     * Shutting down the file descriptor of the server socket with Os.shutdown()
     * unblocks a pending accept().
     */
    private void shutdownServerSocket()
    {
        try {
            PclLog.d("PCLSERVICELIB_2.21.02", "IpThread: shutdownServerSocket");
            // Failures here are logged only, and closeServerSocket() still calls close()
            // afterwards.
            Os.shutdown(mmIpServerSocket.getFileDescriptor(), OsConstants.SHUT_RDWR);

        } catch (Exception e) {
            PclLog.i("PCLSERVICELIB_2.21.02", e);
        }
    }
}
