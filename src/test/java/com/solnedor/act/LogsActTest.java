/*
 * Settings > Logs: the first test writes a log line so that a file exists, then checks that the
 * list has one row per log file and that tapping the first row starts LogDetailAct with that
 * file's path. The second test writes a two-line file, opens LogDetailAct on it and waits until
 * its content is a RecyclerView before checking the rows.
 */
package com.solnedor.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnedor.R;
import com.solnedor.util.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

/** Settings > Logs lists the app's log files; tapping one opens LogDetailAct, which shows the file's lines. */
@RunWith(RobolectricTestRunner.class)
public class LogsActTest {

    @Test
    public void listsLogFilesAndOpensDetail() throws Exception {
        // Without a logged line there could be no log file and the list would be empty.
        Logger.i("test", "hello from the logs test");
        LogsAct act = Robolectric.buildActivity(LogsAct.class, new Intent()).setup().get();
        RecyclerView list = act.findViewById(R.id.recycler_view);
        File[] files = Logger.getAllLogFiles();
        assertTrue("no log file written", files.length > 0);
        assertEquals(files.length, list.getAdapter().getItemCount());
        // Binding row 0 by hand gives a view whose title and click can be checked directly.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(files[0].getName(), ((TextView) holder.itemView.findViewById(R.id.item_title)).getText().toString());

        holder.itemView.performClick();
        // Robolectric records the started intent without launching the activity, so its target and
        // extra can be read.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(LogDetailAct.class.getName(), next.getComponent().getClassName());
        assertEquals(files[0].getPath(), next.getStringExtra("filePath"));
    }

    @Test
    public void detailShowsTheFileText() throws Exception {
        File file = File.createTempFile("log", ".txt");
        try (FileWriter w = new FileWriter(file)) {
            w.write("first line\nsecond line\n");
        }
        LogDetailAct act = Robolectric.buildActivity(LogDetailAct.class,
                new Intent().putExtra("filePath", file.getPath())).setup().get();
        ViewGroup content = act.findViewById(android.R.id.content);
        long end = System.currentTimeMillis() + 10000;
        // The list is not there right after setup; this polls for up to 10 s, idling the main
        // looper each time. On a timeout the cast below fails the test.
        while (!(content.getChildAt(0) instanceof RecyclerView) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView lines = (RecyclerView) content.getChildAt(0);
        // Two rows for "first line\nsecond line\n": the trailing newline adds no empty row.
        assertEquals(2, lines.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = lines.getAdapter().createViewHolder(lines, 0);
        lines.getAdapter().bindViewHolder(holder, 1);
        assertEquals("second line", ((TextView) holder.itemView).getText().toString());
    }
}
