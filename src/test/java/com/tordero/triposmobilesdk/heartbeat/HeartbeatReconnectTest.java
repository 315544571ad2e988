/*
 * Drives the app's MainAct under Robolectric with a reader attached through ReaderWiring, PosHost
 * serving from a fresh upload directory, and WorkManager ready. The test saves the reader's name
 * under "payDevice" and lets the app connect it. It then switches the reader's radio off and
 * brings the reader back. The reader must stay disconnected until about 15 s after the first
 * connection, and be connected again soon after that. Setup, the test and teardown share the radio
 * thread field, and await pumps the main looper while it polls.
 */
package com.tordero.triposmobilesdk.heartbeat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.solnedor.act.MainAct;
import com.solnedor.tripos_lib.TriLibrary;
import com.solnedor.tripos_lib.utils.BluetoothScanner;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ReaderWiring;
import standin.poshost.PosHost;

/** The SDK's heartbeat (HeartbeatManager, started by VTP.initialize): 15 s after start it finds the app's saved reader gone and reconnects it once it is back. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatReconnectTest {
    /**
     * Thread returned by ReaderWiring.inRange for the reader now in range; teardown interrupts it
     * so it does not run on after the test.
     */
    private Thread radio;

    @Before
    public void startHostAndPairReader() throws Exception {
        // The host reads the stubs config file and gets a new temporary upload directory on each
        // run, so no files carry over between runs.
        PosHost.start(Paths.get("../stubs/poshost/config.json"), Files.createTempDirectory("uploads"));
        // These reader properties are set before the reader is attached in the steps below.
        System.setProperty("reader.paired", "false");
        System.setProperty("reader.battery", "67");
        System.setProperty("reader.configVersion", "4.3.1");
        Context app = RuntimeEnvironment.getApplication();
        // WorkManager can be initialised once per process and throws IllegalStateException on a
        // second call, so a rerun in the same JVM keeps the instance it already has.
        try {
            WorkManager.initialize(app, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyUp) {
            // started before in this JVM
        }
        // Granted up front so the Bluetooth, location and notification-policy permission checks
        // pass under Robolectric.
        Shadows.shadowOf((Application) app).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        ReaderWiring.bondAndAttach("MOB55STANDIN");
        // Clears BluetoothScanner's static "instance" field by reflection, so the SDK builds a new
        // scanner instead of reusing one left by an earlier test.
        Field scanner = BluetoothScanner.class.getDeclaredField("instance");
        scanner.setAccessible(true);
        scanner.set(null, null);
        // The loopback address, where PosHost listens in this JVM.
        AppUtil.setHost(app, new Host("127.0.0.1"));
    }

    @After
    public void tearDown() {
        if (radio != null) radio.interrupt();
        // The TriLibrary singleton is destroyed before the host stops, so no reader connection is
        // carried into the next test.
        TriLibrary.getInstance().destroy();
        PosHost.stop();
    }

    @Test
    public void heartbeatReconnectsTheReaderAfterItCameBack() throws Exception {
        // commit() writes synchronously, so the saved reader is in place before the activity
        // starts and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("payDevice", Context.MODE_PRIVATE)
                .edit().putString("payDevice", "MOB55STANDIN").commit();
        radio = ReaderWiring.inRange();
        Robolectric.buildActivity(MainAct.class).setup(); // the app starts the SDK, which connects the saved reader and starts the heartbeat
        await(() -> TriLibrary.getInstance().isDeviceConnected(), 10000);
        assertTrue(TriLibrary.getInstance().isDeviceConnected());
        // The timing checks below measure from this moment, which sits close to the heartbeat's
        // start.
        long connected = System.currentTimeMillis();

        ReaderWiring.switchOff(radio);
        await(() -> !TriLibrary.getInstance().isDeviceConnected(), 5000);
        assertFalse(TriLibrary.getInstance().isDeviceConnected());
        // the reader is switched on again, but nothing connects it until the heartbeat's check 15 s after its start
        ShadowBluetoothDevice.reset();
        ReaderWiring.bondAndAttach("MOB55STANDIN");
        radio = ReaderWiring.inRange();
        // Waits until 13.5 s have passed since the connection. A connection here would mean
        // something other than the 15 s heartbeat check reconnected the reader.
        await(() -> System.currentTimeMillis() - connected > 13500, 15000);
        assertFalse(TriLibrary.getInstance().isDeviceConnected());
        // Up to 8 s more, so the reconnect must come by about 21.5 s after the first connection.
        await(() -> TriLibrary.getInstance().isDeviceConnected(), 8000);
        assertTrue(TriLibrary.getInstance().isDeviceConnected());
    }

    /**
     * Returns quietly on timeout; the caller's assert reports it. Each round runs 100 ms of
     * main-looper tasks, including delayed ones, then sleeps 20 ms of real time so background
     * threads can progress.
     */
    private void await(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
