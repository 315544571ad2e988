/*
 * Connects to one bonded Bluetooth device over RFCOMM, either as a client or by listening for that
 * device to connect in, and then moves raw bytes over the socket's streams. A device is picked in
 * one of two ways: the first bonded device whose name contains the given text, or, when that text
 * is empty, the first bonded device returned. Connect tries a UUID-based socket twice and then a
 * channel-1 socket twice. Each client attempt runs a ConnectionTimeout thread that closes the
 * socket if it is still unconnected when the timer ends. The fields ourDevice, socket and the two
 * streams are set during connection and read by Send, SendByte and Receive, so a connect call must
 * succeed first. GetReceivedData returns what the last Receive stored.
 */
package com.alnolix.rbasdk_android_adapter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.net.LocalSocket;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

public class BluetoothAdapter extends RBASDKAdapter {
    /**
     * Set by the bonded-device scan; when the scan finds no match it still holds the last device
     * visited, but foundDevice is then false and the device is not used.
     */
    private BluetoothDevice ourDevice;
    private BluetoothSocket socket;
    private DataOutputStream ostream;
    private DataInputStream istream;
    /**
     * Starts as a one-byte array, so GetReceivedData called before any Receive returns a single
     * zero byte.
     */
    private byte[] recvdData = new byte[1];

