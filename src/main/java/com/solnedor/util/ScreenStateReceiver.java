/*
 * Logs screen-off and screen-on broadcasts and stores the time each one arrives in
 * lastRecordTimeMillis, which starts at the receiver's creation time.
 */
package com.solnedor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听手机息屏和亮屏的广播
 *
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    /** 最后记录时间 */
    private long lastRecordTimeMillis = System.currentTimeMillis();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The time is read once before branching, so both branches store the same reading. Any
        // other action leaves the field unchanged.
        final long currentTimeMillis = System.currentTimeMillis();

        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {

            Logger.i("ScreenStateReceiver", "息屏");
            // 记录息屏时间
            lastRecordTimeMillis = currentTimeMillis;

        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {

            Logger.i("ScreenStateReceiver", "亮屏");
            lastRecordTimeMillis = currentTimeMillis;
        }
    }
}
