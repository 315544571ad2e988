package com.solnedor.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.solnedor.R;
import com.solnedor.ui.CustomDialog;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The product menu lists the product pages; the one picked becomes the page that is opened. */
@RunWith(RobolectricTestRunner.class)
public class MainActProductTest {

    @Test
    public void customerDisplayChosen() {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        // The host is saved before setup, as the host dialog leaves it, so the URL checked below
        // is built from 127.0.0.1.
        AppUtil.setHost(RuntimeEnvironment.getApplication(), new Host("127.0.0.1"));
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();

        main.onOptionsItemSelected(new RoboMenuItem(2));
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.center_list);
        // The row is searched for by name rather than taken from a fixed position. The search has
        // no bound of its own, so a missing row runs past the end of the adapter.
        int row = 0;
        while (!"Customer Display".equals(((Map<?, ?>) list.getAdapter().getItem(row)).get("name"))) row++;
        list.performItemClick(null, row, row);
        dialog.findViewById(R.id.dialog_right_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The Customer Display row leads to /kpos/dual/#/index on the same host and port as the
        // home page.
        assertEquals("http://127.0.0.1:22080/kpos/dual/#/index",
                shadowOf((WebView) main.findViewById(R.id.browser)).getLastLoadedUrl());
    }
}
