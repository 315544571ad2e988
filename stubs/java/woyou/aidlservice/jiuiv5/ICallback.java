// STUB: replaces the Sunmi printer AIDL callback woyou.aidlservice.jiuiv5.ICallback (parameter type of
// IWoyouService); the app only passes null. No members.
package woyou.aidlservice.jiuiv5;

import android.os.IInterface;

public interface ICallback extends IInterface {
}
