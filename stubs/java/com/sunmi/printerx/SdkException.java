// STUB: replaces com.sunmi.printerx.SdkException of the Sunmi printerx SDK (com.sunmi:printerx AAR, not served here).
package com.sunmi.printerx;

public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
