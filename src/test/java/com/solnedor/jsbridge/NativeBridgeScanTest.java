/*
 * Encodes ORDER-1234 as a 200 by 200 QR code with ZXing, writes it as a binary PGM file, and names
 * that file in the camera.scan.image property as the camera frame. A bare AppCompatActivity hosts
 * MSScanHandler, whose scanCode action starts ScanActivity for a result. The test builds that
 * activity from the started intent and waits for it to finish. It then feeds the result back to
 * the host, where the handler's callback receives the code.
 */
package com.solnedor.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solnedor.jsbridge.feature.scan.ScanActivity;
import com.solnedor.jsbridge.handlers.MSScanHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** scanCode opens the scan screen, which decodes the camera frame and hands the code back to the page. */
@RunWith(RobolectricTestRunner.class)
public class NativeBridgeScanTest {

    @Test
    public void scannedCodeReachesThePage() throws Exception {
        BitMatrix qr = new QRCodeWriter().encode("ORDER-1234", BarcodeFormat.QR_CODE, 200, 200);
        // P5 is binary PGM: the header gives the width, height and maximum grey of 255. One byte
        // per pixel follows, row by row, with dark modules as 0 and light ones as 255.
        File frame = File.createTempFile("frame", ".pgm");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            out.write(("P5 200 200 255\n").getBytes());
            for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) out.write(qr.get(x, y) ? 0 : 255);
        }
        System.setProperty("camera.scan.image", frame.getPath());

        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).create();
        MSScanHandler handler = new MSScanHandler(page.get());
        page.start().resume();
        // The camera permission is granted before scanCode is handled.
        shadowOf(page.get().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Object[] answer = new Object[1];
        // On success the callback stores the code from the result's data; otherwise it stores the
        // error. A one-slot array is used because the lambda cannot assign a local.
        handler.handleAction("scanCode", new JSONObject(), null, (result, error) -> answer[0] = result != null ? result.getData().get("code") : error);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult launched = shadowOf(page.get()).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), launched.intent.getComponent().getClassName());
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, launched.intent).setup().get();
        // Waits up to 100 rounds of 50 ms, about 5 seconds, for the scan screen to decode the
        // frame and finish itself.
        for (int i = 0; i < 100 && !scan.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The scan screen's result intent is delivered to the host against the intent it was
        // started with, and this is what reaches the handler's callback.
        shadowOf(page.get()).receiveResult(launched.intent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        assertEquals("ORDER-1234", answer[0]);
    }
}
