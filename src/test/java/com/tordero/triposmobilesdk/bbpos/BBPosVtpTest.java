/*
 * Drives the SDK's shared VTP through initialize, sale and firmware update against a Bluetooth
 * reader paired through Robolectric shadows. Each test names a bonded device after the serial
 * field and builds a TestCertification configuration for BBPosDevice. It then calls initialize
 * with a listener that appends to events, and polls until a connected or error event appears. The
 * sale test also starts a local HTTPS processor and sets the bbpos.testCard property, whose
 * account number the asserted masked numbers follow. tearDown undoes the shared state the tests
 * touch: the VTP, the processor, the test host URL, system properties and the reader's firmware
 * version.
 */
package com.tordero.triposmobilesdk.bbpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import androidx.work.WorkManager;

import com.bbpos.bbdevice.BBDeviceController;
import com.sun.net.httpserver.HttpsServer;
import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.Device;
import com.tordero.triposmobilesdk.DeviceConnectionListener;
import com.tordero.triposmobilesdk.OTAUpdateListener;
import com.tordero.triposmobilesdk.OTAUpdateType;
import com.tordero.triposmobilesdk.VTP;
import com.tordero.triposmobilesdk.VtpModule;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.DeviceType;
import com.tordero.triposmobilesdk.responses.SaleResponse;
import com.tordero.triposmobilesdk.triPOSMobileSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import standin.ProcessorTrust;
import standin.TerminalSale;

