package com.solnedor.lib.jsbridge;

import java.util.AbstractMap;

/**
 * Serves one handler name that the page calls. It runs on the WebView's JavaBridge thread, not the
 * UI thread; data is null when the page sends none.
 */
public interface Handler {
    void handler(AbstractMap<String, Object> data, Callback callback);
}
