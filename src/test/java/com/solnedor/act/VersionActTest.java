/*
 * Starts the version screen and checks that its WebView loaded a URL ending in
 * /download/index.html. It then calls the WebView's download listener with an APK URL. It checks
 * that exactly one DownloadManager request was made, with that URI and a title taken from the file
 * name.
 */
package com.solnedor.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.solnedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

/** The version screen opens its download page, and a download the page starts is handed to DownloadManager. */
@RunWith(RobolectricTestRunner.class)
public class VersionActTest {

    @Test
    public void opensPageAndStartsDownload() {
        VersionAct act = Robolectric.buildActivity(VersionAct.class, new Intent()).setup().get();
        WebView web = act.findViewById(R.id.version_web);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/download/index.html"));

        String apk = "http://127.0.0.1:22080/pos/download/pos-2.0.apk";
        // The file name pos-2.0.apk is both the URL's last segment and the disposition's filename,
        // so the title check does not tell which one is used.
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "UA", "attachment; filename=pos-2.0.apk",
                "application/vnd.android.package-archive", 1024);

        ShadowDownloadManager dm = shadowOf((DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        // The request is read from index 0 or, if that is empty, index 1, so the check holds
        // whichever id the shadow gave it.
        DownloadManager.Request request = dm.getRequest(0) != null ? dm.getRequest(0) : dm.getRequest(1);
        assertEquals(Uri.parse(apk), shadowOf(request).getUri());
        assertEquals("pos-2.0.apk", shadowOf(request).getTitle().toString());
    }
}
