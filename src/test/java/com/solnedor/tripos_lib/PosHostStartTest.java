package com.solnedor.tripos_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.widget.ListView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.solnedor.R;
import com.solnedor.act.MainAct;
import com.solnedor.exception.Cockroach;
import com.solnedor.ui.HostDialog;
import com.solnedor.util.AppUtil;
import com.solnedor.util.CrashHandler;
import com.solnedor.util.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.poshost.PosHost;

/**
 * The app's start when the POS host is down or serves an incomplete payment configuration, the host's UDP discovery, and a
 * black-screen crash after a good start.
 */
@RunWith(RobolectricTestRunner.class)
public class PosHostStartTest {
    private final List<String> fromApp = new ArrayList<>();
    private ActivityController<MainAct> activity;

    @Before
    public void grant() {
        Context app = RuntimeEnvironment.getApplication();
        // WorkManager may already be initialized in this JVM by an earlier test, and a second
        // initialize call would throw IllegalStateException.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, new Configuration.Builder().build());
        Shadow.<ShadowApplication>extract(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        PosHost.results().clear();
    }

    @After
    public void stop() {
        // activity is set by startApp, which every test calls before this runs.
        activity.pause().stop().destroy();
        PosHost.stop();
    }

    @Test
    public void hostDownAtStartOpensNoLink() throws Exception {
        startApp("127.0.0.1");
        await(() -> logged("获取triPos参数出错"), 20000); // PayManage.getPayConfig: connection refused
        assertNoLink();
    }

    @Test
    public void incompleteConfigStartsNoPayments() throws Exception {
        Path config = Files.createTempFile("config", ".json");
        // replaceFirst blanks only the first "token" value, so that field is the only one missing
        // from an otherwise complete configuration.
        Files.writeString(config, new String(Files.readAllBytes(posHostConfig())).replaceFirst("\"token\": \"[^\"]*\"", "\"token\": \"\""));
        PosHost.start(config, Files.createTempDirectory("uploads"));
        startApp("127.0.0.1");
        await(() -> logged("初始参数配置不完整"), 20000);
        assertNoLink();
    }

    @Test
    public void hostDialogListsTheStandIn() throws Exception {
        PosHost.start(posHostConfig(), Files.createTempDirectory("uploads"));
        startApp(null); // no host saved: the launcher asks for one
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.host_list);
        // The list fills in from the host discovery after the dialog opens, so the test waits for
        // the first row's "ip" entry instead of reading it at once.
        await(() -> "127.0.0.1".equals(((Map<?, ?>) list.getAdapter().getItem(0)).get("ip")), 10000);
        assertEquals(" (POS host stand-in)", ((Map<?, ?>) list.getAdapter().getItem(0)).get("info"));
    }

    @Test
    public void blackScreenCrashUploadLandsBeforeTheProcessEnds() throws Exception {
        Path uploads = Files.createTempDirectory("uploads");
        PosHost.start(posHostConfig(), uploads);
        startApp("127.0.0.1");
        await(() -> logged("triPos参数配置正常"), 20000);
        // The upload count taken after a good start, so the app's earlier uploads are not counted
        // as the crash upload.
        int before = uploads.toFile().list().length;
        int[] landed = {-1};
        // what the crash handler hands on to, in place of Cockroach's ending of the process
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> landed[0] = uploads.toFile().list().length);
        // Set up after the default handler above, which per the comment above is what the crash
        // handler hands on to.
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        // MyApplication's report of a crash while drawing a frame (black screen)
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getStaticField(Cockroach.class, "exceptionHandler"), "onMayBeBlackScreen",
                ClassParameter.from(Throwable.class, new RuntimeException()));
        // Passes only when an upload had landed by the time the handed-on handler ran, that is,
        // before the process would have ended.
        assertTrue(landed[0] + " uploads, " + before + " before", landed[0] > before);
    }

    private void startApp(String host) {
        if (host != null) AppUtil.setHost(RuntimeEnvironment.getApplication(), new Host(host));
        activity = Robolectric.buildActivity(MainAct.class).setup();
    }

    /** No status bar, no SDK wrapper, and the POS host heard no health watch. */
    private void assertNoLink() throws InterruptedException {
        // One second of looper time, in ten 100 ms steps, lets late start-up work run before the
        // checks.
        idle(1000);
        assertNull(TriLibrary.getInstance().linearStatus);
        assertFalse(TriLibrary.getInstance().isGrpcInit());
        PosHost.results().drainTo(fromApp);
        assertFalse(fromApp.toString(), fromApp.stream().anyMatch(l -> l.startsWith("< health")));
    }

    private static Path posHostConfig() {
        Path config = Paths.get("../stubs/poshost/config.json");
        return Files.exists(config) ? config : Paths.get("stubs/poshost/config.json");
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }

    private static void idle(long millis) throws InterruptedException {
        // Each step moves the looper clock 100 ms and sleeps 50 ms of real time, so background
        // threads can post their results. For example, idle(1000) makes ten such steps.
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before each step against a wall-clock deadline, so a slow
        // machine gets fewer looper steps within the same timeout.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle(100);
        }
    }
}
