/*
 * Routes JSON messages from a page to native handlers and sends their replies back. One shared
 * instance keeps an action-to-handler map. dispatchMessage looks up the message's action and gives
 * the handler its params plus a callback. That callback wraps the result or error into a callback
 * message and evaluates it in the WebView that sent the request. Actions with no handler are
 * logged and get no reply.
 */
package com.solnedor.jsbridge.core;

import android.util.Log;
import android.webkit.WebView;

import com.solnedor.jsbridge.MSJSBridge;
import com.solnedor.jsbridge.error.MSBridgeError;
import com.solnedor.jsbridge.handlers.MSBridgeHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * JS Bridge 消息调度器
 * 负责管理所有 Handler 并分发消息
 */
public class MSJSBridgeDispatcher {

    private static volatile MSJSBridgeDispatcher instance;
    private final Map<String, MSBridgeHandler> handlers = new ConcurrentHashMap<>();

    private MSJSBridgeDispatcher() {
        // Private constructor
    }

    public static MSJSBridgeDispatcher getInstance() {
        if (instance == null) {
            synchronized (MSJSBridgeDispatcher.class) {
                if (instance == null) {
                    instance = new MSJSBridgeDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 注册处理器
     */
    public void registerHandler(MSBridgeHandler handler) {
        if (handler == null || handler.getActions() == null) {
            return;
        }

        for (String action : handler.getActions()) {
            // Each action maps to exactly one handler, so a later handler that claims the same
            // action replaces the earlier one.
            handlers.put(action, handler);
        }
    }

    /**
     * 处理来自 JS 的消息
     */
    public void dispatchMessage(JSONObject message, WebView webView) {
        String action = message.optString("action");
        JSONObject params = message.optJSONObject("params");
        // A missing or non-object params value becomes an empty object, so handlers never receive
        // null params.
        if (params == null) {
            params = new JSONObject();
        }
        // optString gives an empty string when callbackId is absent, and sendToWebView treats that
        // as a request that wants no reply.
        String callbackId = message.optString("callbackId");
        Log.i(MSJSBridge.LOG_TAG, "dispatchMessage: " + message);

        MSBridgeHandler handler = handlers.get(action);
        if (handler != null) {
            // The callback captures this WebView and callbackId, so a handler may reply later and
            // still reach the right page.
            handler.handleAction(action, params, webView, (result, error) -> sendToWebView(webView, callbackId, result, error));
        } else {
            Log.w(MSJSBridge.LOG_TAG, "No handler for action: " + action);
        }
    }

    /**
     * 发送回调结果到 JS
     */
    private void sendToWebView(WebView webView, String callbackId, MSBridgeHandler.MSBridgeResult result, MSBridgeError error) {
        if (callbackId == null || callbackId.isEmpty()) {
            return;
        }

        JSONObject message = new JSONObject();
        try {
            message.put("action", "callback");
            message.put("callbackId", callbackId);
            if (result != null) {
                message.put("result", result.toJSONObject());
            }
            if (error != null) {
                message.put("error", error.toJSONObject());
            }
        } catch (Exception e) {
            Log.e(MSJSBridge.LOG_TAG, "Failed to create message", e);
            return;
        }
        Log.i(MSJSBridge.LOG_TAG, "sendToWebView: " + message);
        // 通过 evaluateJavascript 回调结果
        String script = "window.AppJSBridge.onMessage(" + message + ");";
        // evaluateJavascript runs on the UI thread, so the call is posted; the JSON text is
        // spliced in as an object literal, e.g.
        // window.AppJSBridge.onMessage({"action":"callback","callbackId":"7"});
        webView.post(() -> webView.evaluateJavascript(script, result1 -> {
            if (result1 == null) {
                Log.e(MSJSBridge.LOG_TAG, "Call js error");
            }
        }));
    }
}
