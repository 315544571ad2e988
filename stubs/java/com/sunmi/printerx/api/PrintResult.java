// STUB: replaces com.sunmi.printerx.api.PrintResult of the Sunmi printerx SDK (not served here).
package com.sunmi.printerx.api;

public abstract class PrintResult {
    public abstract void onResult(int resultCode, String message);
}
