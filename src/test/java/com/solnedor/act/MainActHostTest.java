/*
 * Drives the launcher's host dialog twice through one WebView. First, a UDP answer sent to the
 * discovery port fills the dialog's list, and the first row is picked and confirmed. Then menu
 * item 1 reopens the dialog, and a typed address is confirmed. After each confirmation the URL
 * last loaded into the page is read from its Robolectric shadow.
 */
package com.solnedor.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.solnedor.R;
import com.solnedor.ui.HostDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** With no host saved the launcher asks for one: a host heard over UDP is picked, then one is typed; each reloads the page. */
@RunWith(RobolectricTestRunner.class)
public class MainActHostTest {

    @Test
    public void hostFromDiscoveryThenTyped() throws Exception {
        // Robolectric does not run WorkManager's startup initialization, so it is done here. The
        // guard matters because WorkManager throws if it is initialized a second time in the same
        // process.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // The launcher opens the host dialog during setup, so the latest dialog is the one the
        // test drives.
        HostDialog dialog = (HostDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.host_list);

        // the POS host's answer to the app's "Who is sever?" broadcast, on the app's discovery port
        byte[] answer = "I am sever!From SolnedorSever.{\"ip\":\"127.0.0.1\",\"name\":\"Cafe\",\"merchantId\":\"M1\"}"
                .getBytes(StandardCharsets.UTF_8);
        // The answer is resent every 200 ms for up to 10 seconds. Each round idles the main looper
        // so whatever the discovery code posts to the main thread can reach the list adapter. The
        // loop stops as soon as row 0 carries ip 127.0.0.1.
        long end = System.currentTimeMillis() + 10_000;
        try (DatagramSocket host = new DatagramSocket()) {
            while (!"127.0.0.1".equals(((Map<?, ?>) list.getAdapter().getItem(0)).get("ip")) && System.currentTimeMillis() < end) {
                // Sent from an unbound socket to loopback port 22080, the same port the page URL
                // below uses.
                host.send(new DatagramPacket(answer, answer.length, InetAddress.getLoopbackAddress(), 22080));
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // The info column is built from merchantId and name in the JSON after the prefix: M1 and
        // Cafe become " (M1, Cafe)".
        assertEquals(" (M1, Cafe)", ((Map<?, ?>) list.getAdapter().getItem(0)).get("info"));
        // Picking row 0 and then pressing the right button confirms the discovered host. The idle
        // that follows lets the page load run.
        list.performItemClick(null, 0, 0);
        dialog.findViewById(R.id.hostdialog_right_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = main.findViewById(R.id.browser);
        assertEquals("http://127.0.0.1:22080/kpos/front/myhome.html", shadowOf(page).getLastLoadedUrl());

        // Menu item id 1 reopens the host dialog, this time for a typed address.
        main.onOptionsItemSelected(new RoboMenuItem(1));
        HostDialog typed = (HostDialog) ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.hostdialog_et)).setText("http://127.0.0.1:8080");
        typed.findViewById(R.id.hostdialog_right_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A typed address that has its own scheme and port keeps both; only the page path is
        // appended.
        assertEquals("http://127.0.0.1:8080/kpos/front/myhome.html", shadowOf(page).getLastLoadedUrl());
    }
}
