// Stand-in for the RBA terminal SDK (com.alnolix.rba_sdk), which no registry serves: only the members the app calls.
package com.alnolix.rba_sdk;

import com.alnolix.rbasdk_android_adapter.BluetoothAdapter;
import com.alnolix.rbasdk_android_adapter.NetworkAdapter;
import com.alnolix.rbasdk_android_adapter.RBASDKAdapter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.EnumMap;
import java.util.Map;

/**
 * Talks to the terminal over the adapter transports (TCP or Bluetooth) in text lines:
 * a request is {@code NAME|PARAM=value|...}; the terminal answers each request with one line
 * {@code R|NAME|PARAM=value|...} and sends messages of its own as {@code E|NAME|PARAM=value|...}.
 * '\', '|' and line breaks inside values are escaped with '\'. Received parameters are read
 * with GetParam, each call taking the next value, "" when none is left.
 * See stubs/java/standin/terminal/RbaTerminal.java for the other end.
 */
public class RBA_API {
    public enum LOG_LEVEL { LTL_NONE, LTL_ERROR, LTL_WARNING, LTL_INFO, LTL_TRACE }

    public enum ConnectionStatus { DISCONNECTED, CONNECTING, CONNECTED }

    private static final Map<PARAMETER_ID, ArrayDeque<String>> requestParams = new EnumMap<>(PARAMETER_ID.class);
    private static final Map<PARAMETER_ID, ArrayDeque<String>> responseParams = new EnumMap<>(PARAMETER_ID.class);
    private static final Object lock = new Object();
    private static LOG_LEVEL logLevel = LOG_LEVEL.LTL_ERROR;
    private static LogTraceInterface logCallBack;
    private static EventHandlerInterface messageCallBack;
    private static ConnectedHandlerInterface connectedHandler;
    private static DisconnectedHandlerInterface disconnectedHandler;
    private static Comm_Timeout timeouts = new Comm_Timeout();
    private static Comm_Settings lastSettings;
    private static RBASDKAdapter adapter;
    private static ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private static String pendingRequest;
    private static String[] reply;
    private static final java.util.concurrent.ExecutorService events = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RBA_API events");
        t.setDaemon(true);
        return t;
    });

    public static String GetVersion() { return "stand-in 1.0"; }

    public static ERROR_ID Initialize() { return ERROR_ID.RESULT_SUCCESS; }

    public static void SetDefaultLogLevel(LOG_LEVEL level) { logLevel = level; }

    public static void SetLogCallBack(LogTraceInterface callBack) { logCallBack = callBack; }

    public static ERROR_ID SetMessageCallBack(EventHandlerInterface callBack) { messageCallBack = callBack; return ERROR_ID.RESULT_SUCCESS; }

    public static ERROR_ID SetNotifyRbaConnected(ConnectedHandlerInterface handler) { connectedHandler = handler; return ERROR_ID.RESULT_SUCCESS; }

    public static ERROR_ID SetNotifyRbaDisconnected(DisconnectedHandlerInterface handler) { disconnectedHandler = handler; return ERROR_ID.RESULT_SUCCESS; }

    public static ERROR_ID SetCommTimeouts(Comm_Timeout timeout) { timeouts = timeout; return ERROR_ID.RESULT_SUCCESS; }

    public static ConnectionStatus GetConnectionStatus() { return status; }

    public static ERROR_ID Connect(Comm_Settings settings) {
        synchronized (lock) {
            if (status != ConnectionStatus.DISCONNECTED) return ERROR_ID.RESULT_ERROR_ALREADY_CONNECTED;
            RBASDKAdapter a;
            if (settings.Interface_id == 0) {
                a = new NetworkAdapter();
            } else if (settings.Interface_id == 3) {
                a = new BluetoothAdapter();
            } else {
                log(LOG_LEVEL.LTL_ERROR, "interface " + settings.Interface_id + " not supported");
                return ERROR_ID.RESULT_ERROR_NOT_SUPPORTED;
            }
            // Opened on a thread of its own: Android refuses network calls on the main thread.
            int[] rc = {-1};
            Thread opener = new Thread(() -> rc[0] = settings.Interface_id == 0
                    ? a.Connect(settings.IP_Address, Integer.parseInt(settings.Port_Num), timeouts.connectTimeOut)
                    : a.Connect(settings.BT_Name, timeouts.connectTimeOut));
            opener.start();
            try { opener.join(); } catch (InterruptedException e) { return ERROR_ID.RESULT_ERROR; }
            if (rc[0] != 0) return ERROR_ID.RESULT_ERROR_NOT_CONNECTED;
            adapter = a;
            lastSettings = settings;
            status = ConnectionStatus.CONNECTED;
            Thread reader = new Thread(() -> readLoop(a), "RBA_API reader");
            reader.setDaemon(true);
            reader.start();
        }
        if (connectedHandler != null) connectedHandler.ConnectedHandler();
        return ERROR_ID.RESULT_SUCCESS;
    }

    public static ERROR_ID Reconnect() {
        if (lastSettings == null) return ERROR_ID.RESULT_ERROR_NOT_CONNECTED;
        Disconnect();
        return Connect(lastSettings);
    }

    public static ERROR_ID Disconnect() {
        RBASDKAdapter a;
        synchronized (lock) {
            a = adapter;
            if (a == null) return ERROR_ID.RESULT_ERROR_NOT_CONNECTED;
            adapter = null;
            status = ConnectionStatus.DISCONNECTED;
            lock.notifyAll();
        }
        a.Disconnect();
        return ERROR_ID.RESULT_SUCCESS;
    }

    public static ERROR_ID Shutdown() {
        Disconnect();
        messageCallBack = null;
        connectedHandler = null;
        disconnectedHandler = null;
        return ERROR_ID.RESULT_SUCCESS;
    }

    public static ERROR_ID ResetParam(PARAMETER_ID id) {
        synchronized (lock) {
            if (id == PARAMETER_ID.P_ALL_PARAMS) requestParams.clear();
            else requestParams.remove(id);
        }
        return ERROR_ID.RESULT_SUCCESS;
    }

    public static ERROR_ID SetParam(PARAMETER_ID id, String value) {
        synchronized (lock) { requestParams.remove(id); }
        return AddParam(id, value);
    }

    public static ERROR_ID AddParam(PARAMETER_ID id, String value) {
        if (value == null) return ERROR_ID.RESULT_ERROR_PARAMETER;
        synchronized (lock) { requestParams.computeIfAbsent(id, k -> new ArrayDeque<>()).add(value); }
        return ERROR_ID.RESULT_SUCCESS;
    }

    /** Whether a received value of the parameter is left to read (RBASDK.IsParam). */
    static boolean IsParam(PARAMETER_ID id) {
        synchronized (lock) {
            ArrayDeque<String> values = responseParams.get(id);
            return values != null && !values.isEmpty();
        }
    }

    public static String GetParam(PARAMETER_ID id) {
        synchronized (lock) {
            ArrayDeque<String> values = responseParams.get(id);
            return values == null || values.isEmpty() ? "" : values.poll();
        }
    }

    /**
     * Sends the message with the request parameters set so far (then cleared) and waits for the
     * terminal's answer. FILE_WRITE also carries the content of the file named by
     * P62_REQ_OS_FILE_NAME, base64-encoded, as FILE_DATA.
     */
    public static ERROR_ID ProcessMessage(MESSAGE_ID id) {
        StringBuilder line = new StringBuilder(id.name());
        synchronized (lock) {
            for (Map.Entry<PARAMETER_ID, ArrayDeque<String>> e : requestParams.entrySet())
                for (String v : e.getValue()) line.append('|').append(e.getKey().name()).append('=').append(escape(v));
            ArrayDeque<String> osFile = requestParams.get(PARAMETER_ID.P62_REQ_OS_FILE_NAME);
            requestParams.clear();
            if (id == MESSAGE_ID.FILE_WRITE) {
                try {
                    byte[] data = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(osFile == null ? "" : osFile.peek()));
                    line.append("|FILE_DATA=").append(java.util.Base64.getEncoder().encodeToString(data));
                } catch (java.io.IOException e) {
                    log(LOG_LEVEL.LTL_ERROR, "FILE_WRITE cannot read " + osFile + ": " + e);
                    return ERROR_ID.RESULT_ERROR_PARAMETER;
                }
            }
        }
        return exchange(id.name(), line.toString(), true);
    }

    /** Sends a raw message; with receive set, waits for the terminal's answer. */
    public static ERROR_ID SendCustomMessage(String message, boolean receive) {
        return exchange("CUSTOM", "CUSTOM|" + escape(message), receive);
    }

    private static ERROR_ID exchange(String name, String line, boolean waitForReply) {
        synchronized (lock) {
            if (adapter == null) return ERROR_ID.RESULT_ERROR_NOT_CONNECTED;
            while (pendingRequest != null && adapter != null) {
                try { lock.wait(); } catch (InterruptedException e) { return ERROR_ID.RESULT_ERROR; }
            }
            if (adapter == null) return ERROR_ID.RESULT_ERROR_NOT_CONNECTED;
            log(LOG_LEVEL.LTL_TRACE, "-> " + line);
            byte[] bytes = (line + "\n").getBytes(StandardCharsets.UTF_8);
            if (adapter.Send(bytes) != bytes.length) return ERROR_ID.RESULT_ERROR_IO_COMMUNICATION;
            if (!waitForReply) return ERROR_ID.RESULT_SUCCESS;
            pendingRequest = name;
            reply = null;
            long end = System.currentTimeMillis() + timeouts.receiveTimeOut;
            try {
                while (reply == null && adapter != null) {
                    long left = end - System.currentTimeMillis();
                    if (left <= 0) return ERROR_ID.RESULT_ERROR_TIMEOUT;
                    lock.wait(left);
                }
                if (reply == null) return ERROR_ID.RESULT_ERROR_NOT_CONNECTED;
                storeParams(reply);
                return ERROR_ID.RESULT_SUCCESS;
            } catch (InterruptedException e) {
                return ERROR_ID.RESULT_ERROR;
            } finally {
                pendingRequest = null;
                lock.notifyAll();
            }
        }
    }

    private static void readLoop(RBASDKAdapter a) {
        StringBuilder buffer = new StringBuilder();
        byte[] partial = new byte[0];
        while (true) {
            int n = a.Receive();
            if (n <= 0) break;
            byte[] data = a.GetReceivedData();
            byte[] all = new byte[partial.length + data.length];
            System.arraycopy(partial, 0, all, 0, partial.length);
            System.arraycopy(data, 0, all, partial.length, data.length);
            int start = 0;
            for (int i = 0; i < all.length; i++) {
                if (all[i] == '\n') {
                    onLine(new String(all, start, i - start, StandardCharsets.UTF_8));
                    start = i + 1;
                }
            }
            partial = java.util.Arrays.copyOfRange(all, start, all.length);
        }
        boolean wasOurs;
        synchronized (lock) {
            wasOurs = adapter == a;
            if (wasOurs) {
                adapter = null;
                status = ConnectionStatus.DISCONNECTED;
            }
            lock.notifyAll();
        }
        if (wasOurs) {
            a.Disconnect();
            if (disconnectedHandler != null) disconnectedHandler.DisconnectedHandler();
        }
    }

    private static void onLine(String line) {
        log(LOG_LEVEL.LTL_TRACE, "<- " + line);
        String[] fields = split(line);
        if (fields.length < 2) return;
        if (fields[0].equals("R")) {
            synchronized (lock) {
                if (fields[1].equals(pendingRequest)) {
                    reply = fields;
                    lock.notifyAll();
                }
            }
        } else if (fields[0].equals("E")) {
            MESSAGE_ID id;
            try { id = MESSAGE_ID.valueOf(fields[1]); } catch (IllegalArgumentException e) { log(LOG_LEVEL.LTL_WARNING, "unknown message " + fields[1]); return; }
            // Handed to its own thread, so a handler may send messages and wait for their answers.
            events.execute(() -> {
                synchronized (lock) { storeParams(fields); }
                EventHandlerInterface callBack = messageCallBack;
                if (callBack != null) callBack.PinPadMessageCallBack(id);
            });
        }
    }

    /** Replaces the received values of every parameter the message carries. */
    private static void storeParams(String[] fields) {
        Map<PARAMETER_ID, ArrayDeque<String>> values = new EnumMap<>(PARAMETER_ID.class);
        for (int i = 2; i < fields.length; i++) {
            int eq = fields[i].indexOf('=');
            if (eq < 0) continue;
            try {
                values.computeIfAbsent(PARAMETER_ID.valueOf(fields[i].substring(0, eq)), k -> new ArrayDeque<>()).add(fields[i].substring(eq + 1));
            } catch (IllegalArgumentException e) {
                log(LOG_LEVEL.LTL_WARNING, "unknown parameter " + fields[i]);
            }
        }
        responseParams.putAll(values);
    }

    static String escape(String s) {
        return s.replace("\\", "\\\\").replace("|", "\\p").replace("\n", "\\n").replace("\r", "\\r");
    }

    /** Splits a line at unescaped '|' and undoes the escapes of each field. */
    static String[] split(String line) {
        java.util.List<String> out = new java.util.ArrayList<>();
        StringBuilder f = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\\' && i + 1 < line.length()) {
                char n = line.charAt(++i);
                f.append(n == 'p' ? '|' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            } else if (c == '|') {
                out.add(f.toString());
                f.setLength(0);
            } else {
                f.append(c);
            }
        }
        out.add(f.toString());
        return out.toArray(new String[0]);
    }

    /** A line of the caller's log, through the same call-back and level as the SDK's own lines. */
    public static void LogOut(String module, LOG_LEVEL level, String text) {
        log(level, module + ": " + text);
    }

    /** One tag of a received message (RBASDK.GetTag); id 0 when none is left. emvTag 1 = EMV tag, 0 = custom. */
    public static class Tag {
        public int id;
        public int emvTag;
        public int originEftFormatFlag;
    }

    private static void log(LOG_LEVEL level, String text) {
        LogTraceInterface callBack = logCallBack;
        if (callBack != null && level.ordinal() <= logLevel.ordinal()) callBack.PrintTrace(text);
    }
}
