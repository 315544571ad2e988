// STUB: replaces com.sunmi.peripheral.printer.InnerPrinterCallback (Sunmi printer library, not served here).
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {
    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();
}
