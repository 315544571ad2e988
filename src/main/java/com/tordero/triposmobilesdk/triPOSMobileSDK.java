package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.binlookup.BinDataRefreshManager;
import com.tordero.triposmobilesdk.heartbeat.HeartbeatManager;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Helper used to get a shared instance of {@link VTP}.
 */
public class triPOSMobileSDK {

    public static VTP sharedVtp;
    private static final ReentrantLock sharedVtpLock = new ReentrantLock();

    /**
     * Single shared instance of {@link VTP}, created lazily on first use.
     *
     * @return the shared VTP instance
     */
    public static VTP getSharedVtp()
    {
        // The lock makes the null check and the creation one step, so concurrent first callers all
        // receive the same VTP.
        sharedVtpLock.lock();
        if (sharedVtp == null) {
            VTP newVtp = new VTP(new BinDataRefreshManager(), new HeartbeatManager());
            sharedVtp = newVtp;
        }
        sharedVtpLock.unlock();
        // Read after unlocking. Nothing in this class clears sharedVtp, so it stays the instance
        // created under the lock.
        return sharedVtp;
    }

    /**
     * Gets the version of this release.
     *
     * @return Version as major.minor.patch
     */
    public static String getVersion()
    {
        return "4.3.1";
    }
}
