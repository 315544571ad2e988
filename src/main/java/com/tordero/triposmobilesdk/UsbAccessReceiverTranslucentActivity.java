package com.tordero.triposmobilesdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

// Receiving Activity for the USB access intent; it finishes immediately.
public class UsbAccessReceiverTranslucentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Android requires super.onCreate here. Skipping it makes the framework throw
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays while
        // the activity exists.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Finish all Activities of this task's affinity so this one is not kept around.
        finishAffinity();
    }
}
