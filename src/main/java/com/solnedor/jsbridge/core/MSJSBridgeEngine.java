/*
 * Connects one WebView to the shared dispatcher. The constructor registers the four default
 * handlers, turns on JavaScript and exposes this object to the page as NativeBridge. Pages call
 * postMessage with a JSON string, which is parsed and then dispatched on the UI thread. Nothing
 * here installs a WebViewClient, so the host must forward onPageStarted, because that call injects
 * the bootstrap script on each page load.
 */
package com.solnedor.jsbridge.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.solnedor.jsbridge.MSJSBridge;
import com.solnedor.jsbridge.handlers.MSBridgeHandler;
import com.solnedor.jsbridge.handlers.MSDeviceInfoHandler;
import com.solnedor.jsbridge.handlers.MSPermissionHandler;
import com.solnedor.jsbridge.handlers.MSScanHandler;
import com.solnedor.jsbridge.handlers.MSStorageHandler;
import com.solnedor.jsbridge.utils.MSBundleHelper;

import org.json.JSONObject;

/**
 * JS Bridge 核心管理器
 * 负责管理 WebView 和 JavaScript 之间的通信
 */
public class MSJSBridgeEngine {

    private final WebView webView;
    private final Context context;

    private static final String NATIVE_BRIDGE_NAME = "NativeBridge";

    public MSJSBridgeEngine(WebView webView) {
        this.webView = webView;
        // The handlers built in registerDefaultHandlers receive this context, so it must be set
        // before that call.
        this.context = webView.getContext();

        // 注册默认处理器
        registerDefaultHandlers();

        // 绑定 JS Bridge
        // 启用 JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // 注入原生对象到 JavaScript
        webView.addJavascriptInterface(this, NATIVE_BRIDGE_NAME);
    }

    /**
     * 注册默认的处理器
     */
    public void registerDefaultHandlers() {
        // 注册设备信息处理器
        registerHandler(new MSDeviceInfoHandler(context));

        registerHandler(new MSPermissionHandler(context));

        registerHandler(new MSScanHandler(context));

        registerHandler(new MSStorageHandler(context));
    }

    /**
     * 注册自定义处理器
     */
    public void registerHandler(MSBridgeHandler handler) {
        // Registration goes to the process-wide dispatcher, so a handler added here also serves
        // the WebViews of other engines.
        MSJSBridgeDispatcher.getInstance().registerHandler(handler);
    }

    /**
     * 供 JavaScript 调用的方法
     */
    @JavascriptInterface
    public void postMessage(String message) {
        try {
            final JSONObject messageJson = new JSONObject(message);
            // JavascriptInterface methods are called on a background thread, so dispatch is posted
            // to the WebView's thread; malformed JSON is only logged and dropped.
            webView.post(() -> MSJSBridgeDispatcher.getInstance().dispatchMessage(messageJson, webView));
        } catch (Exception e) {
            Log.e(MSJSBridge.LOG_TAG, "Failed to parse message: " + message, e);
        }
    }

    /**
     * 页面开始加载
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.i(MSJSBridge.LOG_TAG, "页面开始加载");
        injectBootstrapJS();
    }

    /**
     * 页面加载完成
     */
    public void onPageFinished(WebView view, String url) {
        Log.i(MSJSBridge.LOG_TAG, "页面加载完成");
    }

    /**
     * 注入 Bootstrap JS 代码
     */
    private void injectBootstrapJS() {
        String bootstrapCode = MSBundleHelper.getJSBridgeCode(context);
        // Nothing is injected when the helper yields no code; evaluation is posted because
        // evaluateJavascript must run on the UI thread.
        if (!bootstrapCode.isEmpty()) {
            // 注入 Bootstrap 代码
            webView.post(() -> webView.evaluateJavascript(bootstrapCode, null));
            Log.i(MSJSBridge.LOG_TAG, "挂载完成");
        }
    }

}
