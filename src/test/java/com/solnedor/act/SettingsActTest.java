/*
 * Points the saved host at a local ServerSocket on a free port and opens Settings. It then polls
 * the first row until its info reads Fast(<n>ms), which shows a round trip to that host was
 * measured. Next it clicks rows 1 and 2 and calls onItemClick for the print, TTS and scan items,
 * checking each started activity. The socket stays open for the whole test, and the activity is
 * destroyed inside the try.
 */
package com.solnedor.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnedor.R;
import com.solnedor.jsbridge.feature.scan.ScanActivity;
import com.solnedor.ui.Item;
import com.solnedor.util.AppUtil;
import com.solnedor.util.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;

/** Settings shows the host's round trip on the network row and opens the screen of each item. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActTest {

    @Test
    public void networkMonitorAndItems() throws Exception {
        try (ServerSocket posHost = new ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())) {
            AppUtil.setHost(RuntimeEnvironment.getApplication(), new Host("127.0.0.1:" + posHost.getLocalPort()));
            ActivityController<SettingsAct> controller = Robolectric.buildActivity(SettingsAct.class).setup();
            SettingsAct act = controller.get();
            RecyclerView rows = act.findViewById(R.id.recycler_view);
            String info = null;
            long end = System.currentTimeMillis() + 10_000;
            // Polls every 100 ms for up to 10 seconds. Each round idles the main looper so results
            // posted to it reach row 0.
            while (!(info != null && info.startsWith("Fast(")) && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                // Row 0 is the network row, and its item_info text is read again each round.
                info = ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_info)).getText().toString();
            }
            // The final text must be exactly Fast, then digits and ms in parentheses, such as
            // Fast(3ms). A timeout leaves some other text, and the test fails here.
            assertEquals(true, info.matches("Fast\\(\\d+ms\\)"));

            // Rows 1 and 2 are reached by click; the remaining items are reached by calling
            // onItemClick with their ids.
            rows.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals(DeviceAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
            rows.findViewHolderForAdapterPosition(2).itemView.performClick();
            assertEquals(LogsAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
            act.onItemClick(new Item(SettingsAct.ITEM_ID_PRINT, "Print"));
            assertEquals(PrintDisplayAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
            act.onItemClick(new Item(SettingsAct.ITEM_ID_TTS, "TTS"));
            assertEquals(TTSActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
            act.onItemClick(new Item(SettingsAct.ITEM_ID_SCAN, "Scan"));
            assertEquals(ScanActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
            // Destroying the activity here runs its teardown while the host socket is still
            // listening.
            controller.destroy();
        }
    }
}