/**
 * The SDK's BBPOS family (DeviceType.BBPosDevice) through VTP against the stand-in BBPOS reader
 * (com.bbpos.bbdevice), a Chipper paired under Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class BBPosVtpTest {

    /**
     * The connected event carries the serial number the SDK reports back, which the tests compare
     * with this constant.
     */
    private static final String SERIAL = "CHB205550001";
    /**
     * Name given to the bonded Bluetooth device by bond; initializeReportsUnsupportedModel
     * replaces it before initialize so the device carries another model prefix.
     */
    private String serial = SERIAL;
    /**
     * Synchronized because listener callbacks may append from SDK threads while connection() and
     * the assertions read it on the test thread; connection() also locks it to iterate.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private VTP vtp;
    private HttpsServer processor;
    /**
     * DEVICE_INFO is static, so the firmware version present before the update test is kept here
     * and put back in tearDown for later tests in the same JVM.
     */
    private String restoreFirmware;
    /**
     * Captured at construction so tearDown can restore the property, or clear it when it was
     * unset.
     */
    private final String trustStore = System.getProperty("javax.net.ssl.trustStore");

    @After
    public void tearDown() throws Exception {
        // getSharedVtp hands out one instance across tests, so a test that left it initialized
        // must deinitialize it before the next initialize.
        if (vtp != null && vtp.getIsInitialized()) vtp.deinitialize();
        // stop(0) closes the processor at once without waiting for open exchanges.
        if (processor != null) processor.stop(0);
        VtpModule.setTestHostUrl(null, 1016486);
        // Cleared so a later test's reader presents no card left from the sale test.
        System.clearProperty("bbpos.testCard");
        if (trustStore == null) System.clearProperty("javax.net.ssl.trustStore"); else System.setProperty("javax.net.ssl.trustStore", trustStore);
        if (restoreFirmware != null) BBDeviceController.DEVICE_INFO.put("firmwareVersion", restoreFirmware);
    }

    @Test
    public void initializeConnectsToPairedChipper() throws Exception {
        initialize(null);
        // With no OTA listener the first connection event must be a connect carrying the bonded
        // serial.
        assertEquals("connected " + SERIAL, connection());
    }

    @Test
    public void initializeReportsUnsupportedModel() throws Exception {
        serial = "CHB405550001"; // a Chipper model the SDK has no firmware or config versions for
        initialize(null);
        // The failure arrives through onError, so connection() returns the error event holding the
        // exception's toString.
        assertEquals("error com.tordero.triposmobilesdk.exceptions.DeviceInitializationException: Error configuring BBPOS", connection());
    }

    @Test
    public void saleReadsInsertedChipCardAndIsApprovedByProcessor() throws Exception {
        // Started before initialize; tearDown stops it.
        processor = ProcessorTrust.startProcessor();
        System.setProperty("bbpos.testCard", "insert,4111111111111111=2912201000,DOE/JOHN");
        initialize(null);
        assertEquals("connected " + SERIAL, connection());

        // sale blocks until the future completes or the 15 s limit in await passes; the approved
        // amount must equal the requested 12.34.
        SaleResponse response = sale("12.34");
        assertEquals(new BigDecimal("12.34"), response.getApprovedAmount());
        assertNotNull(response.getHost().getTransactionID());
        assertEquals("************1111", response.getCard().getMaskedAccountNumber());
        // the sale's clean-up runs after its listener and waits for the card out: it must end at once
        TerminalSale.awaitCleanUp(vtp, 5);
        // A second sale on the same initialized VTP with a different card: the mask now ending in
        // 5454 shows the new card was read, not the first one.
        System.setProperty("bbpos.testCard", "insert,5454545454545454=2912201000");
        assertEquals("************5454", sale("5.00").getCard().getMaskedAccountNumber());
    }

    /**
     * Starts the sale through TerminalSale, pumps the main looper until the future is done or 15 s
     * pass, and fails with "no sale result" when getNow(null) still finds nothing.
     */
    private SaleResponse sale(String amount) throws Exception {
        CompletableFuture<SaleResponse> done = TerminalSale.start(vtp, TerminalSale.request(amount));
        await(done::isDone);
        SaleResponse response = done.getNow(null);
        assertNotNull("no sale result", response);
        return response;
    }

    @Test
    public void firmwareUpdateReportsProgressToOtaListener() throws Exception {
        // put returns the previous value, so the version in place before this test is what
        // tearDown restores.
        restoreFirmware = BBDeviceController.DEVICE_INFO.put("firmwareVersion", "1.00.03.40"); // older than the SDK's CHB20 firmware
        // Start, each progress value cast to int, and finish go into the same events list as the
        // connection callbacks, so their relative order can be asserted.
        initialize(new OTAUpdateListener() {
            @Override public void onOverTheAirUpdateStarted(OTAUpdateType type, Hashtable p) { events.add("started " + type); }
            @Override public void onOverTheAirUpdateProgress(OTAUpdateType type, double progress, Hashtable p) { events.add(type + " " + (int) progress); }
            @Override public void onOverTheAirUpdateFinished(OTAUpdateType type, Hashtable p) { events.add("finished " + type); }
        });
        assertEquals("connected " + SERIAL, connection());
        // The whole update, started, progress 0 to 100 in steps of 25, then finished, is recorded
        // before the connected event, so the connection completes only after the update.
        assertEquals(List.of("started Firmware", "Firmware 0", "Firmware 25", "Firmware 50", "Firmware 75", "Firmware 100", "finished Firmware", "connected " + SERIAL), events);
        // After the update the reader library holds the new version.
        assertEquals("1.00.03.47", BBDeviceController.DEVICE_INFO.get("firmwareVersion"));
    }

    /**
     * Bonds the device first so it is among the bonded devices when initialize runs, then waits
     * for the first connected or error event; after 15 s with neither it just returns, and the
     * caller's assertEquals fails on null.
     */
    private void initialize(OTAUpdateListener otaListener) throws Exception {
        bond(serial);
        // what the app's WorkManager startup provider does at launch (Robolectric runs no providers)
        if (!WorkManager.isInitialized()) WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        // Kept in vtp so tearDown can deinitialize it.
        vtp = triPOSMobileSDK.getSharedVtp();
        vtp.initialize(RuntimeEnvironment.getApplication(), configuration(), new DeviceConnectionListener() {
            @Override public void onConnected(Device device, String description, String model, String serialNumber) { events.add("connected " + serialNumber); }
            @Override public void onDisconnected(Device device) { events.add("disconnected"); }
            @Override public void onBatteryLow() { events.add("battery low"); }
            // Warnings are dropped, so they never count as a connection result.
            @Override public void onWarning(Exception e) { }
            @Override public void onError(Exception e) { events.add("error " + e); }
        }, otaListener);
        await(() -> connection() != null);
    }

    /**
     * Returns the first connected or error event, or null if neither has come yet; the lock is
     * needed because streaming a synchronizedList is not itself synchronized.
     */
    private String connection() {
        synchronized (events) {
            return events.stream().filter(e -> e.startsWith("connected") || e.startsWith("error")).findFirst().orElse(null);
        }
    }

    /**
     * Grants the Bluetooth, location and network permissions, turns the shadow adapter on, and
     * makes one remote device at a fixed address, carrying the given name, the bonded device.
     */
    private static void bond(String name) {
        Shadow.<ShadowApplication>extract(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        shadowAdapter.setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        // setBondedDevices replaces the set, so after each call only this device is bonded.
        shadowAdapter.setBondedDevices(Collections.singleton(device));
    }

    /**
     * TestCertification mode, fixed host credentials, the BBPosDevice type and EMV allowed.
     */
    private static Configuration configuration() {
        Configuration config = new Configuration();
        config.getApplicationConfiguration().setApplicationMode(ApplicationMode.TestCertification);
        config.getHostConfiguration().setAcceptorId("3928907");
        config.getHostConfiguration().setAccountId("1052185");
        config.getHostConfiguration().setAccountToken("TOKEN");
        config.getHostConfiguration().setApplicationId("8414");
        config.getHostConfiguration().setApplicationName("Solnedor POS");
        config.getHostConfiguration().setApplicationVersion("1.0");
        config.getDeviceConfiguration().setDeviceType(DeviceType.BBPosDevice);
        config.getDeviceConfiguration().setTerminalId("0001");
        config.getTransactionConfiguration().setEmvAllowed(true);
        return config;
    }

    /**
     * Polls done every 20 ms for up to 15000 ms, idling the main looper each round so callbacks
     * posted to it run; the final idle runs anything posted after the last check. It never throws
     * on timeout, so callers assert the outcome themselves.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