    @Override
    public int Connect(String deviceName, int connectionTimeout) {
        Log.i("BluetoothAdapter", "Connecting with '" + deviceName + "' " + connectionTimeout + " msec");

        android.bluetooth.BluetoothAdapter bluetoothAdapter;
        Boolean foundDevice = false;
        bluetoothAdapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Log.e("BluetoothAdapter", "btAdapter is null - return RESULT_ERROR_NOT_AVAILABLE");
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
        }
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        // The order of a Set is not defined, so with an empty name the chosen device is whichever
        // bonded device the set yields first.
        for (BluetoothDevice device : pairedDevices) {
            ourDevice = device;
            Log.i("BluetoothAdapter", "Available Device Name:" + ourDevice.getName());
            if (deviceName == null || deviceName.length() == 0) {
                Log.i("BluetoothAdapter", "Try to connect to first available device " + ourDevice.getName());
                foundDevice = true;
                break;
            } else {
                // The match is a case-sensitive substring test, so "Printer" selects a device
                // named "RBA Printer 2". Devices that report a null name are skipped.
                if (ourDevice.getName() != null && ourDevice.getName().contains(deviceName)) {
                    Log.i("BluetoothAdapter", "Found " + deviceName);
                    foundDevice = true;
                    break;
                }
            }
        }
        if (foundDevice) {
            Log.i("BluetoothAdapter", "Try to connect with selected device");
            if (doConnect(connectionTimeout)) {
                return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
            } else {
                sleep();    /* sometimes devices goes to sleep and need some extra pause */
                Log.i("BluetoothAdapter", "Try to connect one more time. Device could be sleep");
                if (doConnect(connectionTimeout)) {
                    return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
                }
            }
            Log.i("BluetoothAdapter", "Try to connect with fallback");
            // The fallback asks for a socket on RFCOMM channel 1 through createRfcommSocket,
            // looked up by reflection, instead of by service UUID.
            if (doConnectWithFallback(connectionTimeout)) {
                return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
            } else {
                sleep();    /* sometimes devices goes to sleep and need some extra pause */
                Log.i("BluetoothAdapter", "Try to connect one more time with fallback. Device could be sleep");
                if (doConnectWithFallback(connectionTimeout)) {
                    return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
                } else {
                    return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
                }
            }
        } else {
            Log.e("BluetoothAdapter", "Not found available devices, probably device not paired");
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_PAIRED);
        }
    }

    @Override

    public int ConnectAsServer(String deviceName, int connectionTimeout) {
        Log.i("BluetoothAdapter", "Connecting as server with '" + deviceName + "' " + connectionTimeout + " msec");
        android.bluetooth.BluetoothAdapter bluetoothAdapter;
        Boolean foundDevice = false;
        bluetoothAdapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Log.e("BluetoothAdapter", "btAdapter is null - return RESULT_ERROR_NOT_AVAILABLE");
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
        }
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        for (BluetoothDevice device : pairedDevices) {
            ourDevice = device;
            Log.i("BluetoothAdapter", "Available Device Name:" + ourDevice.getName());
            if (deviceName == null || deviceName.length() == 0) {
                Log.i("BluetoothAdapter", "Try to connect to first available device " + ourDevice.getName());
                foundDevice = true;
                break;
            } else {
                if (ourDevice.getName() != null && ourDevice.getName().contains(deviceName)) {
                    Log.i("BluetoothAdapter", "Found " + ourDevice.getName());
                    foundDevice = true;
                    break;
                }
            }
        }
        if (foundDevice) {
            Log.i("BluetoothAdapter", "Try to connect with selected device as server socket");
            // The number of bonded devices caps how many incoming connections are examined; with 3
            // bonded devices, at most 3 are accepted and checked.
            if (doConnectWithServerSocket(connectionTimeout,pairedDevices.size())) {
                return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
            }
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
        } else {
            Log.e("BluetoothAdapter", "Not found available devices, probably device not paired");
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_PAIRED);
        }
    }

    /**
     * Any exception, including interruption, is ignored, so the pause is best effort and may be
     * shorter than 100 ms.
     */
    private void sleep() {   /* sometimes devices goes to sleep and need some extra pause */
        try {
            Thread.sleep(100);
        } catch (Exception e) {
        }
    }

    private boolean doConnect(int connectionTimeout) {
        // The watchdog is created per attempt because a Thread can only be started once.
        ConnectionTimeout timeout = new ConnectionTimeout(connectionTimeout);
        try {
            socket = ourDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            ostream = new DataOutputStream(socket.getOutputStream());
            istream = new DataInputStream(socket.getInputStream());
            timeout.start();    /* start read timeout after streams was created */
            // Blocks until connected. If the watchdog closes the socket first, this throws and
            // control passes to the catch block.
            socket.connect();
            // Interrupting wakes the watchdog from its sleep, and its catch ends the thread
            // without closing anything. This stops it from later closing a socket that a following
            // attempt has stored in the shared field.
            timeout.interrupt();
            Log.i("BluetoothAdapter", "Connected");
            return true;
        } catch (Exception e) {
            timeout.interrupt();
            Log.e("BluetoothAdapter", "Connect error: Exception=", e);
            try {
                // Closes the half-opened socket before the next attempt replaces the field. A
                // failure to close is ignored because the attempt has already failed.
                socket.close();
            } catch (Exception ignored) {
            }
            return false;
        }
    }

    private boolean doConnectWithFallback(int connectionTimeout) {
        ConnectionTimeout timeout = new ConnectionTimeout(connectionTimeout);
        try {
            // The int argument 1 is the RFCOMM channel number passed to the reflected method.
            socket = (BluetoothSocket) ourDevice.getClass().getMethod("createRfcommSocket", int.class).invoke(ourDevice, 1);
            ostream = new DataOutputStream(socket.getOutputStream());
            istream = new DataInputStream(socket.getInputStream());
            timeout.start();    /* start read timeout after streams was created */
            socket.connect();
            timeout.interrupt();
            Log.i("BluetoothAdapter", "Connected");
            return true;
        } catch (Exception e) {
            timeout.interrupt();
            Log.e("BluetoothAdapter", "Connect with falback error: Exception=", e);
            try {
                socket.close();
            } catch (Exception ignored) {
            }
            return false;
        }
    }

    /**
     * Reads the outer socket field when it wakes, not a socket captured when it was created, so it
     * acts on whatever socket the field holds at that moment.
     */
    private class ConnectionTimeout extends Thread {
        private int timeout;

        public ConnectionTimeout(int timeout) {
            this.timeout = timeout;
        }

        @Override
        public void run() {
            try {
                // With a timeout of 5000, the thread sleeps 5 s and then closes the socket only if
                // it is still not connected, which makes the pending connect() throw.
                Thread.sleep(timeout);
                if (!socket.isConnected()) {
                    Log.e("BluetoothAdapter", "Connection timeout");
                    socket.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Listens under the service name "rbasdk" with the same UUID used by the client path. Each
     * accept waits up to connectionTimeout ms, and a timeout throws an IOException that ends the
     * whole loop with false.
     */
    private boolean doConnectWithServerSocket(int connectionTimeout, int connectionCount) {
        boolean result = false;
        BluetoothServerSocket serverSocket = null;
        try {
            Log.i("BluetoothAdapter", "Get server socket");
            serverSocket = android.bluetooth.BluetoothAdapter.getDefaultAdapter().listenUsingRfcommWithServiceRecord("rbasdk", UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            for (int i=0; i<connectionCount; i ++) {
                Log.i("BluetoothAdapter", "Waiting connection for " + connectionTimeout + " msec");
                socket = serverSocket.accept(connectionTimeout);
                BluetoothDevice remoteDevice = socket.getRemoteDevice();
                Log.i("BluetoothAdapter", "Accepted connection from " + remoteDevice.getName());
                // The accepted device must have exactly the same name as ourDevice, which is
                // stricter than the substring test used to choose ourDevice. Other callers are
                // closed, and the field is cleared so no foreign socket is kept.
                if (ourDevice.getName().contentEquals(remoteDevice.getName())) {
                    ostream = new DataOutputStream(socket.getOutputStream());
                    istream = new DataInputStream(socket.getInputStream());
                    result = true;
                    Log.i("BluetoothAdapter", "Connected");
                    break;
                } else {
                    Log.i("BluetoothAdapter", "Ignore the connection from " + remoteDevice.getName());
                    socket.close();
                    socket = null;
                }
            }
        } catch (IOException e) {
            Log.e("BluetoothAdapter", "Connect with server socket failed: Exception=", e);
        } finally {
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (Exception e) { }
            }
        }
        return result;
    }

    @Override
    public int Disconnect() {
        Log.i("BluetoothAdapter", "Disconnecting ...");
        try {
            CleanClose();
        } catch (IOException e) {
            Log.e("BluetoothAdapter", "Exception:" + e.toString());
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
        }
        Log.i("BluetoothAdapter", "Disconnected");
        return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_SUCCESS);
    }

    @Override
    public int SendByte(byte data) {
        try {
            ostream.write(data);
        } catch (Exception e) {
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
        }
        return 1;
    }

    @Override
    public int Send(byte[] packet) {
        try {
            ostream.write(packet);
        } catch (Exception e) {
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
        }
        return packet.length;
    }

    @Override
    public int Receive() {
        byte tempByte = 0;
        byte[] tempBytes = null;

        int availableBytes = 0;
        try {
            tempByte = istream.readByte();
            // The 10 ms pause gives the rest of a burst time to arrive before available() is
            // checked.
            Thread.sleep(10);
            availableBytes = (istream).available();
            // The array has one extra slot for the byte already read; with 4 bytes available it
            // holds 5 bytes.
            tempBytes = new byte[availableBytes + 1];
            recvdData = tempBytes;
            tempBytes[0] = tempByte;
            if (availableBytes > 0) {
                int readBytes = (istream).read(tempBytes, 1, availableBytes);
                if (readBytes < availableBytes) {
                    // If read returns fewer bytes than reported, the array is trimmed. For
                    // example, with 4 reported and 2 read, 3 bytes are kept. If read returns -1,
                    // Math.max keeps only the first byte.
                    recvdData = Arrays.copyOf(tempBytes, Math.max(readBytes, 0) + 1);
                }
            }
        } catch (Exception e) {
            return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_IO_COMMUNICATION);
        }
        return recvdData.length;
    }

    @Override
    public byte[] GetReceivedData() {
        return recvdData;
    }

    /**
     * Close socket if one is open.
     */
    public void CleanClose() throws IOException {
        if (socket == null) {
            return;
        }
        socket.close();
    }

    private void CleanCloseFix() throws IOException {
        synchronized (socket) {
            Field socketField = null;
            Field pfdField = null;
            LocalSocket lSocket = null;
            ParcelFileDescriptor pfd = null;

            // Find mSocket field
            try {
                socketField = socket.getClass().getDeclaredField("mSocket");
                socketField.setAccessible(true);
                // Get the value of the field
                lSocket = (LocalSocket) socketField.get(socket);
            } catch (Exception e) {
                Log.d("BluetoothAdapter", "Exception getting mSocket field from BluetoothSocket class: " + e.toString());
            }
            // Close if field was found
            if (lSocket != null) {
                lSocket.shutdownInput();
                lSocket.shutdownOutput();
                lSocket.close();

                // Set mSocket to null
                try {
                    socketField.set(socket, null);
                } catch (Exception e) {
                    Log.d("BluetoothAdapter", "Exception setting mSocket filed to null for BluetoothSocket class: " + e.toString());
                }
            }

            // Find mPfd field
            try {
                pfdField = socket.getClass().getDeclaredField("mPfd");
                pfdField.setAccessible(true);
                // Get the value of the field
                pfd = (ParcelFileDescriptor) pfdField.get(socket);
            } catch (Exception e) {
                Log.d("BluetoothAdapter", "Exception getting mPfd from BluetoothSocket class: " + e.toString());
            }
            // Close if required
            if (pfd != null) {
                pfd.close();

                // Null it
                try {
                    pfdField.set(socket, null);
                } catch (Exception e) {
                    Log.d("BluetoothAdapter", "Exception setting mPfd = null for BluetoothSocket class: " + e.toString());
                }
            }
        }
    }
}
