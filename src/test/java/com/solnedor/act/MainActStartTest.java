package com.solnedor.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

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
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/** The launcher opens the saved host's POS page behind the loading overlay, with the three page bridges. */
@RunWith(RobolectricTestRunner.class)
public class MainActStartTest {

    @Test
    public void opensThePosPageWithTheBridgesAndMenu() throws Exception {
        // the work-runtime AAR's startup provider does this on a device; Robolectric leaves it undone
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        AppUtil.setHost(RuntimeEnvironment.getApplication(), new Host("127.0.0.1"));
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        ShadowWebView page = shadowOf((WebView) main.findViewById(R.id.browser));
        assertEquals("http://127.0.0.1:22080/kpos/front/myhome.html", page.getLastLoadedUrl());
        assertEquals(WebLoadingFragment.LoadingStatusCode.LOADING,
                ((WebLoadingFragment) main.getSupportFragmentManager().findFragmentById(R.id.loading_container)).statusCode);
        assertNotNull(page.getJavascriptInterface("android"));
        assertNotNull(page.getJavascriptInterface("NativeBridge"));
        assertNotNull(page.getJavascriptInterface("SolnedorJSBridge"));

        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(main)
                .getWorkInfosForUniqueWork("log-upload").get(10, TimeUnit.SECONDS).get(0).getState());

        main.onOptionsItemSelected(new RoboMenuItem(3));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsAct.class.getName(), next.getComponent().getClassName());
    }
}
