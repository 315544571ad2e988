package standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.solnedor.R;
import com.solnedor.act.MainAct;
import com.solnedor.tripos_lib.TriLibrary;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.poshost.PosHost;
import standin.processor.ProcessorHost;

/**
 * At the reader: a sale pushed by the POS host goes from the app's start (MainAct -> TriLibrary -> TriShareVtp ->
 * VTP.processSaleRequest on IngenicoRuaBluetooth) to the stand-in reader, which waits for a card.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RuaSaleTest {
    private final List<String> fromApp = new ArrayList<>();
    private ActivityController<MainAct> activity;
    private com.sun.net.httpserver.HttpsServer processor;

    private void startWithCard(String card) throws Exception {
        Path config = Paths.get("../stubs/poshost/config.json");
        if (!Files.exists(config)) config = Paths.get("stubs/poshost/config.json");
        PosHost.results().clear();
        PosHost.start(config, Files.createTempDirectory("uploads"));
        Path dir = Files.createTempDirectory("processor");
        processor = ProcessorHost.start(443, dir.resolve("ca.pem"));
        ProcessorTrust.trust(dir.resolve("ca.pem"));
        System.setProperty("reader.paired", "true");
        System.setProperty("reader.serial", "550000000012345678");
        System.setProperty("reader.configVersion", "4.3.1");
        System.setProperty("reader.testCard", card);
        Context app = RuntimeEnvironment.getApplication();
        try {
            WorkManager.initialize(app, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyDoneByAnEarlierTest) {
        }
        Shadow.<ShadowApplication>extract(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        ReaderWiring.bondAndAttach("MOB55-12345678");
        app.getSharedPreferences("payDevice", Context.MODE_PRIVATE).edit().putString("payDevice", "MOB55-12345678").commit();
        AppUtil.setHost(app, new Host("127.0.0.1"));
        activity = Robolectric.buildActivity(MainAct.class).setup();
        await(() -> TriLibrary.getInstance().isDeviceConnected() && grpcIcon() == R.drawable.grpc_on, 30000);
    }

    @After
    public void stop() {
        if (activity != null) activity.pause().stop().destroy();
        PosHost.stop();
        if (processor != null) processor.stop(0);
    }

    /** The sale prompts for the card (the page is told), the reader waits for one; the page's abort ends the sale as cancelled. */
    @Test
    public void abortEndsTheCardWait() throws Exception {
        startWithCard("none");
        fromApp.clear();
        PosHost.command("sale 12.34 PAY1");
        WebView page = activity.get().browser;
        await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("onPromptUserForCard"), 20000);
        assertTrue(TriLibrary.getInstance().abortTransaction());
        await(() -> fromApp.stream().anyMatch(l -> l.startsWith("< sale result") && l.contains("transaction_result")), 20000);
        String result = fromApp.stream().filter(l -> l.startsWith("< sale result")).reduce("", String::concat);
        assertTrue(result, result.contains("error_message: \"The execution of the sale request was interrupted because it was cancelled.\""));
    }

    private static int grpcIcon() {
        TriLibrary lib = TriLibrary.getInstance();
        if (lib.linearStatus == null || lib.linearStatus.getChildCount() < 2) return 0;
        ImageView icon = (ImageView) lib.linearStatus.getChildAt(1);
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        int n = 0;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; the POS host got " + fromApp);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            PosHost.results().drainTo(fromApp);
            if (++n % 10 == 0 && !TriLibrary.getInstance().isDeviceConnected()) ReaderWiring.announce();
        }
    }
}
