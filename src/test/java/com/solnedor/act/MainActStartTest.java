package com.solnedor.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.solnedor.R;
import com.solnedor.ui.WebLoadingFragment;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

/** The launcher opens the saved host's POS page behind the loading overlay, with the three page bridges. */
@RunWith(RobolectricTestRunner.class)
public class MainActStartTest {

    @Test
    public void opensThePosPageWithTheBridgesAndMenu() throws Exception {
        MainAct main = startWithSavedHost();
        ShadowWebView page = shadowOf((WebView) main.findViewById(R.id.browser));
        assertEquals("http://127.0.0.1:22080/kpos/front/myhome.html", page.getLastLoadedUrl());
        // Robolectric's WebView never reports a finished page, so the overlay fragment in
        // loading_container stays in LOADING.
        assertEquals(WebLoadingFragment.LoadingStatusCode.LOADING,
                ((WebLoadingFragment) main.getSupportFragmentManager().findFragmentById(R.id.loading_container)).statusCode);
        assertNotNull(page.getJavascriptInterface("android"));
        assertNotNull(page.getJavascriptInterface("NativeBridge"));
        assertNotNull(page.getJavascriptInterface("SolnedorJSBridge"));

        // The launcher enqueues unique work named log-upload. Its first WorkInfo is read through a
        // future with a 10 second limit.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(main)
                .getWorkInfosForUniqueWork("log-upload").get(10, TimeUnit.SECONDS).get(0).getState());

        // Menu item id 3 starts SettingsAct, which the test reads back as the next started intent.
        main.onOptionsItemSelected(new RoboMenuItem(3));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void hostConfirmedWhileRetryingReloadsOnce() {
        MainAct main = startWithSavedHost();
        WebView web = main.findViewById(R.id.browser);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The request is a dynamic proxy: every boolean method, isForMainFrame among them, returns
        // true and every other method returns null. This makes the error count as one on the main
        // page.
        WebResourceRequest page = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> m.getReturnType() == boolean.class ? true : null);
        WebResourceResponse badGateway = new WebResourceResponse("text/html", "utf-8", 502, "Bad Gateway", null, null);
        client.onReceivedHttpError(web, page, badGateway); // retried in 5 s
        main.onOptionsItemSelected(new RoboMenuItem(1)); // meanwhile the host is confirmed again
        ShadowDialog.getLatestDialog().findViewById(R.id.hostdialog_right_bt).performClick();
        ShadowLooper.idleMainLooper();
        // A second 502 arrives after the confirmation, so two retries are now pending.
        client.onReceivedHttpError(web, page, badGateway);
        // The log is cleared so that only loads in the next five seconds are counted.
        ShadowLog.clear();
        // Advancing the main looper five seconds brings both retries due. A count of 1 means only
        // one load runs for the two errors.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, ShadowLog.getLogsForTag("web").stream().filter(l -> l.msg.startsWith("加载页面")).count());
    }

    @Test
    public void overlayRestoredOnRotationShowsWifiState() {
        startWithSavedHost(); // the saved host, and a screen in front while the next one is turned
        Bundle state = new Bundle();
        // A second activity is set up and its state saved into the bundle, as happens before a
        // rotation.
        Robolectric.buildActivity(MainAct.class).setup().saveInstanceState(state);
        // A third activity, restored from that bundle, plays the rotated screen.
        MainAct rotated = Robolectric.buildActivity(MainAct.class).setup(state).get();
        // The broadcast carries a DISCONNECTED Wi-Fi NetworkInfo. The restored activity must still
        // be listening in order to show Not connected.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)));
        ShadowLooper.idleMainLooper();
        assertEquals("Not connected", ((TextView) rotated.findViewById(R.id.wifi_status_text)).getText().toString());
    }

    /** Starts the launcher with the host 127.0.0.1 saved, as the host dialog leaves it. */
    private static MainAct startWithSavedHost() {
        // the work-runtime AAR's startup provider does this on a device; Robolectric leaves it undone
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        AppUtil.setHost(RuntimeEnvironment.getApplication(), new Host("127.0.0.1"));
        // setup runs create, start and resume, so the page has already been requested when this
        // returns.
        return Robolectric.buildActivity(MainAct.class).setup().get();
    }
}
