/*
 * Starts the launcher with a saved host and takes the android JavaScript interface from its
 * WebView. It saves a secret key under one unique key and reads it back. It also checks that
 * nothing is written to solnedor/uuid.txt on external storage, and that a different unique key
 * gives an empty string.
 */
package com.solnedor.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.solnedor.R;
import com.solnedor.act.MainAct;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The page's window.android keeps a secret key (encrypted to an app-private file) and gives it back for the same unique key. */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptInterfaceTest {

    @Test
    public void secretKeyRoundTrip() {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        AppUtil.setHost(RuntimeEnvironment.getApplication(), new Host("127.0.0.1"));
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // This is the object registered as android on the launcher's WebView, so it is the same
        // instance the page calls.
        JavaScriptInterface page = (JavaScriptInterface) shadowOf((WebView) main.findViewById(R.id.browser))
                .getJavascriptInterface("android");

        // The secret key comes first and the unique key second; the lookups below take only the
        // unique key.
        page.saveSecretKey("k-5f2a9c", "store-17");
        assertFalse(new File(Environment.getExternalStorageDirectory(), "solnedor/uuid.txt").exists()); // not on shared storage
        assertEquals("k-5f2a9c", page.getSecretKey("store-17"));
        // An unknown unique key gives an empty string, not null.
        assertEquals("", page.getSecretKey("store-18"));
    }
}
