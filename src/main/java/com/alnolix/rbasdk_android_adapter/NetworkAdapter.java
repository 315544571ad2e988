/*
 * Opens a TCP client socket and moves raw bytes over it for the same adapter interface as the
 * Bluetooth path. Connect closes any earlier socket before opening a new one with a timeout. Send
 * and SendByte write to its output stream. Receive reads one chunk of up to 512 bytes into a
 * reused buffer and keeps a trimmed copy for GetReceivedData, so Connect must succeed before the
 * other calls.
 */
package com.alnolix.rbasdk_android_adapter;

import android.os.NetworkOnMainThreadException;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

public class NetworkAdapter extends RBASDKAdapter {
    /**
     * Reused scratch buffer that caps one Receive at 512 bytes.
     */
    private byte data[]= new byte[512];
    private Socket socket;
    private DataInputStream istream;
    private DataOutputStream ostream;
    private byte[] recvdData = new byte[1];

    public NetworkAdapter() {
    }

    @Override
    public int Connect(String ipAddress, int port, int connectionTimeout) {
        Log.i("NetworkAdapter", "Connect to " + ipAddress + ":" + port + " (" + connectionTimeout + " msec)");
        // Closing the earlier socket first means a reconnect does not leave the previous
        // connection open.
        closeSocket();
        socket= new Socket();
        try {
            InetSocketAddress socketAddress = new InetSocketAddress(ipAddress, port);
            // The timeout is in milliseconds, and 0 waits without limit.
            socket.connect(socketAddress, connectionTimeout);
            ostream = new DataOutputStream(socket.getOutputStream());
            istream = new DataInputStream(socket.getInputStream());
        } catch (Exception e) {
            Log.e("NetworkAdapter", "Exception=" + e.toString());
            closeSocket();
            if (e instanceof NetworkOnMainThreadException) {
                return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
            } else if (e instanceof IOException) {
                return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
            }
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR);
        }
        return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
    }

    /**
     * Errors on close are ignored, and the field keeps the closed socket.
     */
    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public int Disconnect() {
        Log.i("NetworkAdapter", "Disconnecting ...");
        try {
            socket.close();
        } catch (IOException e) {
            Log.e("NetworkAdapter", "Exception:" + e.toString());
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
        }
        Log.i("NetworkAdapter", "Disconnected");
        return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
    }

    @Override
    public int SendByte(byte data) {
        try {
            ostream.write(data);
        } catch (IOException e) {
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
        }
        return 1;
    }

    @Override
    public int Send(byte[] packet) {
        try {
            ostream.write(packet);
        } catch (IOException e) {
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
        }
        return packet.length;
    }

    @Override
    public int Receive() {
        int count = 0;
        try {
            // Blocks until at least one byte arrives and returns up to 512 bytes. At end of stream
            // it returns -1, and Arrays.copyOf then throws NegativeArraySizeException, which is
            // caught and gives -100.
            count = istream.read(data);
            recvdData = Arrays.copyOf(data, count);
        } catch (Exception e) {
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
        }
        return count;
    }

    @Override
    public byte[] GetReceivedData() {
        return recvdData;
    }
}
