// STUB: replaces com.sunmi.peripheral.printer.InnerPrinterManager (Sunmi printer library, not served here).
// There is no built-in printer service here: bindService connects nothing and returns false.
package com.sunmi.peripheral.printer;

import android.content.Context;

public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) {
        return false;
    }
}
