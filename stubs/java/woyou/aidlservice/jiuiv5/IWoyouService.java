// STUB: replaces the Sunmi built-in printer AIDL service interface woyou.aidlservice.jiuiv5.IWoyouService
// (bound by action "woyou.aidlservice.jiuiv5.IWoyouService"), not served anywhere. Only the members the app calls.
// asInterface only returns a local (same process) implementation, e.g. a stand-in service's Stub.
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWoyouService extends IInterface {
    void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    void lineWrap(int n, ICallback callback) throws RemoteException;

    void cutPaper(ICallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IWoyouService {
        public static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWoyouService asInterface(IBinder obj) {
            return obj == null ? null : (IWoyouService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
