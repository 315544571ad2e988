/*
 * Builds a WebView attached to a plain activity, registers MSStorageHandler on
 * MSJSBridgeDispatcher, and passes JSON messages to it. Each call idles the main looper and
 * returns the last script evaluated on the WebView, which is the dispatcher's reply. A saved token
 * comes back for its key until clearStorage runs; after that, the lookup holds no value.
 */
package com.solnedor.jsbridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.solnedor.jsbridge.core.MSJSBridgeDispatcher;
import com.solnedor.jsbridge.handlers.MSStorageHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** NativeBridge saveStorage/getStorage/clearStorage answer the page through window.AppJSBridge.onMessage. */
@RunWith(RobolectricTestRunner.class)
public class NativeBridgeStorageTest {
    /**
     * Because this is a field initializer, each test instance gets its own activity and WebView.
     */
    private final WebView webView = attachedWebView();

    private static WebView attachedWebView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView view = new WebView(activity);
        activity.setContentView(view); // a posted script runs only once the view is attached
        return view;
    }

    /**
     * Dispatches one message and returns the reply script. The looper is idled first so that a
     * posted reply has run.
     */
    private String call(String json) throws Exception {
        MSJSBridgeDispatcher.getInstance().dispatchMessage(new JSONObject(json), webView);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void savedValueComesBackUntilCleared() throws Exception {
        // The handler is registered before the first call so that the storage actions reach it.
        MSJSBridgeDispatcher.getInstance().registerHandler(new MSStorageHandler(RuntimeEnvironment.getApplication()));
        call("{\"action\":\"saveStorage\",\"params\":{\"key\":\"token\",\"value\":\"abc\"},\"callbackId\":\"1\"}");
        String got = call("{\"action\":\"getStorage\",\"params\":{\"key\":\"token\"},\"callbackId\":\"2\"}");
        // The reply carries the request's callbackId, so 2 here ties it to this getStorage call.
        assertTrue(got, got.startsWith("window.AppJSBridge.onMessage(") && got.contains("\"callbackId\":\"2\"") && got.contains("\"value\":\"abc\""));
        // clearStorage is sent with no params.
        call("{\"action\":\"clearStorage\",\"callbackId\":\"3\"}");
        got = call("{\"action\":\"getStorage\",\"params\":{\"key\":\"token\"},\"callbackId\":\"4\"}");
        // After clearing, the reply for the same key must carry callbackId 4 and must not contain
        // abc.
        assertTrue(got, got.contains("\"callbackId\":\"4\"") && !got.contains("abc"));
    }
}
