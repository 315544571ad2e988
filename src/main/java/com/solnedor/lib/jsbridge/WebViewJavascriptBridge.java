package com.solnedor.lib.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Message bridge between the page and the app. Messages are JSON objects.
 * <p>
 * Page to app: {@code SolnedorJSBridge.send(JSON.stringify(message))}, where message is
 * {@code {handlerName, data, callbackId}} to call a registered handler (callbackId optional), or
 * {@code {responseId, responseData}} to answer a call made by the app.
 * <p>
 * App to page: {@code window.onSolnedorJSBridgeMessage(message)}, where message is
 * {@code {handlerName, data, callbackId}} for {@link #call} (callbackId only when a callback is
 * given), or {@code {responseId, responseData}} carrying a handler's answer.
 */
public class WebViewJavascriptBridge {
    private static final String NATIVE_NAME = "SolnedorJSBridge";
    private static final String PAGE_RECEIVER = "window.onSolnedorJSBridgeMessage";

    private final WebView webView;
    private final Gson gson = new Gson();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Callback> callbacks = new ConcurrentHashMap<>();
    private final AtomicInteger nextCallbackId = new AtomicInteger();

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public WebViewJavascriptBridge(Context context, WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, NATIVE_NAME);
    }

    public void register(String handlerName, Handler handler) {
        handlers.put(handlerName, handler);
    }

    public void call(String handlerName, Object data, Callback callback) {
        Map<String, Object> message = new HashMap<>();
        message.put("handlerName", handlerName);
        message.put("data", data);
        if (callback != null) {
            String callbackId = "native_" + nextCallbackId.incrementAndGet();
            callbacks.put(callbackId, callback);
            message.put("callbackId", callbackId);
        }
        dispatch(message);
    }

    @JavascriptInterface
    public void send(String json) {
        HashMap<String, Object> message = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
        Object responseId = message.get("responseId");
        if (responseId != null) {
            Callback callback = callbacks.remove(responseId.toString());
            if (callback != null) {
                callback.call((AbstractMap) message.get("responseData"));
            }
            return;
        }
        Handler handler = handlers.get(String.valueOf(message.get("handlerName")));
        if (handler == null) {
            return;
        }
        final Object callbackId = message.get("callbackId");
        handler.handler((AbstractMap<String, Object>) message.get("data"), data -> {
            if (callbackId == null) {
                return;
            }
            Map<String, Object> response = new HashMap<>();
            response.put("responseId", callbackId);
            response.put("responseData", data);
            dispatch(response);
        });
    }

    private void dispatch(Map<String, Object> message) {
        String script = PAGE_RECEIVER + " && " + PAGE_RECEIVER + "(" + gson.toJson(message) + ");";
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
