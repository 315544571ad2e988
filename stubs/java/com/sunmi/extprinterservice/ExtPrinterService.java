// STUB: replaces the Sunmi external printer AIDL service interface com.sunmi.extprinterservice.ExtPrinterService
// (bound by action "com.sunmi.extprinterservice.PrinterService"), not served anywhere. Only the members the app calls.
// asInterface only returns a local (same process) implementation, e.g. a stand-in service's Stub.
package com.sunmi.extprinterservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExtPrinterService extends IInterface {
    int printBitmap(Bitmap bitmap, int mode) throws RemoteException;

    int lineWrap(int n) throws RemoteException;

    int cutPaper(int mode, int n) throws RemoteException;

    abstract class Stub extends Binder implements ExtPrinterService {
        public static final String DESCRIPTOR = "com.sunmi.extprinterservice.ExtPrinterService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExtPrinterService asInterface(IBinder obj) {
            return obj == null ? null : (ExtPrinterService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
