/*
 * Runs the print test screen's four menu actions in order: load, SDK print, AIDL print and save.
 * Load fills the image info. SDK print writes one print- file into a temporary folder named by the
 * printerx.out property. AIDL print makes three calls on the bound IWoyouService recorder. Save
 * inserts through a registered media provider whose output stream is captured. The AIDL binding
 * and the UsbPrinter are set up before the screen starts.
 */
package com.solnedor.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.solnedor.R;
import com.solnedor.printer.usb.UsbPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

/** The print test screen loads its image, prints it through the SDK printer and the AIDL service, and saves it. */
@RunWith(RobolectricTestRunner.class)
public class PrintDisplayActTest {
    /** The built-in printer's AIDL service as the device would bind it; records what it is asked to print. */
    static class AidlPrinter extends IWoyouService.Stub {
        /**
         * Each entry is the method name plus its argument; for example, "bitmap 384" for a bitmap
         * 384 pixels wide, or "wrap 3".
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void printBitmap(Bitmap bitmap, ICallback callback) {
            calls.add("bitmap " + bitmap.getWidth());
        }

        @Override
        public void lineWrap(int n, ICallback callback) {
            calls.add("wrap " + n);
        }

        @Override
        public void cutPaper(ICallback callback) {
            calls.add("cut");
        }
    }

    /** The system media store, which the save goes through: each insert gets the same picture uri. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The test registers an output stream for this uri before the save, so whatever is written
         * to it lands in a byte buffer.
         */
        static final Uri PICTURE = Uri.parse("content://media/external/images/media/1");

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return PICTURE; }
        /**
         * Only insert gives a usable result; the other methods answer null or 0.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void loadPrintBothWaysAndSave() throws Exception {
        // The folder reaches the code through the printerx.out system property, and the SDK
        // print's output is then looked for there.
        File out = Files.createTempDirectory("printerx").toFile();
        System.setProperty("printerx.out", out.getPath());
        Application app = RuntimeEnvironment.getApplication();
        AidlPrinter aidl = new AidlPrinter();
        // From here on, binding an intent with this action and package connects to the recorder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5"),
                new ComponentName("woyou.aidlservice.jiuiv5", "IWoyouService"), aidl);
        // The brand is set before UsbPrinter is constructed. The idle that follows delivers the
        // service connection produced by the bind.
        ShadowBuild.setBrand("SUNMI");
        new UsbPrinter(app); // as the app starts its printers on a Sunmi device
        shadowOf(Looper.getMainLooper()).idle();

        PrintDisplayAct act = Robolectric.buildActivity(PrintDisplayAct.class, new Intent()).setup().get();
        act.onOptionsItemSelected(new RoboMenuItem(R.id.print_load));
        shadowOf(Looper.getMainLooper()).idle();
        String info = ((TextView) act.findViewById(R.id.img_info)).getText().toString();
        assertTrue(info, info.startsWith("width:") && info.contains("pager:"));

        act.onOptionsItemSelected(new RoboMenuItem(R.id.print_sdk));
        // No idle runs between the call and the check, so the single print- file is written while
        // the call runs.
        File[] printed = out.listFiles((d, n) -> n.startsWith("print-"));
        assertEquals(1, printed.length);

        act.onOptionsItemSelected(new RoboMenuItem(R.id.print_aidl));
        // The first call must be the bitmap and the last the cut; the middle call is not checked.
        assertEquals(3, aidl.calls.size());
        assertTrue(aidl.calls.toString(), aidl.calls.get(0).startsWith("bitmap ") && aidl.calls.get(2).equals("cut"));

        // Registering under the authority media before the save routes the gallery insert to
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Whatever the screen writes to the uri that insert returns is collected in saved.
        shadowOf(app.getContentResolver()).registerOutputStream(MediaStoreProvider.PICTURE, saved);
        act.onOptionsItemSelected(new RoboMenuItem(R.id.print_save));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Image saved to gallery", ShadowToast.getTextOfLatestToast());
        byte[] png = saved.toByteArray();
        // A PNG file starts with byte 0x89 followed by the letters PNG, so bytes 1 to 3 must be P,
        // N and G.
        assertTrue(png.length > 8 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G');
        // The property is cleared only when every assertion above has passed.
        System.clearProperty("printerx.out");
    }
}
