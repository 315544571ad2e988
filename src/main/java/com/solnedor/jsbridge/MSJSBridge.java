/*
 * Shared constants: the bridge version and the tag used for bridge logging.
 */
package com.solnedor.jsbridge;

/**
 * MS JSBridge 公共常量
 */
public class MSJSBridge {

    public static final String VERSION = "1.0.0";
    public static final String LOG_TAG = "JSBridge";
}
