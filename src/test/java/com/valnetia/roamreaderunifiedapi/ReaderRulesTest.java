/*
 * Checks the card-reader layer against Robolectric shadows instead of hardware. A shadowed
 * Bluetooth socket stands in for the reader: the test reads the bytes the manager writes and feeds
 * it replies. Space-padded ASCII buffers go straight into the response parser, and usbDevice
 * builds UsbDevice objects by reflection for broadcast-driven detection. Callback events are
 * gathered as strings in a blocking queue and polled with timeouts, so a test can assert both
 * their order and their absence.
 */
package com.valnetia.roamreaderunifiedapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.landicorp.emv.comm.api.BluetoothManager;
import com.landicorp.emv.comm.api.CommunicationCallBack;
import com.valnetia.roamreaderunifiedapi.callback.DeviceStatusHandler;
import com.valnetia.roamreaderunifiedapi.constants.DeviceStatus;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;
import com.valnetia.roamreaderunifiedapi.data.ReaderVersionInfo;
import com.valnetia.roamreaderunifiedapi.landi.emvreaders.USBAutoDetectDeviceManager;
import com.valnetia.roamreaderunifiedapi.utils.ByteUtils;
import com.valnetia.roamreaderunifiedapi.utils.LandiCommandHelper;
import com.valnetia.roamreaderunifiedapi.utils.LandiResponseParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsbManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Rules the RUA reader rests on: the transport frame (02 type len data 03 LRC), the version and Ultralight reply layouts, and USB detection. */
@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest {

    /**
     * The same address goes to the adapter here and to the manager's openDevice, so the device
     * prepared below is the one the manager opens.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";

    /**
     * The battery command goes out framed with its LRC; a reply whose LRC is wrong is rejected, a right one is
     * delivered; no reply within the exchange's timeout gives onTimeout; a link lost while a reply is awaited gives the
     * disconnect error only.
     */
    @Test
    public void commandFrameCarriesLrcAndBadLrcReplyIsRejected() throws Exception {
        ShadowApplication app = Shadow.extract(RuntimeEnvironment.getApplication());
        // Bluetooth calls on recent API levels check these runtime permissions.
        app.grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        // Enabling the adapter and bonding the device puts the shadow in the state of a paired
        // reader before the manager tries to open it.
        shadowAdapter.setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        Shadow.<ShadowBluetoothDevice>extract(device).setBondState(BluetoothDevice.BOND_BONDED);
        // This is the well-known Serial Port Profile UUID.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ShadowBluetoothSocket shadowSocket = Shadow.extract(socket);
        // The names face the manager: the output sink yields what the manager writes, and the
        // input feeder supplies what the manager will read.
        InputStream sent = shadowSocket.getOutputStreamSink();
        OutputStream replies = shadowSocket.getInputStreamFeeder();

        // Callbacks arrive on the manager's threads; queuing them as strings lets the test thread
        // poll them in order.
        LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
        CommunicationCallBack callBack = new CommunicationCallBack() {
            // Send confirmations are ignored so that only replies, errors, timeouts and progress
            // reach the queue.
            @Override public void onSendOK() { }
            @Override public void onReceive(byte[] data) { events.add("data " + ByteUtils.byteArray2HexString(data)); }
            @Override public void onProgress(byte[] data) { events.add("progress"); }
            @Override public void onError(int code, String message) { events.add("error " + code); }
            @Override public void onTimeout() { events.add("timeout"); }
        };
        BluetoothManager manager = BluetoothManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(0, manager.openDevice(ADDRESS, callBack));
        try {
            assertEquals(0, manager.exchangeData(
                    ByteUtils.hexString2ByteArrayList(LandiCommandHelper.getBatteryStatusCommand()), 5000, callBack));
            // 11 bytes: start 02, type 11, two length bytes 0005, the five command bytes, end 03
            // and the LRC.
            byte[] frame = new byte[11];
            int got = 0;
            // A single read may return fewer bytes than asked, so reading continues until the
            // whole frame is in.
            while (got < frame.length) {
                got += sent.read(frame, got, frame.length - got);
            }
            // 02 | 11 | 0005 | FF88000000 | 03 | LRC = 11^00^05^FF^88^00^00^00^03 = 60
            assertArrayEquals(new byte[] {0x02, 0x11, 0x00, 0x05, (byte) 0xFF, (byte) 0x88, 0x00, 0x00, 0x00, 0x03, 0x60},
                    frame);

            // reply 43 9000 (battery 67, success): LRC = 11^00^03^43^90^00^03 = C2
            byte[] reply = {0x02, 0x11, 0x00, 0x03, 0x43, (byte) 0x90, 0x00, 0x03, (byte) 0xC2};
            byte[] corrupt = Arrays.copyOf(reply, reply.length);
            // Only the LRC byte changes, from C2 to C3, so the frame is well formed except for its
            // check value.
            corrupt[8] = (byte) 0xC3;
            replies.write(corrupt);
            replies.flush();
            // The bad frame surfaces as an error, not as data, and the exchange remains open for
            // the correct reply.
            assertEquals("error -4", events.poll(10, TimeUnit.SECONDS));
            replies.write(reply);
            replies.flush();
            // Only the payload 43 9000 is delivered; the start, type, length, end and LRC bytes
            // are stripped.
            assertEquals("data 439000", events.poll(10, TimeUnit.SECONDS));
            // One reply gives exactly one callback; nothing follows within 200 ms.
            assertNull(events.poll(200, TimeUnit.MILLISECONDS));

            // a reader that does not answer: the exchange ends in a timeout
            assertEquals(0, manager.exchangeData(
                    ByteUtils.hexString2ByteArrayList(LandiCommandHelper.getBatteryStatusCommand()), 300, callBack));
            // The 300 ms exchange timeout passes with no reply fed, and onTimeout is the only
            // event.
            assertEquals("timeout", events.poll(5, TimeUnit.SECONDS));

            // the reader is switched off while a command waits: the exchange ends in the disconnect alone, no timeout after it
            assertEquals(0, manager.exchangeData(
                    ByteUtils.hexString2ByteArrayList(LandiCommandHelper.getBatteryStatusCommand()), 300, callBack));
            // Closing the feeder ends the socket's input stream, which the manager takes as a lost
            // link.
            replies.close();
            assertEquals("error " + BluetoothManager.BLUETOOTH_DISCONNECTED, events.poll(5, TimeUnit.SECONDS));
            // 800 ms is longer than the 300 ms exchange timeout, so a timeout fired after the
            // disconnect would be caught here.
            assertNull(events.poll(800, TimeUnit.MILLISECONDS));
        } finally {
            // The manager comes from getInstance, so it is closed even on failure to keep a later
            // test from meeting an open device.
            manager.closeDevice();
        }
    }

    /** A version reply of 48-byte records (not the 64-byte A920 layout) is cut into its fields at the right offsets. */
    @Test
    public void shortVersionReplyIsSplitIntoFields() throws Exception {
        // Layout: a 16-byte hardware type, three 48-byte records, then three 10-byte fields,
        // making 16 + 144 + 30 = 190 bytes.
        String reply = pad("RP450C01", 16)
                + pad("BOOT 0101 0001", 48)
                + pad("CTRL 0203 0002", 48)
                + pad("USAPP 0015 0007", 48)
                + pad("EMV47", 10) + pad("KEY01", 10) + pad("PED02", 10);
        byte[] buffer = reply.getBytes(StandardCharsets.US_ASCII);
        assertEquals(190, buffer.length);

        EnumMap<Parameter, Object> parsed = LandiResponseParser.parseReaderVersion(buffer, DeviceType.RP450c);
        ReaderVersionInfo info = (ReaderVersionInfo) parsed.get(Parameter.ReaderVersionInfo);
        assertEquals("RP450C01", info.getHardwareType());
        // Of the three records, only the USAPP one is expected among the user files, and none
        // among the parameter files.
        assertEquals(1, info.getUserFileVersions().size());
        assertEquals("USAPP", info.getUserFileVersions().get(0).fileType);
        assertEquals("0015", info.getUserFileVersions().get(0).version);
        assertTrue(info.getParameterFileVersions().isEmpty());
        // EMV47 starts at offset 16 + 3 × 48 = 160; with 64-byte records the parser would look at
        // 16 + 192 = 208, past the 190-byte buffer.
        assertTrue(info.toString(), info.toString().endsWith("emvKernel=EMV47")); // kernel field right after the three records
    }

    /** A Mifare Ultralight read that ends inside a text record's language code asks for the next pages. */
    @Test
    public void ultralightReplyEndingInTheLanguageCodeAsksForMorePages() {
        byte[] reply = new byte[24];
        // The record claims 8 payload bytes, but the reply ends 2 bytes later.
        reply[20] = 0x08; // payload length
        reply[21] = 0x54; // 'T': a text record
        reply[22] = 0x02; // language code length
        // The language code needs two bytes, but only 'e' fits before the reply ends, so the
        // record is cut inside it.
        reply[23] = 'e';
        // Suspended is the parser's signal that more pages must be read before the record can be
        // finished.
        assertEquals(ResponseCode.Suspended,
                LandiResponseParser.parseReadMifareUltralightCommandResponse(reply).get(Parameter.ResponseCode));
    }

    /**
     * USB auto-detection probes only the reader maker's devices (an attach without its device or of another maker's
     * device is passed over), and waits out its reconnect delay without holding the main thread.
     */
    @Test
    public void usbAttachProbesOnlyTheReaderMakersDevice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
        // The second argument is matched by the one-second clock advance further down.
        USBAutoDetectDeviceManager manager = new USBAutoDetectDeviceManager(Collections.singletonList(DeviceType.RP450c), 1000);
        manager.initialize(app, new DeviceStatusHandler() {
            @Override public void onConnected() { events.add("connected"); }
            @Override public void onDisconnected() { events.add("disconnected"); }
            @Override public void onError(String message) { events.add("error " + message); }
        });
        // The first attach carries no device and the second a device with another vendor id;
        // neither may lead to a probe or an event.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED));
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, usbDevice(0x04B8)));
        // Idling the main looper delivers the queued broadcasts, so the empty poll shows they were
        // handled and passed over.
        ShadowLooper.idleMainLooper();
        assertNull(events.poll());

        // the reader maker's device, permitted: its probe (which cannot open here) waits the reconnect delay
        UsbDevice reader = usbDevice(0x26F1);
        // The device is registered with permission granted, so the probe is not held back by a
        // permission request.
        Shadow.<ShadowUsbManager>extract(app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(reader, true);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, reader));
        ShadowLooper.idleMainLooper();
        // Right after the attach nothing has happened yet: the probe is waiting on the looper's
        // clock, not blocking it.
        assertNull(events.poll());
        // Advancing the clock by one second runs the delayed probe; the shadow cannot open the
        // device, so the open-failure error follows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("error " + DeviceStatus.OPEN_DEVICE_FAILED, events.poll());
        // Releasing the manager stops it from reacting to further broadcasts in later tests.
        manager.release();
    }

    /**
     * UsbDevice has no public constructor, so this goes through its Builder, which is not part of
     * the public SDK, with an empty configuration array. The device name embeds the vendor id in
     * decimal, and a proxy that returns null for every call stands in for the serial-number
     * reader.
     */
    private static UsbDevice usbDevice(int vendorId) throws Exception {
        Class<?> configClass = Class.forName("android.hardware.usb.UsbConfiguration");
        Object configs = Array.newInstance(configClass, 0);
        Class<?> builder = Class.forName("android.hardware.usb.UsbDevice$Builder");
        Object b = builder.getConstructor(String.class, int.class, int.class, int.class, int.class, int.class, String.class, String.class,
                String.class, configs.getClass(), String.class, boolean.class, boolean.class, boolean.class, boolean.class, boolean.class)
                .newInstance("/dev/bus/usb/001/" + vendorId, vendorId, 1, 0, 0, 0, null, null, "1.0", configs, "SN1", false, false, false, false, false);
        Class<?> serialReader = Class.forName("android.hardware.usb.IUsbSerialReader");
        Object serial = Proxy.newProxyInstance(serialReader.getClassLoader(), new Class<?>[] {serialReader}, (proxy, m, args) -> null);
        return (UsbDevice) builder.getMethod("build", serialReader).invoke(b, serial);
    }

    /**
     * Right-pads with spaces to the given width; a longer string is returned unchanged and would
     * shift every later offset.
     */
    private static String pad(String s, int width) {
        StringBuilder b = new StringBuilder(s);
        while (b.length() < width) {
            b.append(' ');
        }
        return b.toString();
    }
}
