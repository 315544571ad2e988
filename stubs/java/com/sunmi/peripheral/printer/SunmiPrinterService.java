// STUB: replaces the Sunmi built-in printer AIDL interface com.sunmi.peripheral.printer.SunmiPrinterService
// (Sunmi printer library, not served here). Only the members the app calls.
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public interface SunmiPrinterService extends IInterface {
    void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    void lineWrap(int n, ICallback callback) throws RemoteException;

    void cutPaper(ICallback callback) throws RemoteException;

    void openDrawer(ICallback callback) throws RemoteException;
}
