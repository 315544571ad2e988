package com.solnedor.lib.jsbridge;

import java.util.AbstractMap;

/**
 * Receives the answer to a message: the page's answer to WebViewJavascriptBridge.call, or the
 * handler's answer that the bridge sends back to the page.
 */
public interface Callback {
    void call(AbstractMap data);
}
