/*
 * Starts the launcher and takes the SolnedorJSBridge interface from its WebView, then checks both
 * directions. A sticky battery broadcast and a pause are pushed to the page as events. The
 * getBatteryState, getDeviceInfo and tts calls sent through bridge.send are answered with their
 * callbackId as responseId and code 1. Every check reads only the WebView's last evaluated script,
 * so each step idles the main looper before asserting.
 */
package com.solnedor.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.solnedor.R;
import com.solnedor.act.MainAct;
import com.solnedor.lib.jsbridge.WebViewJavascriptBridge;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Host;
import com.solnedor.util.tts.TTSHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

/** The page's SolnedorJSBridge: its handler calls are answered, and battery and lifecycle changes are sent to the page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJSBridgeTest {

    @Test
    public void handlersAnswerAndEventsReachThePage() {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        AppUtil.setHost(RuntimeEnvironment.getApplication(), new Host("127.0.0.1"));
        TTSHelper.getInstance(RuntimeEnvironment.getApplication()).shutdown(); // no engine left from another test
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        ShadowWebView page = shadowOf((WebView) controller.get().findViewById(R.id.browser));
        WebViewJavascriptBridge bridge = (WebViewJavascriptBridge) page.getJavascriptInterface("SolnedorJSBridge");

        // The broadcast reports level 42 of scale 100 while charging. Being sticky, it is still in
        // place when getBatteryState is answered below.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertMessage(page, "\"handlerName\":\"batteryStateChanged\"", "\"level\":42", "\"isCharging\":true");

        // A message is JSON with handlerName and callbackId, and the reply echoes the callbackId
        // as responseId.
        bridge.send("{\"handlerName\":\"getBatteryState\",\"callbackId\":\"b1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertMessage(page, "\"responseId\":\"b1\"", "\"code\":1", "\"level\":42", "\"isCharging\":true");

        bridge.send("{\"handlerName\":\"getDeviceInfo\",\"callbackId\":\"d1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The uuid in the reply must equal AppUtil.getUUID for the application.
        assertMessage(page, "\"responseId\":\"d1\"", "\"code\":1",
                "\"uuid\":\"" + AppUtil.getUUID(RuntimeEnvironment.getApplication()) + "\"", "\"deviceType\":\"Android\"");

        bridge.send("{\"handlerName\":\"tts\",\"data\":{\"action\":\"speak\",\"payload\":{\"text\":\"Order 7 ready\"}},\"callbackId\":\"t1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The engine is taken only after the tts call, because the helper was shut down at the
        // start. It is reported ready by hand before anything can be spoken.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine reports ready
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Order 7 ready", shadowOf(engine).getLastSpokenText());
        // The reply with code 1 is still the last script after speaking, which is checked here.
        assertMessage(page, "\"responseId\":\"t1\"", "\"code\":1");

        // Pausing the activity is pushed to the page as lifeCycleChanged with name ON_PAUSE.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertMessage(page, "\"handlerName\":\"lifeCycleChanged\"", "\"name\":\"ON_PAUSE\"");
    }

    /**
     * Only the last evaluated script is checked, so each call must directly follow the step that
     * produced it. A part matches anywhere in the script as a plain substring.
     */
    private static void assertMessage(ShadowWebView page, String... parts) {
        String js = page.getLastEvaluatedJavascript();
        // Every message is wrapped in a guarded call to window.onSolnedorJSBridgeMessage, so the
        // && makes it do nothing if the page has not defined that function.
        assertTrue(js, js.startsWith("window.onSolnedorJSBridgeMessage && window.onSolnedorJSBridgeMessage({"));
        for (String part : parts) {
            assertTrue(part + " in " + js, js.contains(part));
        }
    }
}
