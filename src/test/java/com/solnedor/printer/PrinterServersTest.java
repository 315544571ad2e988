package com.solnedor.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Looper;
import android.os.Parcelable;

import com.solnedor.MyApplication;
import com.solnedor.printer.model.PrinterConfigInfo;
import com.solnedor.printer.udp.PrinterDiscoveryReceiver;
import com.solnedor.printer.udp.UdpPrintJobReceiver;
import com.solnedor.printer.udp.UdpPrinterConfigReceiver;
import com.solnedor.printer.udp.UdpServerJobReceiver;
import com.solnedor.printer.usb.UsbPrinter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The printer servers on 127.0.0.1, with the printerx stand-in as the built-in printer. */
@RunWith(RobolectricTestRunner.class)
public class PrinterServersTest {
    private final List<Runnable> stops = new ArrayList<>();
    private File out;
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        out = Files.createTempDirectory("printerx").toFile();
        System.setProperty("printerx.out", out.getPath());
        ShadowBuild.setBrand("SUNMI");
        ShadowBuild.setModel("T2");
        app = (MyApplication) RuntimeEnvironment.getApplication();
        new UsbPrinter(app); // as the app does: reports the built-in printer and the connection info
    }

    @After
    public void tearDown() {
        for (Runnable stop : stops) stop.run();
    }

    @Test
    public void discoveryDatagramIsAnsweredOnTcp9098() throws Exception {
        String json = discoveryReply();
        assertTrue(json, json.contains("\"host\":\"SUNMI T2\"") && json.contains("\"ports\":\"Build-In\"")
                && json.contains("\"deviceId\"") && json.contains("\"usb\":[]"));
    }

    /** Sends the POS host's discovery datagram to UDP 9099 and returns the reply that comes to TCP 9098. */
    private String discoveryReply() throws Exception {
        PrinterDiscoveryReceiver receiver = new PrinterDiscoveryReceiver();
        start(receiver::start, receiver::stop);
        try (ServerSocket pos = new ServerSocket(9098, 1, InetAddress.getLoopbackAddress());
             DatagramSocket udp = new DatagramSocket()) {
            pos.setSoTimeout(10000);
            for (int i = 0; i < 50 && receiver.getChannel() == null; i++) Thread.sleep(100);
            byte[] find = "###SOLNEDOR-FIND-VIRTUAL-PRINTER###".getBytes(StandardCharsets.UTF_8);
            udp.send(new DatagramPacket(find, find.length, InetAddress.getLoopbackAddress(), 9099));
            try (Socket s = pos.accept()) {
                return new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            }
        }
    }

    @Test
    public void unpluggedUsbPrinterLeavesTheDiscoveryReply() throws Exception {
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        UsbDevice printer = usbPrinterDevice(0x04b8, 0x0e15);
        shadowOf(usb).addOrUpdateUsbDevice(printer, true);
        new UsbPrinter(app).registerUSBReceiver(); // as MainAct does
        shadowOf(usb).removeUsbDevice(printer);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        shadowOf(Looper.getMainLooper()).idle();
        String json = discoveryReply();
        assertTrue(json, json.contains("\"usb\":[]"));
    }

    @Test
    public void configurationStartsPrintJobServerAndRejectsWrongInterface() throws Exception {
        startConfigReceiver();
        assertEquals("{\"code\":0}", exchange(9099, "{\"bind_port\":9201,\"local_interface\":\"Build-In\",\"vid\":\"\",\"pid\":\"\"}".getBytes()));
        exchange(9201, new byte[] {0x1b, 0x70, 0}); // the new print-job server answers
        assertTrue(new File(out, "drawer.log").exists());
        String reply = exchange(9099, "{\"bind_port\":9202,\"local_interface\":\"Serial\",\"vid\":\"1\",\"pid\":\"2\"}".getBytes());
        assertTrue(reply, reply.startsWith("{\"code\":1000,"));
    }

    @Test
    public void imagePrintsOnBuiltInPrinterAndEscPOpensDrawer() throws Exception {
        startJobReceiver(PrinterConfigInfo.VID_INNER_PRINTER, PrinterConfigInfo.VID_INNER_PRINTER, 9203);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        exchange(9203, png.toByteArray());
        File[] printed = out.listFiles((d, n) -> n.startsWith("print-") && n.endsWith(".png"));
        assertEquals(1, printed.length);
        exchange(9203, new byte[] {0x1b, 0x70, 0, 50, -1});
        assertTrue(new String(Files.readAllBytes(new File(out, "drawer.log").toPath())).startsWith("open "));
    }

    @Test
    public void commandOn9204TestPrintsOnBuiltInPrinter() throws Exception {
        app.setMainContext(app);
        UdpServerJobReceiver commands = new UdpServerJobReceiver();
        start(commands::start, commands::stop);
        exchange(9204, "solnedor_android_print_sdk".getBytes(StandardCharsets.UTF_8));
        File[] printed = {};
        for (int i = 0; i < 50 && printed.length == 0; i++) {
            Thread.sleep(100);
            printed = out.listFiles((d, n) -> n.startsWith("print-") && n.endsWith(".png"));
        }
        assertEquals(1, printed.length);
    }

    @Test
    public void usbPrinterIsConfiguredOn9099AndJobBytesGoToItsBulkOutEndpoint() throws Exception {
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(usbPrinterDevice(0x04b8, 0x0e15), true);
        new UsbPrinter(app); // started with the printer plugged in: opens it and keeps connection + endpoint
        startConfigReceiver();
        assertEquals("{\"code\":0}", exchange(9099, "{\"bind_port\":9205,\"local_interface\":\"USB\",\"vid\":\"04B8\",\"pid\":\"0E15\"}".getBytes()));
        byte[] job = "\u001b@receipt line\n\u001dV\u0000".getBytes(StandardCharsets.US_ASCII);
        exchange(9205, job);
        UsbDeviceConnection connection = app.getUsbConnections().get("04B8-0E15");
        InputStream sent = ((ShadowUsbDeviceConnection) Shadow.extract(connection)).getOutgoingDataStream();
        // the job server closes only after the bulk transfer, so the bytes are already there
        assertEquals(new String(job, StandardCharsets.US_ASCII),
                new String(sent.readNBytes(sent.available()), StandardCharsets.US_ASCII));
    }

    @Test
    public void jobForAnUnpluggedUsbPrinterIsAnsweredWith1002() throws Exception {
        startJobReceiver("04B8", "0E15", 9206);
        String reply = exchange(9206, "receipt line\n".getBytes(StandardCharsets.US_ASCII));
        assertTrue(reply, reply.startsWith("{\"code\":1002,"));
    }

    /** A printer-class (7) USB device with one bulk OUT endpoint, built through the framework's hidden constructors. */
    private static UsbDevice usbPrinterDevice(int vid, int pid) throws Exception {
        UsbEndpoint bulkOut = UsbEndpoint.class.getConstructor(int.class, int.class, int.class, int.class)
                .newInstance(0x01, 2, 64, 0); // address 1 direction OUT, bulk
        UsbInterface printer = UsbInterface.class.getConstructor(int.class, int.class, String.class, int.class, int.class, int.class)
                .newInstance(0, 0, "printer", 7, 1, 2);
        UsbInterface.class.getMethod("setEndpoints", Parcelable[].class).invoke(printer, (Object) new Parcelable[] {bulkOut});
        Class<?> configClass = Class.forName("android.hardware.usb.UsbConfiguration");
        Object config = configClass.getConstructor(int.class, String.class, int.class, int.class).newInstance(1, "cfg", 0x80, 50);
        configClass.getMethod("setInterfaces", Parcelable[].class).invoke(config, (Object) new Parcelable[] {printer});
        Object configs = Array.newInstance(configClass, 1);
        Array.set(configs, 0, config);
        Class<?> builder = Class.forName("android.hardware.usb.UsbDevice$Builder");
        Object b = builder.getConstructor(String.class, int.class, int.class, int.class, int.class, int.class, String.class, String.class,
                String.class, configs.getClass(), String.class, boolean.class, boolean.class, boolean.class, boolean.class, boolean.class)
                .newInstance("/dev/bus/usb/001/002", vid, pid, 0, 0, 0, "Epson", "TM-T20", "1.0", configs, "SN1", false, false, false, false, false);
        Class<?> reader = Class.forName("android.hardware.usb.IUsbSerialReader");
        Object serial = Proxy.newProxyInstance(reader.getClassLoader(), new Class<?>[] {reader}, (proxy, m, args) -> null);
        return (UsbDevice) builder.getMethod("build", reader).invoke(b, serial);
    }

    private void startConfigReceiver() throws Exception {
        UdpPrinterConfigReceiver receiver = new UdpPrinterConfigReceiver();
        start(receiver::start, receiver::stop);
    }

    /** Configures the app's one printer (vid, pid, job port) and starts its job server. */
    private void startJobReceiver(String vid, String pid, int port) {
        PrinterConfigInfo info = new PrinterConfigInfo();
        info.setVid(vid);
        info.setPid(pid);
        info.setPort(port);
        List<PrinterConfigInfo> list = new ArrayList<>();
        list.add(info);
        app.setPrinterConfigInfoList(list);
        UdpPrintJobReceiver job = new UdpPrintJobReceiver(info);
        start(job::start, job::stop);
    }

    private void start(Runnable start, Runnable stop) {
        new Thread(start).start();
        stops.add(stop);
    }

    /** Sends bytes, half-closes, returns what comes back until the server closes. */
    private static String exchange(int port, byte[] bytes) throws Exception {
        for (int i = 0; ; i++) {
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
                s.setSoTimeout(10000);
                s.getOutputStream().write(bytes);
                s.shutdownOutput();
                return new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            } catch (java.net.ConnectException e) {
                if (i == 50) throw e;
                Thread.sleep(100);
            }
        }
    }
}
