// Stand-in for the RBA terminal SDK (com.alnolix.rba_sdk), which no registry serves: only the members the app calls.
package com.alnolix.rba_sdk;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One instance of the SDK (used by iConnectEFT). The link, the message parameters and the wire are RBA_API's
 * (TCP or Bluetooth, text lines; see RBA_API): an RBASDK keeps its own handlers, attributes, time limits and the
 * tags it adds, and hands them to RBA_API while it holds the link, so one RBASDK at a time is connected.
 * Tags go on the wire as values of P_TAG: {@code <id hex>:<E|C|A>:<format>:<data hex>} (E EMV tag, C custom tag,
 * A the terminal decides; format 0 binary, 1 ASCII); received tags are read back with GetTag/GetTagParam.
 * Serial, USB, SSL and BIND_INTERFACE links are not supported (RESULT_ERROR_NOT_SUPPORTED).
 */
public class RBASDK {
    /** The version this stand-in implements (iConnectEFT compares the first word with its own). */
    private static final String VERSION = "5.33.9";
    private static final AtomicInteger instances = new AtomicInteger();
    private static final Object linkLock = new Object();
    /** The instance whose link RBA_API carries now. */
    private static RBASDK linked;

    private final int instanceId = instances.incrementAndGet();
    private final String instanceName;
    private final Map<ATTRIBUTE_ID, String> attributes = new EnumMap<>(ATTRIBUTE_ID.class);
    private final Map<MESSAGE_ID, List<String>> requestTags = new EnumMap<>(MESSAGE_ID.class);
    private final ReentrantLock paramLock = new ReentrantLock();
    private volatile EventHandlerInterface eventHandler;
    private volatile ConnectedHandlerInterface connectHandler;
    private volatile DisconnectedHandlerInterface disconnectHandler;
    private volatile EftMessageToDeviceHandlerInterface eftMessageToDeviceHandler;
    private Comm_Timeout commTimeouts = new Comm_Timeout();
    private int responseTimeout = 30000;

    /** @param configFilePath the instance's configuration file; its name is the instance name. */
    public RBASDK(String configFilePath) {
        String name = configFilePath == null ? "" : new java.io.File(configFilePath).getName();
        instanceName = name.isEmpty() ? "RBASDK-" + instanceId : name;
    }

    public String GetVersion() {
        return VERSION + " (" + RBA_API.GetVersion() + ")";
    }

    public int GetInstanceId() {
        return instanceId;
    }

    public String GetInstanceName() {
        return instanceName;
    }

    public ERROR_ID Connect(Comm_Settings settings) {
        synchronized (linkLock) {
            if (linked != null && RBA_API.GetConnectionStatus() != RBA_API.ConnectionStatus.DISCONNECTED) {
                return ERROR_ID.RESULT_ERROR_ALREADY_CONNECTED;
            }
            RBA_API.SetMessageCallBack(id -> {
                EventHandlerInterface h = eventHandler;
                if (h != null) h.PinPadMessageCallBack(id);
            });
            RBA_API.SetNotifyRbaConnected(() -> {
                ConnectedHandlerInterface h = connectHandler;
                if (h != null) h.ConnectedHandler();
            });
            RBA_API.SetNotifyRbaDisconnected(() -> {
                DisconnectedHandlerInterface h = disconnectHandler;
                if (h != null) h.DisconnectedHandler();
            });
            RBA_API.SetCommTimeouts(limits());
            ERROR_ID ret = RBA_API.Connect(settings);
            if (ret == ERROR_ID.RESULT_SUCCESS) linked = this;
            return ret;
        }
    }

    public ERROR_ID Disconnect() {
        synchronized (linkLock) {
            if (linked != this) return ERROR_ID.RESULT_ERROR_NOT_CONNECTED;
            linked = null;
            return RBA_API.Disconnect();
        }
    }

    /** Disconnects and drops the handlers; the instance is not used afterwards. */
    public void Dispose() {
        Disconnect();
        eventHandler = null;
        connectHandler = null;
        disconnectHandler = null;
        eftMessageToDeviceHandler = null;
    }

    public ERROR_ID SetEventHandler(EventHandlerInterface handler) {
        eventHandler = handler;
        return ERROR_ID.RESULT_SUCCESS;
    }

    public ERROR_ID SetConnectHandler(ConnectedHandlerInterface handler) {
        connectHandler = handler;
        return ERROR_ID.RESULT_SUCCESS;
    }

    public ERROR_ID SetDisconnectHandler(DisconnectedHandlerInterface handler) {
        disconnectHandler = handler;
        return ERROR_ID.RESULT_SUCCESS;
    }

    public ERROR_ID SetEftMessageToDeviceHandler(EftMessageToDeviceHandlerInterface handler) {
        eftMessageToDeviceHandler = handler;
        return ERROR_ID.RESULT_SUCCESS;
    }

    /** Bytes of a BIND_INTERFACE link, which this stand-in does not open. */
    public ERROR_ID RawDataFromDevice(byte[] data) {
        return ERROR_ID.RESULT_ERROR_NOT_CONNECTED;
    }

    public ERROR_ID SetAttribute(ATTRIBUTE_ID id, String value) {
        synchronized (attributes) { attributes.put(id, value); }
        return ERROR_ID.RESULT_SUCCESS;
    }

    public ERROR_ID SetCommTimeouts(Comm_Timeout timeouts) {
        commTimeouts = copy(timeouts);
        return ERROR_ID.RESULT_SUCCESS;
    }

