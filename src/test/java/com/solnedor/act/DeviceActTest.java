/*
 * Tests for reader management that start MainAct and then DeviceAct against a local POS host and a
 * reader bonded over Bluetooth. setUp puts the process into a fresh state before each test: reader
 * system properties, WorkManager, permissions, the bond, an empty scanner singleton and the host
 * 127.0.0.1. Each test then drives the main looper through await, which also records every
 * distinct rendering of the device list into seen. tearDown releases the radio thread, TriLibrary
 * and the host, so the next test starts from nothing.
 */
package com.solnedor.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.solnedor.R;
import com.solnedor.tripos_lib.TriLibrary;
import com.solnedor.tripos_lib.utils.BluetoothScanner;
import com.solnedor.ui.Item;
import com.solnedor.ui.ItemAdapter;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Host;
import com.tordero.triposmobilesdk.triPOSMobileSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ReaderWiring;
import standin.poshost.PosHost;

/**
 * Reader management, from the app's start (MainAct -> TriLibrary -> SDK VTP -> RUA reader API ->
 * Bluetooth transport -> stand-in reader) to Settings -> Devices (DeviceAct).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceActTest {
    /**
     * Every distinct text of the device list, in the order await saw it, so a test can assert on a
     * state already replaced, such as Connecting before Connected.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Null until a test builds DeviceAct; await checks it, so polling before the screen exists
     * records nothing.
     */
    private DeviceAct devices;
    /**
     * Thread returned by ReaderWiring.inRange; it stays null in tests that never switch the reader
     * on, hence the null check in tearDown.
     */
    private Thread radio;

    @Before
    public void startHostAndPairReader() throws Exception {
        // The config path is relative to the working directory of the test run.
        PosHost.start(Paths.get("../stubs/poshost/config.json"), Files.createTempDirectory("uploads"));
        System.setProperty("reader.paired", "false"); // the app confirms the LED pairing on connect
        // Reported battery level; the assertions expect it back as "67%" in the list.
        System.setProperty("reader.battery", "67");
        System.setProperty("reader.configVersion", "4.3.1"); // configured by this SDK version before
        Context app = RuntimeEnvironment.getApplication();
        try {
            WorkManager.initialize(app, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyUp) {
            // a test before this one in the same JVM started it
        }
        Shadows.shadowOf((Application) app).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        ReaderWiring.bondAndAttach("MOB55STANDIN");
        // each test is a fresh process start: no scanner singleton left from an earlier app instance
        Field scanner = BluetoothScanner.class.getDeclaredField("instance");
        scanner.setAccessible(true);
        // A null receiver works only because the field is static; this clears the singleton so the
        // app creates a new scanner.
        scanner.set(null, null);
        AppUtil.setHost(app, new Host("127.0.0.1"));
    }

    @After
    public void tearDown() {
        if (radio != null) {
            radio.interrupt();
        }
        // Destroying the library lets the next test's MainAct set it up again rather than reuse a
        // connected instance.
        TriLibrary.getInstance().destroy();
        PosHost.stop();
    }

    @Test
    public void refreshScansListsAndConnectsReader() throws Exception {
        Robolectric.buildActivity(MainAct.class).setup();
        devices = Robolectric.buildActivity(DeviceAct.class).setup().get();
        // the library is up and its SDK looks for a reader: none is on yet
        await(() -> BluetoothAdapter.getDefaultAdapter().isDiscovering(), 15000);

        radio = ReaderWiring.inRange(); // the reader is switched on
        Button refresh = devices.getSupportActionBar().getCustomView().findViewById(R.id.nav_right);
        refresh.performClick();
        // Waits for both the brief Connecting row and the battery text, because Connecting is
        // overwritten once the reader reports in.
        await(() -> seen.contains("MOB55STANDIN | Status:Connecting") && shown().contains("67%"), 25000);

        // Printing seen as the message shows every rendering if the Connecting state was never
        // recorded.
        assertTrue(String.valueOf(seen), seen.contains("MOB55STANDIN | Status:Connecting"));
        assertTrue(TriLibrary.getInstance().isDeviceConnected());
        assertEquals("Moby5500-MOB55STANDIN0001 | Battery：67%. Status:Connected", shown());
    }

    @Test
    public void savedReaderConnectsAtStartAndSwitchingItOffShowsDisconnected() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("payDevice", Context.MODE_PRIVATE)
                .edit().putString("payDevice", "MOB55STANDIN").commit();
        radio = ReaderWiring.inRange();
        Robolectric.buildActivity(MainAct.class).setup();
        await(() -> TriLibrary.getInstance().isDeviceConnected(), 20000);
        devices = Robolectric.buildActivity(DeviceAct.class).setup().get();
        await(() -> shown().contains("67%"), 5000);
        assertEquals("Moby5500-MOB55STANDIN0001 | Battery：67%. Status:Connected", shown());

        ReaderWiring.switchOff(radio);
        await(() -> shown().contains("Disconnected"), 10000);
        assertFalse(TriLibrary.getInstance().isDeviceConnected());
        assertTrue(shown(), shown().endsWith("Status:Disconnected"));
    }

    @Test
    public void closingDevicesDuringAScanAbortsIt() throws Exception {
        Robolectric.buildActivity(MainAct.class).setup();
        ActivityController<DeviceAct> screen = Robolectric.buildActivity(DeviceAct.class).setup();
        devices = screen.get();
        await(() -> BluetoothAdapter.getDefaultAdapter().isDiscovering(), 15000);
        assertTrue(triPOSMobileSDK.getSharedVtp().getIsInitialized());

        Button refresh = devices.getSupportActionBar().getCustomView().findViewById(R.id.nav_right);
        refresh.performClick();
        // Tears the screen down at once after the click, without idling the looper, so the scan it
        // started is still running.
        screen.pause().stop().destroy();
        // the SDK is taken down, so its own search for a reader stops with the screen
        assertFalse(triPOSMobileSDK.getSharedVtp().getIsInitialized());
    }

    @SuppressWarnings("unchecked")
    private String shown() {
        // Reads ItemAdapter's itemList by reflection and joins each item as "name | info" on its
        // own line. It gives "" for an empty list, and a reflection failure becomes an
        // AssertionError that fails the test.
        RecyclerView list = devices.findViewById(R.id.recycler_view);
        try {
            Field f = ItemAdapter.class.getDeclaredField("itemList");
            f.setAccessible(true);
            StringBuilder b = new StringBuilder();
            for (Item item : (List<Item>) f.get(list.getAdapter())) {
                b.append(b.length() > 0 ? "\n" : "").append(item.getName()).append(" | ").append(item.getInfo());
            }
            return b.toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void await(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // The loop ends when the condition holds or the time runs out; a timeout throws nothing
        // here, so the caller's assertions report it.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor moves the looper clock forward 100 ms and runs the delayed tasks due; the
            // sleep gives real time to the threads outside the looper.
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            if (devices != null && !seen.contains(shown())) {
                seen.add(shown());
            }
            Thread.sleep(20);
        }
    }
}
