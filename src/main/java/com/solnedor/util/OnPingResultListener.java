/*
 * Callback carrying whether a ping succeeded, plus an error text.
 */
package com.solnedor.util;

public interface OnPingResultListener {
    void result(boolean success, String error);
}