    /** A copy: changing it changes nothing until it is given to SetCommTimeouts. */
    public Comm_Timeout GetCommTimeouts() {
        return copy(commTimeouts);
    }

    public ERROR_ID SetResponseTimeout(int millis) {
        responseTimeout = millis;
        return ERROR_ID.RESULT_SUCCESS;
    }

    public int GetResponseTimeout() {
        return responseTimeout;
    }

    public ERROR_ID SetParam(PARAMETER_ID id, String value) {
        return RBA_API.SetParam(id, value);
    }

    public ERROR_ID AddParam(PARAMETER_ID id, String value) {
        return RBA_API.AddParam(id, value);
    }

    public ERROR_ID ResetParam(PARAMETER_ID id) {
        return RBA_API.ResetParam(id);
    }

    /** The next received value of the parameter, "" when none is left. */
    public String GetParam(PARAMETER_ID id) {
        return RBA_API.GetParam(id);
    }

    public boolean IsParam(PARAMETER_ID id) {
        return RBA_API.IsParam(id);
    }

    /** Keeps ProcessMessage of other threads from replacing the received values while the caller reads them. */
    public void LockParam() {
        paramLock.lock();
    }

    public void UnlockParam() {
        if (paramLock.isHeldByCurrentThread()) paramLock.unlock();
    }

    /** Adds a tag that the RBA_SDK marks as EMV or custom itself. */
    public ERROR_ID AddTagParam(MESSAGE_ID messageId, int tagId, byte[] data) {
        return addTag(messageId, tagId, 'A', data);
    }

    public ERROR_ID AddTagParam(MESSAGE_ID messageId, int tagId, boolean emvTag, byte[] data) {
        return addTag(messageId, tagId, emvTag ? 'E' : 'C', data);
    }

    /** Drops the message's tag tagId, or all its tags when tagId is -1. */
    public ERROR_ID ResetTagParam(MESSAGE_ID messageId, int tagId) {
        synchronized (requestTags) {
            List<String> tags = requestTags.get(messageId);
            if (tags == null) return ERROR_ID.RESULT_SUCCESS;
            if (tagId == -1) tags.clear();
            else tags.removeIf(t -> t.startsWith(Integer.toHexString(tagId).toUpperCase() + ":"));
        }
        return ERROR_ID.RESULT_SUCCESS;
    }

    /** Writes the data of the next received tag into data and returns its id, 0 when none is left. */
    public int GetTagParam(MESSAGE_ID messageId, ByteArrayOutputStream data) {
        return GetTag(messageId, data).id;
    }

    /** Writes the data of the next received tag into data and returns it; its id is 0 when none is left. */
    public RBA_API.Tag GetTag(MESSAGE_ID messageId, ByteArrayOutputStream data) {
        RBA_API.Tag tag = new RBA_API.Tag();
        String value = RBA_API.GetParam(PARAMETER_ID.P_TAG);
        String[] f = value.split(":", -1);
        if (f.length != 4) return tag;
        try {
            byte[] bytes = hex(f[3]);
            tag.id = Integer.parseInt(f[0], 16);
            tag.emvTag = f[1].equals("E") ? 1 : 0;
            tag.originEftFormatFlag = Integer.parseInt(f[2]);
            data.write(bytes, 0, bytes.length);
        } catch (NumberFormatException e) {
            tag.id = 0;
        }
        return tag;
    }

    /**
     * Sends the message with the parameters and tags set for it and waits for the terminal's answer, at most the
     * longer of the response time-out and the receive time-out.
     */
    public ERROR_ID ProcessMessage(MESSAGE_ID messageId) {
        paramLock.lock();
        try {
            synchronized (linkLock) {
                if (linked != this) return ERROR_ID.RESULT_ERROR_NOT_CONNECTED;
            }
            synchronized (requestTags) {
                List<String> tags = requestTags.remove(messageId);
                if (tags != null) for (String t : tags) RBA_API.AddParam(PARAMETER_ID.P_TAG, t);
            }
            RBA_API.SetCommTimeouts(limits());
            return RBA_API.ProcessMessage(messageId);
        } finally {
            paramLock.unlock();
        }
    }

    private ERROR_ID addTag(MESSAGE_ID messageId, int tagId, char kind, byte[] data) {
        if (data == null || tagId <= 0) return ERROR_ID.RESULT_ERROR_PARAMETER;
        StringBuilder hex = new StringBuilder();
        for (byte b : data) hex.append(String.format("%02X", b));
        synchronized (requestTags) {
            requestTags.computeIfAbsent(messageId, k -> new ArrayList<>())
                    .add(Integer.toHexString(tagId).toUpperCase() + ":" + kind + ":0:" + hex);
        }
        return ERROR_ID.RESULT_SUCCESS;
    }

    private Comm_Timeout limits() {
        Comm_Timeout t = copy(commTimeouts);
        t.receiveTimeOut = Math.max(responseTimeout, commTimeouts.receiveTimeOut);
        return t;
    }

    private static Comm_Timeout copy(Comm_Timeout from) {
        Comm_Timeout t = new Comm_Timeout();
        t.connectTimeOut = from.connectTimeOut;
        t.receiveTimeOut = from.receiveTimeOut;
        t.sendTimeOut = from.sendTimeOut;
        return t;
    }

    private static byte[] hex(String s) {
        if (s.length() % 2 != 0) throw new NumberFormatException(s);
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return out;
    }
}
