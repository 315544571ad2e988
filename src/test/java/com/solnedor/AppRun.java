package com.solnedor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.solnedor.act.MainAct;
import com.solnedor.tripos_lib.TriLibrary;
import com.solnedor.ui.WebLoadingFragment;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Host;

import standin.ReaderWiring;
import standin.ProcessorTrust;
import standin.processor.ProcessorHost;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app on this machine (README, "Start"): MyApplication, then the launcher MainAct, kept up for
 * -Dapp.seconds (default 120) while it prints what its screen shows. -Dpos.host picks the POS host as the
 * host dialog would. The processor stand-in runs in it on 127.0.0.1:443 (the hosts file maps the SDK's processor names
 * there), trusted through a trust store of its CA. Not a test: surefire runs it only when asked for (-Dtest=AppRun).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS, which reads javax.net.ssl.trustStore
public class AppRun {

    @Test
    public void run() throws Exception {
        Path dir = Files.createTempDirectory("processor");
        ProcessorHost.start(443, dir.resolve("ca.pem"));
        ProcessorTrust.trust(dir.resolve("ca.pem"));
        // the work-runtime AAR's startup provider does this on a device; Robolectric leaves it undone
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        String host = System.getProperty("pos.host");
        if (host != null) {
            AppUtil.setHost(RuntimeEnvironment.getApplication(), new Host(host));
        }
        // the user allows what the payment library asks for, and the reader (stand-in) is paired
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        // the reader was set up by this SDK version and paired with the app before, and is switched on
        System.setProperty("reader.configVersion", System.getProperty("reader.configVersion", "4.3.1"));
        System.setProperty("reader.paired", System.getProperty("reader.paired", "true"));
        String reader = System.getProperty("reader.name", "MOB55STANDIN");
        ReaderWiring.bondAndAttach(reader);
        RuntimeEnvironment.getApplication().getSharedPreferences("payDevice", Context.MODE_PRIVATE)
                .edit().putString("payDevice", reader).commit();
        ReaderWiring.inRange();
        // the device, e.g. -Ddevice.model="SUNMI V2s" (brand = first word): the printer servers answer only on a Sunmi
        String device = System.getProperty("device.model");
        if (device != null) {
            String[] brandAndModel = device.split(" ", 2);
            ShadowBuild.setBrand(brandAndModel[0]);
            ShadowBuild.setModel(brandAndModel[brandAndModel.length - 1]);
        }
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        WebView browser = main.findViewById(R.id.browser);
        String shown = null;
        long end = System.currentTimeMillis() + 1000L * Long.getLong("app.seconds", 120);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            WebLoadingFragment overlay = (WebLoadingFragment) main.getSupportFragmentManager().findFragmentById(R.id.loading_container);
            String now = "page=" + shadowOf(browser).getLastLoadedUrl()
                    + " overlay=" + (overlay == null || overlay.isHidden() ? "hidden" : overlay.statusCode)
                    + " dialog=" + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
                    + " reader=" + (TriLibrary.getInstance().isDeviceConnected() ? "connected" : "not connected");
            if (!now.equals(shown)) {
                System.out.println("[app] " + now);
                shown = now;
            }
            Thread.sleep(100);
        }
    }
}
